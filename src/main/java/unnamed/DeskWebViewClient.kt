/*
 * WebView client that reacts only to load errors.
 */
package unnamed

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritro.pipi.wallpaper.R

/** 客服（desk）网页：主页面加载失败时显示无网提示层（点它重新加载） */
class DeskWebViewClient : WebViewClient() {
    /**
     * The overlay must be a child of the WebView's direct parent; otherwise nothing changes.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures show the overlay; a failed image or script leaves the page
        // visible.
        if (request.isForMainFrame) {
            (view.parent as? View)?.findViewById<View>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
        }
    }
}
