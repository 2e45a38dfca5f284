/*
 * Shows the charging animation inside the host activity's own window and ties playback to the
 * fragment lifecycle. setupDecorView adds the float view directly onto the decor view and starts
 * the current wallpaper. Pause and resume pause and restart the player, and any MessageEvent
 * finishes the activity.
 */
package com.dalritro.pipi.wallpaper.charge

import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MessageEvent
import unnamed.StringCrypto

class ChargeFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_charge

    override fun setupDecorView() {
        val decorView = requireActivity().window.decorView as ViewGroup
        decorView.addView(ChargeManager.createFloatView(requireContext()))
        ChargeManager.playCurrentWallPaper(requireContext())
        chargeVisible = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        Tag.logMessage(StringCrypto.decrypt(""))
        ChargeManager.pausePlayer()
        chargeVisible = false
        // Pairs with the register call in registerEvents. After this, onMessageEvent no longer
        // receives events.
        EventBus.getDefault().unregister(this)
    }

    override fun registerEvents() {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        Tag.logMessage(StringCrypto.decrypt(""))
        requireActivity().finish()
    }

    companion object {
        /**
         * Set to true once the float view is added to the decor view and back to false on detach.
         */
        var chargeVisible = false
    }

    override fun onPause() {
        super.onPause()
        ChargeManager.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        ChargeManager.play()
    }
}
