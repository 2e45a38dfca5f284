/*
 * A screen that lists the user's pets in a three-column grid backed by MyPetAdapter. onAttached
 * registers the activity with the event bus and as the presenter's view. loadData shows a loading
 * indicator and asks the presenter for the pets, and the results come back through onPetsLoaded or
 * showNoNet. Each of these hides the indicator and toggles the no-network panel. Tapping a pet
 * hands it to the pet manager, and each MessageEvent redraws the grid so the adapter's "in use"
 * markers follow the manager's state.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.MessageEvent
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetView
import unnamed.StringCrypto

class MyPetAct : BaseActivity(), PetView {

    var adapter = MyPetAdapter()
    var presenter = PetPresenter()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_pet
    }

    override fun initListeners() {
        super.initListeners()
        imgClose.setOnClickListener { onBackClicked(this, it) }
        // The handler indexes act.adapter.data with position rather than using the lambda's
        // adapter parameter, so both must refer to the same list.
        adapter.setOnItemClickListener { adapter, view, position ->
            onPetItemClicked(this, adapter, view, position)
        }

        // 无网络页面点击刷新.
        clNoNetRoot.setOnClickListener { onNoNetClicked(this, it) }
    }

    override fun onInitView() {
        super.onInitView()
        rcvMyPetList.layoutManager = GridLayoutManager(this, 3)
        rcvMyPetList.adapter = adapter
    }

    private fun onBackClicked(act: MyPetAct, it: View) {
        act.finish()
    }

    private fun onPetItemClicked(act: MyPetAct, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = act.adapter.data[position]
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                item.wallpaperName.toString()
            )
        )
        // Passes the activity along with the tapped pet. The grid's markers are only redrawn when
        // a MessageEvent arrives.
        PetManager.instance.addPet(act, item)
    }

    private fun onNoNetClicked(act: MyPetAct, view: View) {
        // Taps that come within 1000 ms of the last accepted tap on this panel are ignored, so
        // rapid taps start at most one reload.
        if (!DebouncingUtils.isValid(act.clNoNetRoot, 1000)) {
            return
        }
        act.loadData()
    }

    override fun loadData() {
        super.loadData()
        AppConfig2.showLoading()
        presenter.loadMyPets()
    }

    override fun onAttached() {
        super.onAttached()
        // Paired with unregister in onDestroy. Without it, the @Subscribe method onMessageEvent
        // would never be called.
        EventBus.getDefault().register(this)
        // The view must be attached before loadMyPets answers, because the results are delivered
        // through onPetsLoaded or showNoNet on this activity.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Rebinding every row makes the adapter re-check each pet against PetManager. The event's
        // contents are not read.
        adapter?.notifyDataSetChanged()
    }

    override fun onPetsLoaded(data: ArrayList<PetBean>) {
        AppConfig2.hideLoading()
        // Hides the panel in case an earlier load had shown it.
        clNoNetRoot.visibility = View.GONE
        // setList replaces the whole list instead of appending to it.
        adapter.setList(data)
    }

    override fun showNoNet(code: Int) {
        AppConfig2.hideLoading()

        // The panel stays visible until a later load succeeds. The code argument is not used.
        clNoNetRoot.visibility = View.VISIBLE
    }
}
