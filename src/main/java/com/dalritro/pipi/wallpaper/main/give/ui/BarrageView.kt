/*
 * Shows a looping horizontal stream of user items, each with a circular avatar and a name of at
 * most five characters, sliding from the right edge to the left over ten seconds. setData stores
 * the users and starts item 0. Each item's animator spawns the next index once the item crosses a
 * third of the width, and removes the item when its animation ends. The index is kept in the
 * item's tag and wraps to 0 past the end, so the list keeps cycling. The view lookup cache is
 * separate from the scrolling logic.
 */
package com.dalritro.pipi.wallpaper.main.give.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo
import kotlin.jvm.internal.Ref
import unnamed.ImageLoader3
import unnamed.ImageRequestOptions
import unnamed.StringCrypto

class BarrageView : FrameLayout {

    /**
     * Users in display order; setData appends to it and clearAll empties it.
     */
    private val userInfos = arrayListOf<UserInfo>()

    /**
     * View 缓存
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    constructor(context: Context, attr: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    )

    /**
     * 添加弹幕item
     */
    private fun addBarrageItem(position: Int) {
        // With no users there is nothing to show, so after clearAll any later spawn request stops
        // here and the chain ends.
        if (userInfos.size <= 0) {
            return
        }
        // Past the end the index wraps to 0: with 3 users, item 2 asks for index 3 and gets 0.
        val rankItem =
            createRankItem(if (position >= userInfos.size) 0 else position)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_32)
        )
        addView(rankItem, layoutParams)
        // Starts just off the right edge and ends 200 px short of a full width past the left edge,
        // so width 900 scrolls from 900 to -700.
        rankItem.x = width.toFloat()
        startScroll(rankItem, rankItem.x, -width.toFloat() + 200)
    }

    /**
     * 弹幕逻辑
     */
    private fun onBarrageUpdate(
        rankItem: View,
        barrageView: BarrageView,
        isFirst: Ref.BooleanRef,
        it: ValueAnimator
    ) {
        rankItem.x = it.animatedValue as Float
        // Spawns the next item at most once per item, when it passes a third of the width and no
        // more than two items are attached. With width 900 it covers 1600 px in 10 s, so x reaches
        // 300 after 3750 ms.
        if (rankItem.x <= barrageView.width / 3f && barrageView.childCount <= 2 && isFirst.element) {
            isFirst.element = false
            // The tag holds the index set in createRankItem.
            barrageView.addBarrageItem(rankItem.tag as Int + 1)
        }
    }

    private fun startScroll(rankItem: View, start: Float, end: Float) {
        val valueAnimator = ValueAnimator.ofFloat(start, end)
        val barrageView = this
        // Per-item flag, so later frames of the same animation do not spawn again.
        val isFirst = Ref.BooleanRef()
        isFirst.element = true
        valueAnimator.addUpdateListener { onBarrageUpdate(rankItem, barrageView, isFirst, it) }

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) = Unit
            override fun onAnimationCancel(animation: Animator?) = Unit
            override fun onAnimationStart(animation: Animator?) = Unit
            override fun onAnimationEnd(animation: Animator?) {
                // Removing finished items keeps childCount low enough for the spawn check in
                // onBarrageUpdate to pass.
                removeView(rankItem)
            }
        })
        // 插值器 均匀线性运动
        valueAnimator.interpolator = LinearInterpolator()
        // 动画持续时间
        valueAnimator.duration = 10000
        valueAnimator.start()
    }

    /**
     * Appends rather than replaces, and each call starts another item at index 0.
     */
    fun setData(userInfo: ArrayList<UserInfo>) {
        userInfos.addAll(userInfo)
        addBarrageItem(0)
    }


    fun createRankItem(position: Int): View {
        val item = LayoutInflater.from(context).inflate(R.layout.layout_barrage_item, null)
        //设置头像
        val headImg = userInfos[position].iconUrl
        ImageLoader3.with(context)
            .load(headImg)
            .apply(ImageRequestOptions().circleCrop())
            .into(item.findViewById<ImageView>(R.id.userInfoIcon))

        var name = userInfos[position].userName

        // Names longer than five characters are cut, so "Alexander" becomes "Alexa".
        if (name.length > 5) {
            name = name.substring(0, 5)
        }
        item.findViewById<TextView>(R.id.userName).text = name + StringCrypto.decrypt("")   //展示名字
        // onBarrageUpdate reads this tag to choose the next index.
        item.tag = position
        return item
    }

    /**
     * 清空所有
     */
    fun clearAll() {
        userInfos.clear()
        clearAnimation()
        removeAllViews()
    }

    /**
     * Only views that are found get cached, and a miss is looked up again on the next call. Call
     * clearViewCache if cached views are removed.
     */
    fun getCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
