/*
 * Shows the state of one AudioTask as a single visible indicator and forwards clicks to callback.
 * bindTask stores the task and recomputes the indicator; it is the only caller of
 * updateStatusViews, so a new progress value or status appears only after another bindTask call.
 * Clicks read the bound task's bean at click time, and a click before any task is bound does
 * nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import unnamed.AudioTask

class DesktopAudioPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    private val playIcon: ImageView
    private val stopIcon: ImageView
    private val downloadIcon: ImageView
    private val progressText: TextView
    val viewCache = mutableMapOf<Int,View>()

    private var task: AudioTask? = null
    var callback: PlayCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_desktop_audio_play, this)
        playIcon = findViewById(R.id.ivStatusPlay)
        stopIcon = findViewById(R.id.ivStatusPlayStop)
        downloadIcon = findViewById(R.id.ivStatusDownload)
        progressText = findViewById(R.id.tvStatusDownloadProgress)

        playIcon.setOnClickListener { handlePlayClick(it) }
        downloadIcon.setOnClickListener { handleDownloadClick(it) }
    }

    fun bindTask(task: AudioTask) {
        this.task = task
        updateStatusViews()
    }

    private fun handlePlayClick(it: View?) {
        val bean = task?.getAudioBean() ?: return
        // Only the voice path is checked here, while the play icon itself is shown only when both
        // the voice and icon paths are set.
        if (bean.localVoicePath.isNotEmpty()) {
            callback?.onPlay(bean)
        }
    }

    private fun handleDownloadClick(it: View?) {
        val bean = task?.getAudioBean() ?: return
        callback?.onDownload(bean)
    }

    private fun updateStatusViews() {
        // The checks run in a fixed order: playing, then downloading, then local files, then
        // download. A task that reports both playing and downloading therefore shows the stop
        // icon.
        val currentTask = task ?: return
        val bean = currentTask.getAudioBean();
        if (currentTask.isPlaying()) {
            playIcon.visibility = View.GONE
            stopIcon.visibility = View.VISIBLE
            downloadIcon.visibility = View.GONE
            progressText.visibility = View.GONE
            progressText.text = ""
        } else if (currentTask.isDownloading()) {
            playIcon.visibility = View.GONE
            stopIcon.visibility = View.GONE
            downloadIcon.visibility = View.GONE
            progressText.visibility = View.VISIBLE
            // Shows the task's progress as a percentage, e.g. a progress of 45 reads "45%".
            progressText.text = "${currentTask.getProgress()}%"
        } else if (!bean.localVoicePath.isEmpty() && !bean.localIconPath.isEmpty()) {
            playIcon.visibility = View.VISIBLE
            stopIcon.visibility = View.GONE
            downloadIcon.visibility = View.GONE
            progressText.visibility = View.GONE
            progressText.text = ""
        } else {
            playIcon.visibility = View.GONE
            stopIcon.visibility = View.GONE
            downloadIcon.visibility = View.VISIBLE
            progressText.visibility = View.GONE
            progressText.text = ""
        }
    }

    interface PlayCallback {
        fun onPlay(bean: DesktopAudioBean)
        fun onStop(bean: DesktopAudioBean)
        fun onDownload(bean: DesktopAudioBean)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches each view found by id; misses are not stored.
     */
    fun <T : View> findCachedView(resId: Int): T? {
        return viewCache.getOrPut(resId) {
            findViewById<T>(resId) ?: return null
        } as T?
    }
}
