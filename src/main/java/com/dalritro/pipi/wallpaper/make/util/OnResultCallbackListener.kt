/*
 * Base activity that receives picker selections of LocalMedia and forwards them, together with the
 * request code and target class stored beforehand, to handleResult. A null or empty selection goes
 * to onCancel instead.
 */
package com.dalritro.pipi.wallpaper.make.util

import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.luck.picture.lib.interfaces.OnResultCallbackListener as ResultCallback

/**
 * 图片选择监听器
 */
abstract class OnResultCallbackListener<T> : BaseActivity(), ResultCallback<LocalMedia> {

    /**
     * Stays -1 until setRequestCode is called.
     */
    private var requestCode = -1

    private var targetClass: Class<*>? = null

    /**
     * 设置请求码
     */
    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    /**
     * 设置目标页面
     */
    fun setTargetClass(targetClass: Class<*>?) {
        this.targetClass = targetClass
    }

    /**
     * 处理选择结果
     */
    abstract fun handleResult(requestCode: Int, targetClass: Class<*>, result: java.util.ArrayList<LocalMedia>)

    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
        if (result.isNullOrEmpty()) {
            onCancel()
            return
        }
        // setTargetClass must have been called with a non-null class before a non-empty result
        // arrives, since the value is asserted non-null here.
        handleResult(requestCode, targetClass!!, result)
    }

}
