/*
 * Shows the user's desktop pets and a paged grid of pets they can pick. PetManager supplies the
 * current pets and the on/off state, and PetPresenter loads the grid one page at a time through
 * loadPets and onPetsLoaded. The header is rebuilt from PetManager in initViews and again whenever
 * a PetEvent arrives on the EventBus. Taps on the header button, the grid items and the switch
 * send a tracking event before they navigate or change PetManager's state.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.PetEvent
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetView
import unnamed.StringCrypto
import java.io.FileInputStream

/**
 * Acts as the PetView for its presenter, so page results come back through onPetsLoaded.
 */
class PetAct :BaseActivity(),PetView{
    /**
     * Built on first use, which happens in loadPets; the field holds whatever attachView(this)
     * returns, and loadPetList is called on that value.
     */
    private val petPresenter by lazy {
        PetPresenter().attachView(this)
    }
    private val petAdapter = PetListAdapter()
    /**
     * The next page to request, starting at 1; onPetsLoaded moves it forward only after a full
     * page arrives.
     */
    var page = 1
    var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.activity_pet
    }

    override fun initViews() {
        super.initViews()
        petList.layoutManager = GridLayoutManager(this, 3)
        petList.adapter = petAdapter
        updatePetViews()
    }

    /**
     * Hides all three pet views first, so only the 1 and 2 cases show anything; with 3 pets, none
     * of the slots is shown, and the no-pet hint stays hidden too.
     */
    private fun updatePetViews() {
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE

        val wk = PetManager
        val pets = wk.getPets()
        when (pets.size) {
            1 -> {
                imgSinglePet.visibility = View.VISIBLE
                val pet = pets[0]
                loadPetView(imgSinglePet, pet.getPetBean())
            }
            2 -> {
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE
                val pet0 = pets[0]
                loadPetView(imgDoublePet1, pet0.getPetBean())
                val pet1 = pets[1]
                loadPetView(imgDoublePet2, pet1.getPetBean())
            }
        }
        // The same button shows an open image when there are no pets and a manage image otherwise,
        // which matches the branch taken by its click listener.
        if (pets.size == 0) {
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }

        // Update switch
        updateSwitchView(wk.isActive())
    }

    /**
     * Mirrors the last state given to updateSwitchView; the switch click flips this value rather
     * than asking PetManager again.
     */
    var switchOn = false

    private fun updateSwitchView(on: Boolean) {
        switchOn = on
        val resId = if (on) R.mipmap.ic_switch_open_pet else R.mipmap.ic_switch_close_pet
        cbPetSwitch.setBackgroundResource(resId)
    }

    override fun bindListeners() {
        super.bindListeners()
        imgClose.setOnClickListener {
            finish()
        }
        // If pets exist, opens MyPetAct; if not, opens the detail of the first loaded grid item,
        // and does nothing when the grid is still empty.
        imgOpenPet.setOnClickListener {
            if (PetManager.getPets().size > 0) {
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        pageId = StringCrypto.decrypt(""),
                        pageType = StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt(""),
                        source = StringCrypto.decrypt("")
                    )
                )
                startActivity(Intent(this, MyPetAct::class.java))
            } else {
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        pageId = StringCrypto.decrypt(""),
                        pageType = StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt(""),
                        source = StringCrypto.decrypt("")
                    )
                )
                val data = petAdapter.data
                if (data.size > 0) {
                    PetDetailAct.PetDetailLauncher.start(this, data[0])
                }
            }
        }
        // The position indexes straight into the adapter's current data, which both the tracking
        // event and the launched detail screen use.
        petAdapter.setOnItemClickListener { _, _, position ->
            val data = petAdapter.data
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    pageId = StringCrypto.decrypt(""),
                    pageType = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    source = StringCrypto.decrypt(""),
                    instance = data[position].wallpaperName.toString()
                )
            )
            PetDetailAct.PetDetailLauncher.start(this, data[position])
        }
        // Updates the switch image and switchOn before calling PetManager, and a PetEvent will
        // later refresh it again from isActive().
        cbPetSwitch.setOnClickListener {
            val newOn = !switchOn
            updateSwitchView(newOn)
            if (newOn) {
                // 打开开关 -> 启用桌宠功能
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        pageId = StringCrypto.decrypt(""),
                        pageType = StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt(""),
                        source = StringCrypto.decrypt(""),
                        instance = StringCrypto.decrypt("")
                    )
                )
                PetManager.activate()
            } else {
                // 关闭开关 -> 关闭桌宠功能
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        pageId = StringCrypto.decrypt(""),
                        pageType = StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt(""),
                        source = StringCrypto.decrypt(""),
                        instance = StringCrypto.decrypt("")
                    )
                )
                PetManager.deactivate()
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        // Paired with the unregister in onDestroy; without it, onMessageEvent would never receive
        // PetEvents.
        EventBus.getDefault().register(this@PetAct)

        // Each load-more request calls loadPets with the current page, which onPetsLoaded has
        // already advanced.
        petAdapter.loadMoreModule.setOnLoadMoreListener {
            loadPets()
        }
    }

    /**
     * Asks the presenter for page `page` with pageSize items, and the result arrives in
     * onPetsLoaded.
     */
    override fun loadPets() {
        super.loadPets()
        petPresenter.loadPetList(page, pageSize)
    }

    /**
     * Page 1 replaces the list and adds an empty view when nothing came back, while later pages
     * are appended.
     */
    override fun onPetsLoaded(pets: ArrayList<PetBean>) {
        if (page == 1) {
            petAdapter.setList(pets)
            if (pets.size == 0) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    StringCrypto.decrypt("")
                petAdapter.setEmptyView(emptyView)
            }
        } else {
            petAdapter.addData(pets)
        }
        // With pageSize 10, a page of 10 items marks loading complete and moves page from 1 to 2.
        // A page of 4 ends load-more and leaves page unchanged.
        if (pets.size >= pageSize) {
            petAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            petAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onPageSelected(page: Int) {
    }

    /**
     * Runs on the main thread because updatePetViews touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(it: PetEvent) {
        updatePetViews()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                pageId = StringCrypto.decrypt(""),
                pageType = StringCrypto.decrypt(""),
                source = StringCrypto.decrypt("")
            )
        )
    }

    /**
     * The safe calls let the animations be cancelled even if a view reference is null at this
     * point.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@PetAct)
        imgSinglePet?.cancelAnimation()
        imgDoublePet1?.cancelAnimation()
        imgDoublePet2?.cancelAnimation()
    }

    // Plays the pet's downloaded Lottie file, or shows its preview image when the file is missing
    private fun loadPetView(view: LottieAnimationView, pet: PetBean) {
        // Only the LEFT_ANIM file is used for the header views.
        val anim = PetManager.getAnimFile(pet, PetAnimLottie.LEFT_ANIM)
        if (anim.exists()) {
            view.cancelAnimation()
            // Cancels any running animation before it loads the new one. The file path serves as
            // the animation's cache key.
            view.setAnimation(FileInputStream(anim), anim.absolutePath)
            view.playAnimation()
        } else {
            ImageLoader3.with(this).load(pet.previewImage).into(view)
        }
    }

}
