/*
 * Runs the pet screen: a three-column grid of pets fetched page by page, a preview area that
 * animates the pets currently shown, and an on/off switch for showing them. loadPetList asks
 * petPresenter for the current page, and results come back through onPetListLoaded, which fills
 * the adapter and advances page. PetEvent and the sticky PetStickyEvent both lead to
 * refreshPetViews. That method rebuilds the preview from PetManager.getShowingPets and resyncs
 * switchOn from PetManager.isPetSwitchOn. The switch click handler toggles from switchOn and then
 * calls PetManager to show or hide the pets.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.PetEvent
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetStickyEvent
import unnamed.PetView
import unnamed.StringCrypto

class PetFragment : BaseFragment(), PetView {
    /**
     * Mirrors the switch icon; within this file, updateSwitch is its only writer, and the click
     * handler derives the next state from it.
     */
    var switchOn = false
    /**
     * The 1-based number of the next page to request; it advances only when a full page arrives.
     */
    var page = 1
    /**
     * A page with fewer items than this is taken as the last one.
     */
    var pageSize = 10
    /**
     * Lazy, so the view is bound to the presenter on the first loadPetList call.
     */
    private val petPresenter by lazy {
        PetPresenter().bindView(this@PetFragment)
    }
    private var adapter = PetListAdapter()

    /**
     * Plays the pet's left-facing Lottie file if it already exists on disk; otherwise the same
     * view shows the static preview image.
     */
    private fun loadPetAnimation(view: LottieAnimationView, bean: PetBean) {
        val file = PetManager.getPetAnimFile(bean, PetAnimLottie.LEFT_ANIM)
        if (file.exists()) {
            // The same view is reused on every refresh, so any earlier animation is stopped before
            // the new one replaces it.
            view.cancelAnimation()
            view.setAnimation(file.inputStream(), file.absolutePath)
            view.playAnimation()
        } else {
            // 动画文件暂不存在，使用预览图代替
            ImageLoader3.with(this).load(bean.previewImage)
                .into(view)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_pet

    /**
     * Only changes the local state and the icon; it never calls PetManager, so callers decide
     * whether pets are shown or hidden.
     */
    private fun updateSwitch(open: Boolean) {
        switchOn = open
        val imgId = if (open) {
            R.mipmap.ic_switch_open_pet
        } else {
            R.mipmap.ic_switch_close_pet
        }
        cbPetSwitch.setBackgroundResource(imgId)
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * As a sticky subscriber, this handler still receives an event posted before registration;
     * removing the event stops it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetStickyEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        refreshPetViews()
    }

    override fun initData() {
        super.initData()
        // Registers both onMessageEvent handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this)
        // Reaching the end of the grid requests the page that page currently holds.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadPetList()
        }
    }

    /**
     * Page 1 replaces the list and later pages are appended. With pageSize 10, a reply of 10 items
     * keeps load-more enabled and moves page from 1 to 2; a reply of 7 items ends loading and
     * leaves page unchanged.
     */
    override fun onPetListLoaded(data: ArrayList<PetBean>) {
        if (page == 1) {
            adapter.setList(data)
            // The empty view is set only when the first page comes back empty.
            if (data.isEmpty()) {
                val empty = LayoutInflater.from(requireContext()).inflate(
                    R.layout.layout_empty_for_wallpaper_list, null
                )
                val tvEmptyForWallpaperList = empty.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                tvEmptyForWallpaperList.text = StringCrypto.decrypt("")
                adapter.setEmptyView(empty)
            }
        } else {
            adapter.addData(data)
        }
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            // the end
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * page advances only in onPetListLoaded, so a second call made before the reply arrives
     * requests the same page again.
     */
    override fun loadPetList() {
        super.loadPetList()
        petPresenter.requestPetList(page, pageSize)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        petList.layoutManager = GridLayoutManager(requireContext(), 3)
        petList.adapter = adapter
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // The button's role depends on whether any pets are showing, which matches the image that
        // refreshPetViews sets on it.
        imgOpenPet.setOnClickListener {
            if (PetManager.getShowingPets().size > 0) {
                // 前往宠物库界面
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                startActivity(Intent(requireContext(), MyPetAct::class.java))
            } else {
                // 去玩一下
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                // 去玩一下时点击列表中的第一个item
                val dataList = adapter.data
                // If no page has loaded yet, the click is tracked but opens nothing.
                if (dataList.isNotEmpty()) {
                    PetDetailAct.start(requireContext(), dataList.first())
                }
            }
        }
        cbPetSwitch.setOnClickListener {
            // The next state comes from the local flag, not from PetManager; refreshPetViews later
            // resyncs the flag from PetManager.isPetSwitchOn.
            val newState = !switchOn
            updateSwitch(newState)
            if (newState) {
                // 1. 新状态为开
                // 1.1 如果之前是关的，需要展示宠物
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                PetManager.showPets()
            } else {
                // 2. 新状态为关
                // 2.1 如果之前是开的，需要隐藏宠物
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                PetManager.hidePets()
            }
        }
    }

    override fun bindAdapterListener() {
        super.bindAdapterListener()
        adapter.setOnItemClickListener { _, _, position ->
            val pet = adapter.data[position]
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    pet.wallpaperName.toString()
                )
            )
            PetDetailAct.start(requireContext(), pet)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetEvent) {
        refreshPetViews()
    }

    /**
     * All three pet views are hidden first, then only those matching the count are shown again.
     * For example, two showing pets fill imgDoublePet1 and imgDoublePet2 with pets 0 and 1.
     */
    private fun refreshPetViews() {
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE
        val petDefList = PetManager.getShowingPets()
        // Three or more showing pets fall into else, so no preview view becomes visible, yet the
        // empty hint below stays hidden.
        when (petDefList.size) {
            1 -> {
                // 展示一个
                imgSinglePet.visibility = View.VISIBLE
                val pet = petDefList[0]
                loadPetAnimation(imgSinglePet, pet.getPetBean())
            }
            2 -> {
                // 展示两个
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE
                val pet1 = petDefList[0]
                loadPetAnimation(imgDoublePet1, pet1.getPetBean())
                val pet2 = petDefList[1]
                loadPetAnimation(imgDoublePet2, pet2.getPetBean())
            }
            else -> {}
        }
        // The empty hint and the button image depend only on whether the count is zero.
        if (petDefList.size == 0) {
            // 暂无宠物，展示空态
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            // 已有宠物，隐藏空态
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }
        // The switch follows PetManager's own flag, not the number of showing pets.
        val hasPetDef = PetManager.isPetSwitchOn()
        updateSwitch(hasPetDef)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The views are read with safe calls because synthetic lookups can be null once the
        // fragment's view is gone.
        imgSinglePet?.cancelAnimation()
        imgDoublePet1?.cancelAnimation()
        imgDoublePet2?.cancelAnimation()
    }
}
