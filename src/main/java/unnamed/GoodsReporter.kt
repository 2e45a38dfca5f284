package unnamed

import android.content.Context
import org.json.JSONObject

/** Reports what the user did with a product in a pay dialog (shown, agreed), as a tracked event. */
object GoodsReporter {
    fun report(context: Context, goodsId: String, event: String, position: String) {
        EventTracker3.track2(event, JSONObject().put("goodsId", goodsId).put("position", position))
    }

    fun reportGoodsShow(context: Context, goodsId: String, event: String, position: String) =
        report(context, goodsId, event, position)
}
