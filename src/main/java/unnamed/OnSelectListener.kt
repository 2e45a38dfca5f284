package unnamed

/**
 * 选中分类弹层或更多 Tab 中的一项
 */
interface OnSelectListener {
    fun onSelect(position: Int)
}
