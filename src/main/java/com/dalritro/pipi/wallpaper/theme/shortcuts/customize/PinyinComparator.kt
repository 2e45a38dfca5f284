package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

/**
 * 按应用名拼音首字母排序，非字母开头（#）的排在最后
 */
class PinyinComparator : Comparator<CustomizeQuickBean> {
    /**
     * Null pinyin counts as empty, so it sorts before any letter.
     */
    override fun compare(o1: CustomizeQuickBean, o2: CustomizeQuickBean): Int {
        val p1 = o1.pingYin ?: ""
        val p2 = o2.pingYin ?: ""
        // For example, "#" goes after "Z", and "B" comes before "C" by plain string comparison.
        return when {
            p1 == p2 -> 0
            p1 == "#" -> 1
            p2 == "#" -> -1
            else -> p1.compareTo(p2)
        }
    }
}
