/*
 * Shows a bottom popup listing hot audio entries, and keeps each row's play and download state in
 * step with voice events while the popup is open. setAudioList wraps each bean in an AudioTask and
 * hands the list to HotAudioAdapter, which renders every row and passes the shared PlayCallback to
 * each row's play view. The popup registers for EventBus in onShow and unregisters in onDismiss.
 * While registered, it updates the matching task's playing, busy and progress fields and redraws
 * the list. A single busy flag in the adapter blocks repeated apply taps until unlockAdapter or
 * resetAndDismiss clears it.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.DesktopAudioPlayView
import kotlinx.android.synthetic.main.dialog_widget_desktop_hot_audio.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AudioTask
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.StringCrypto
import unnamed.VoiceEvent
import unnamed.VoiceState

/**
 * 描述：桌面热门音频列表弹窗
 *
 */
@SuppressLint("ViewConstructor")
class DesktopHotAudioDialog(
    context: Context,
    private val callback: DesktopAudioPlayView.PlayCallback
) : BaseBottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_desktop_hot_audio
    }

    /**
     * One adapter instance, created at construction, is shared by onCreate, setAudioList and both
     * event handlers, so setAudioList may run before the popup is created.
     */
    private val adapter = HotAudioAdapter()

    override fun onCreate() {
        super.onCreate()
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            eventName = StringCrypto.decrypt(""),
            eventMap = EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                eventPageName = WidgetDetailAct.currentWidgetInfo?.activityRef?.get()?.getPageName() ?: "",
                eventZoneId = WidgetDetailAct.currentWidgetInfo?.eventSource ?: ""
            )
        )
        // Pairs with the unregister in onDismiss, so show and dismiss must alternate for the
        // subscription to stay balanced.
        EventBus.getDefault().register(this)
    }

    /**
     * Clears the apply lock before closing, so a later showing of this popup does not start with
     * every apply tap ignored.
     */
    fun resetAndDismiss() {
        adapter.unlockBusy()
        dismiss()
    }

    fun unlockAdapter() {
        adapter.unlockBusy()
    }

    /**
     * Builds fresh tasks from the beans, and setNewInstance replaces the old data, so any playing,
     * busy or progress state from earlier tasks is dropped; an empty list leaves the adapter
     * empty.
     */
    fun setAudioList(list: ArrayList<DesktopAudioBean>) {
        val audioList = ArrayList<AudioTask>()
        audioList.addAll(list.mapTo(ArrayList(list.size)) { bean -> AudioTask(bean) })
        adapter.setNewInstance(audioList)
    }

    override fun onDismiss() {
        super.onDismiss()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VoiceEvent) {
        // Only the first task whose voiceId matches is updated; events for voices not in the list
        // are ignored.
        val task = adapter.data.firstOrNull {
            it.bean.voiceId == event.voiceId
        } ?: return
        // type 3 marks the voice as playing, type 4 as not playing
        when (event.type) {
            3 -> {
                task.isPlaying = true
            }
            4 -> {
                task.isPlaying = false
            }
        }
        // Other event types change nothing but still trigger a full refresh.
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent2(state: VoiceState) {
        val task = adapter.data.firstOrNull {
            it.bean.voiceId == state.voiceId
        } ?: return
        // On error the task is marked not busy and the method returns before the progress update
        // and the refresh.
        if (state.error) {
            task.isBusy = false
            return
        }
        // Busy while the download is unfinished: a progress of 40 gives busy, and 100 or more
        // gives not busy.
        task.isBusy = state.progress < 100
        task.progress = state.progress
        adapter.notifyDataSetChanged()
    }

    inner class HotAudioAdapter :
        BaseQuickAdapter<AudioTask, BaseViewHolder>(R.layout.item_widget_desktop_hot_audio) {

        /**
         * One flag covers all rows, so a tap on any row locks the apply buttons on every row.
         */
        private var busy = false

        fun lockBusy() {
            busy = true
        }

        fun unlockBusy() {
            busy = false
        }

        override fun convert(holder: BaseViewHolder, item: AudioTask) {
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.bean.voiceName ?: ""
            holder.itemView.findViewById<TextView>(R.id.tvSubTitle).text = item.bean.voiceDesc ?: ""
            ImageLoader3.with(context)
                .load(item.bean.iconUrl ?: "")
                .into(holder.itemView.findViewById<ImageView>(R.id.ivCover))
            holder.itemView.findViewById<DesktopAudioPlayView>(R.id.desktopAudioPlayView)
                .callback = callback
            // The first tap locks the flag and reports that row's bean through onStop; later taps
            // do nothing until unlockBusy runs.
            holder.itemView.findViewById<TextView>(R.id.tvApply).setOnClickListener {
                if (busy) return@setOnClickListener
                lockBusy()
                callback.onStop(item.bean)
            }
            // The callback is assigned before bindTask, so the view already holds the callback
            // when it is bound to the task.
            holder.itemView.findViewById<DesktopAudioPlayView>(R.id.desktopAudioPlayView)
                .bindTask(item)
        }
    }


}
