/*
 * Gender picker result; onGenderSelected simply forwards to onSelected.
 */
package unnamed

/** 性别选择弹窗的结果：选中的性别文字，取消或失败时为 null */
interface GenderSelectListener {
    fun onGenderSelected(gender: String?) = onSelected(gender)
    fun onSelected(gender: String?)
}
