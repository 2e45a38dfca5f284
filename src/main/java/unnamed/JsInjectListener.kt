/*
 * Callbacks a web page uses: a subscription result string, and closing.
 */
package unnamed

/** 酷音网页回调：订阅结果与关闭页面 */
interface JsInjectListener {
    fun subscribeResult(result: String)
    fun close()
}
