/*
 * Shows pets in a five-column grid inside the given view and keeps selectedIndex, the adapter
 * highlight and one callback in step. A tap on a non-null item or a setPetsAndSelect call sets the
 * index, moves the highlight, then calls the listener with true for a tap and false for a
 * programmatic pick.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

class IslandMainPet(val activity: Activity, val petView: View) {

    val adapter = IslandMainPetAdapter()

    init {
        initRecycler()
        setupListeners()
    }

    /**
     * Starts as a no-op, so picks before setListener go nowhere; the click lambdas read it only
     * when fired, after this initializer has run.
     */
    private var listener: (Int, Boolean) -> Unit = { _, _ -> }

    var selectedIndex: Int = 0

    private fun initRecycler() {
        val layoutManager = GridLayoutManager(petView.context, 5, )
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).apply {
            this.layoutManager = layoutManager
            adapter = this@IslandMainPet.adapter
        }
    }

    private fun setupListeners() {
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this@IslandMainPet.adapter.data[position] as IslandPetBean?
            if (item != null) {
                // Index and highlight change before the callback, so the listener already sees
                // currentPet at the tapped pet.
                selectedIndex = position
                this@IslandMainPet.adapter.setSelectedPosition(position)
                listener(position, true)
            }
        }
        // Expands the pet panel to full size and hides the "see more" overlay
        petView.findViewById<FrameLayout>(R.id.seeMore).setOnClickListener {
            petView.findViewById<ImageView>(R.id.masks).visibility = View.GONE
            petView.findViewById<FrameLayout>(R.id.seeMore).visibility = View.GONE
            petView.layoutParams = petView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    fun reset() {
        selectedIndex = 0
        adapter.setNewData(arrayListOf())
        adapter.setSelectedPosition(selectedIndex)
    }

    /**
     * Null when the index is past the list, e.g. after reset, where index 0 meets size 0.
     */
    val currentPet: IslandPetBean? get() {
        return if (selectedIndex >= adapter.data.size) null else adapter.data[selectedIndex]
    }

    fun setPetsAndSelect(list: ArrayList<IslandPetBean>, select: String) {
        // Falls back to 0 when no widgetCode matches: three pets with the match at position 2 give
        // 2; an empty list gives 0.
        var index = if (list.indexOfFirst { it.pet.widgetCode == select } < 0) {
            0
        } else {
            list.indexOfFirst { it.pet.widgetCode == select }
        }
        adapter.setNewData(list)
        selectedIndex = index
        adapter.setSelectedPosition(selectedIndex)
        listener(index, false)
    }

    fun setListener(listener: (Int, Boolean) -> Unit) {
        this.listener = listener
    }
}
