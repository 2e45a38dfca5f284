package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

/** One hot word of the search page; type 0 is a plain keyword, 1 and 2 open the transparent and touch wallpaper pages. */
@Keep
class SearchGuessItem {
    var guessName: String? = null
    var type: Int = 0
}
