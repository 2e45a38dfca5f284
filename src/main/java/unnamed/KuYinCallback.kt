/*
 * Implementers must handle success and fail; cancel falls through to onClose.
 */
package unnamed

/**
 * 库音会员弹窗的结果：开通成功、失败；取消即关闭弹窗
 */
interface KuYinCallback {
    fun success()
    fun fail()
    fun cancel() = onClose()
    fun onClose() {}
}
