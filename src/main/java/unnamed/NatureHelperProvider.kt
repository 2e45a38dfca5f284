/*
 * Any exception thrown by ARouter's lookup is swallowed and turned into null, so callers must
 * check for null rather than catch.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper

/**
 * 取皮肤模块提供的详情适配器生成器（ARouter 服务），没有时为 null
 */
object NatureHelperProvider {
    fun getHelper(): INatureDetailAdapterHelper? = try {
        ARouter.getInstance().navigation(INatureDetailAdapterHelper::class.java)
    } catch (e: Exception) {
        null
    }
}
