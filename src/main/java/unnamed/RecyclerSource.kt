package unnamed

import androidx.recyclerview.widget.RecyclerView

interface RecyclerSource {
  fun getItemLabel(index: Int): String
  fun getRecyclerView(): RecyclerView
}
