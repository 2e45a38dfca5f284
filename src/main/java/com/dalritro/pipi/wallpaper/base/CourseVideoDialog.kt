/*
 * Full-screen dialog that plays the video at the course type's URL in a looping player with
 * controls shown, and releases the player when dismissed.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_course_video.view.*
import unnamed.AdRequestInfo2
import unnamed.SimplePlayer

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType
) : BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    /**
     * Created on first access, which happens when initView attaches it to playerView; prepare with
     * playWhenReady starts playback once enough is buffered.
     */
    private val videoPlayer by lazy {
            SimplePlayer.Builder(this@CourseVideoDialog.mContext)
                .build().apply {
                    setRepeatMode(1) //循环播放
                    this.playWhenReady = true

                    setMediaItem(AdRequestInfo2.fromUri(this@CourseVideoDialog.type.url))
                    volume = 1f
                    prepare()
                }
        }

    /**********************************初始化*********************************/
    override fun initView() {
        super.initView()
        //关闭按钮
        imgClose.setOnClickListener {
            dismiss()
        }
        playerView.apply {

            //显示控制栏
            this.useController =true
            this.player = videoPlayer

            //按视频原始比例适配显示
            this.resizeMode = 0
        }

    }

    override fun onDismiss() {
        super.onDismiss()
        //关闭播放器、释放资源
        videoPlayer.pause()
        // Frees the player's resources on every dismiss; the lazy value still holds this released
        // instance afterwards.
        videoPlayer.release()
    }

}
