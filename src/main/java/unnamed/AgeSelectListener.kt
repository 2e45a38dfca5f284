/*
 * onAgeSelected by default forwards to onSelected, so implementers write only onSelected.
 */
package unnamed

/** 年龄选择弹窗的结果：选中的年龄段，取消或失败时为 null */
interface AgeSelectListener {
    fun onAgeSelected(age: String?) = onSelected(age)
    fun onSelected(age: String?)
}
