/*
 * View contract that takes an activity and a presenter, then receives lifecycle callbacks.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * 详情页视图层：随页面生命周期回调
 */
interface DetailMvpView {
    fun attachActivity(activity: AppCompatActivity)
    fun attachPresenter(presenter: Presenter)
    fun onStart()
    fun onStop()
    fun onResume()
    fun onDestroy()
}
