package unnamed

import androidx.recyclerview.widget.RecyclerView

interface RecyclerSource {
  fun getItemLabel(index: Int): String
  fun getTargetRecyclerView(): RecyclerView // not getRecyclerView: BaseQuickAdapter's recyclerView property takes that name
}
