package unnamed

import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean

/**
 * The custom-icon page as its list adapter sees it: an item was edited (app chosen, icon or name changed), cleared, or
 * a blank item is to be added. The adapter's two calls lead to the page's own names.
 */
interface AdapterCallback {
    fun updateItem(position: Int, customizeQuickBean: CustomizeQuickBean)
    fun clearItem(position: Int)
    fun addBlankItem()

    fun onBeanUpdated(position: Int, bean: CustomizeQuickBean) = updateItem(position, bean)
    fun onClearApp(position: Int) = clearItem(position)
}
