/*
 * Feeds a collection widget ten fixed rows labeled "0!" through "9!", built once in onCreate and
 * read back by position in getViewAt. Each row's click carries its position in a fill-in intent,
 * and item ids equal positions, with stable ids declared.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.vellalia.kmbz.R

class DinosaurRemoteViewsFactory(private val mContext: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {
    private val items: MutableList<WidgetItem> = ArrayList()
    /**
     * Read once in init from the creating intent under a decrypted key, defaulting to 0.
     */
    private val widgetId: Int

    override fun onCreate() {
        for (i in 0 until ITEM_COUNT) {
            items.add(WidgetItem("$i!"))
        }
        try {
            // Blocks the calling thread for 3000 ms before onCreate returns.
            Thread.sleep((3 * 1000).toLong())
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    override fun onDataSetChanged() {}
    override fun onDestroy() {
        items.clear()
    }

    override fun getCount(): Int {
        return ITEM_COUNT
    }

    /**
     * Position must be 0 to 9 with items already filled by onCreate; indexing the list throws
     * otherwise.
     */
    override fun getViewAt(position: Int): RemoteViews {
        val remoteViews = RemoteViews(mContext.packageName, R.layout.test_widget_item)
        remoteViews.setTextViewText(R.id.widget_item, items[position].label)
        val extras = Bundle()
        // The host merges this fill-in intent into the collection's pending intent template, so a
        // click reports the row's position.
        extras.putInt(StringCrypto.decrypt(""), position)
        val fillInIntent = Intent()
        fillInIntent.putExtras(extras)
        remoteViews.setOnClickFillInIntent(R.id.widget_item, fillInIntent)
        return remoteViews
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    companion object {
        private const val ITEM_COUNT = 10
    }

    init {
        widgetId = intent.getIntExtra(StringCrypto.decrypt(""), 0)
    }
}
