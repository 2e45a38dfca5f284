package unnamed

/** 放在 ViewPager 中的页面：被切换到时得到通知 */
interface FragmentHost {
    fun onPageChanged(selectedPos: Int)
}
