/*
 * Builds the product strip of the launch VIP page from view_vip_product: a horizontal product
 * list, the selected product's extra text, a PayTypeViewHelper over rlPayRoot, and the open
 * button. All the wiring happens in init. PayManager.getProductList fills the adapter. Tapping an
 * item records selectedIndex, shows that product and redraws the list. The open button hands the
 * product at selectedIndex to openVipCallback. release puts the default callback back in place of
 * the page's own.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 开通会员的商品区（开屏会员页用）：商品列表、商品说明、支付方式、协议勾选和开通按钮。
 * 商品从服务端加载；点开通时把选中的商品交给页面设置的回调
 */
class VipProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** 所在的场景 */
    enum class Scene {
        LAUNCH_VIP
    }

    /** 商品列表 */
    class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
        /**
         * Only the item at selectedIndex gets the selected background, so any change of
         * selectedIndex needs the full redraw that the click listener triggers.
         */
        override fun convert(holder: BaseViewHolder, item: VipProductBean) {
            holder.setText(R.id.tvVipListItemTime, item.showGoodsName ?: "")
            holder.setText(R.id.tvVipListItemPrice, item.showAmount ?: "")
            holder.getView<View>(R.id.root).setBackgroundResource(
                if (selectedIndex == holder.layoutPosition) R.drawable.bg_vip_product_select else R.drawable.bg_vip_product_unselect
            )
        }
    }

    private var scene: Scene? = null
    private val adapter by lazy(VipProductViewAdapter2)
    private var openVipCallback: (VipProductBean) -> Unit = VipProductViewOpenCallBack1
    private val payTypeHelper: PayTypeViewHelper

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_vip_product, this, true)
        findViewById<RecyclerView>(R.id.listVip).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@VipProductView.adapter
        }
        // execute runs here, before any product is shown, so the pay rows already exist when
        // showProduct calls setProduct.
        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).also { it.execute() }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedIndex = position
            showProduct(adapter.data[position])
            adapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tvVipGrant).setOnClickListener {
            // getOrNull makes a tap do nothing while the list is empty or selectedIndex lies
            // outside it.
            adapter.data.getOrNull(adapter.selectedIndex)?.let(openVipCallback)
        }
        PayManager.getProductList { list ->
            adapter.loadProducts(list, getPayType()) { showProduct(it) }
        }
    }

    private fun showProduct(bean: VipProductBean) {
        val info = findViewById<TextView>(R.id.tvProductInfo)
        // TextUtils.isEmpty treats null and "" alike, so a product without goodsExtDoc hides the
        // info line.
        info.visibility = if (TextUtils.isEmpty(bean.goodsExtDoc)) View.GONE else View.VISIBLE
        info.text = bean.goodsExtDoc
        payTypeHelper.setProduct(bean)
    }

    fun setScene(scene: Scene) {
        this.scene = scene
    }

    fun setOpenVipCallback(callback: (VipProductBean) -> Unit) {
        openVipCallback = callback
    }

    fun getPayType(): PayType = payTypeHelper.getSelectedPayType()

    /** 页面销毁时放开页面的回调 */
    fun release() {
        openVipCallback = VipProductViewOpenCallBack1
    }
}
