/*
 * Callback contract for binding a BindingAdapter view holder's contents.
 */
package unnamed

import com.drake.brv.BindingAdapter

interface ViewHolderBinder {

    /**
     * 绑定视图
     * 从不会出现 null
     */
    fun onBind(holder: BindingAdapter.BindingViewHolder)

}
