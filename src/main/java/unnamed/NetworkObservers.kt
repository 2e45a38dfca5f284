/*
 * Supplies NetworkObserver<NetworkState> instances through the companion Factory: a
 * LoadDialogObserver built from a Context, or a ViewStateObserver built from a ViewStateOwner. The
 * private constructor throws RuntimeException, so callers go through Factory.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.net.okhttp.LoadDialogObserver
import com.dalritro.pipi.wallpaper.base.net.okhttp.ViewStateObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState

class NetworkObservers private constructor() {

    // Not meant to be instantiated; only the factory is used.
    init {
        throw RuntimeException(NetworkObservers::class.java.simpleName + StringDecoder.decrypt(""))
    }

    companion object Factory {

        fun createLoadDialogObserver(context: Context): NetworkObserver<NetworkState> {
            return LoadDialogObserver(context)
        }

        fun createViewStateObserver(owner: ViewStateOwner): NetworkObserver<NetworkState> {
            return ViewStateObserver(owner)
        }

    }
}
