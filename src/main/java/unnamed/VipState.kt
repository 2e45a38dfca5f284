/*
 * Reports VIP status by asking AppConfig2 whether any membership is active.
 */
package unnamed

/**
 * 会员状态：是否开通了任一会员（月、年、超级）
 */
object VipState {
    fun isVip(): Boolean = AppConfig2.hasAnyVip()
}
