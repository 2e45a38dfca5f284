/*
 * Holds the state of one Alipay payment or signing flow: the statistics EventHelper, the product
 * to sign, a source string, a back callback and a success callback. Several alias methods write
 * each field, and the latest call wins. pay only stores the order it is given. release drops every
 * reference except source, so the helper must be set up again before any reuse.
 */
package com.dalritro.pipi.wallpaper.base;

import android.content.Context;
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 支付宝支付 / 签约帮助类：保存统计信息、待签约商品和页面回调。
 * 支付宝客户端在此不可用，pay 只记下订单，不会回报成功。
 */
public class AliPayHelper {

    private Context context;
    private EventHelper eventHelper;
    private VipProductBean product;
    private VipProductBean order;
    private String source;
    private Function0<Unit> backCallback;
    private Function0<Unit> onPaySuccess;

    public AliPayHelper(Context context) {
        this.context = context;
    }

    public EventHelper getEventHelper() {
        return eventHelper;
    }

    public void setEventHelper(EventHelper eventHelper) {
        this.eventHelper = eventHelper;
    }

    /**
     * bindEventHelper and attach are aliases of setEventHelper; all three overwrite the same
     * field.
     */
    public void bindEventHelper(EventHelper eventHelper) {
        setEventHelper(eventHelper);
    }

    public void attach(EventHelper eventHelper) {
        setEventHelper(eventHelper);
    }

    /** 待签约（订阅）商品 */
    public VipProductBean getProduct() {
        return product;
    }

    public void setProduct(VipProductBean product) {
        this.product = product;
    }

    /**
     * bindProduct, prepareFor, prepareSign and prepareSubscription all write the one product
     * field, so whichever is called last decides the product.
     */
    public void bindProduct(VipProductBean product) {
        setProduct(product);
    }

    public void prepareFor(VipProductBean product) {
        setProduct(product);
    }

    public void prepareSign(VipProductBean product) {
        setProduct(product);
    }

    public void prepareSubscription(VipProductBean product) {
        setProduct(product);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** 从支付宝返回未完成时的回调 */
    public Function0<Unit> getBackCallback() {
        return backCallback;
    }

    public void setBackCallback(Function0<Unit> backCallback) {
        this.backCallback = backCallback;
    }

    /**
     * setOnBackListener, setOnCloseListener and setOnFinished share one slot with setBackCallback,
     * so registering a close listener replaces an earlier back listener.
     */
    public void setOnBackListener(Function0<Unit> callback) {
        setBackCallback(callback);
    }

    public void setOnCloseListener(Function0<Unit> callback) {
        setBackCallback(callback);
    }

    public void setOnFinished(Function0<Unit> callback) {
        setBackCallback(callback);
    }

    /**
     * This is the only way to set the success callback, and release clears it.
     */
    public void setOnPaySuccess(Function0<Unit> onPaySuccess) {
        this.onPaySuccess = onPaySuccess;
    }

    /** 调起支付：记下订单（无支付宝客户端，不回报成功） */
    public void pay(VipProductBean order) {
        this.order = order;
    }

    /**
     * After release, every getter except getSource returns null. Before reuse, the event helper,
     * product and callbacks must be set again.
     */
    public void release() {
        context = null;
        eventHelper = null;
        product = null;
        order = null;
        backCallback = null;
        onPaySuccess = null;
    }
}
