package unnamed

import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean

/** Receives the "guess you want" hot words of the search page (null when loading failed). */
interface GuessListener {
    fun onGuessDataLoaded(guess: SearchGuessParentBean?)
    fun onStateChanged(state: Int)

    fun onGuessLoaded(guess: SearchGuessParentBean?) = onGuessDataLoaded(guess)
}
