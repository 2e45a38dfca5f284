/*
 * Single-method callback, usable as a lambda, that binds one RecyclerView position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

fun interface RecyclerItemBinder {
    fun onBind(
        recyclerView: RecyclerView,
        adapter: BindingAdapter,
        holder: BindingAdapter.BindingViewHolder,
        position: Int
    )
}
