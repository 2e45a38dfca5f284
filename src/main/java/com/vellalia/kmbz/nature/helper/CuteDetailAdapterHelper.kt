/*
 * Implements the detail-adapter provider by always returning a new CuteDetail4DynamicAdapter built
 * from the caller's arguments.
 */
package com.vellalia.kmbz.nature.helper

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.vellalia.kmbz.nature.CuteDetail4DynamicAdapter
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import unnamed.ItemStore

/**
 * ARouter registers this provider under this path, so it can be looked up by that path at run
 * time.
 */
@Route(path = "/app/NatureDetailAdapterHelper")
class CuteDetailAdapterHelper : INatureDetailAdapterHelper {

    override fun getDynamicAdapter(
        act: AppCompatActivity,
        fromPage: String?,
        store: ItemStore
    ): BaseDetailAdapter = CuteDetail4DynamicAdapter(act, fromPage, store)

    /**
     * Needs no setup, so the IProvider init hook is left empty.
     */
    override fun init(context: Context?) {
    }

}
