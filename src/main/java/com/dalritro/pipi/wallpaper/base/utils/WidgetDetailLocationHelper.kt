/*
 * Asks for a permission through PermissionUtils, then fetches a LocationBean with LocationFetcher
 * and passes it to onLocation; every failure reaches onError as code 400. A hint dialog stays up
 * while the system request runs and is dismissed on grant, denial or rationale. When a rationale
 * is needed, AreaLocationRationaleDialog can send the user to app settings, and the callbacks are
 * stored for later. Only when the context is a FragmentActivity does an ON_RESUME observer retry
 * the request with those stored callbacks once the permission is granted. After one successful
 * fetch, locationFetched makes later calls return silently.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.AreaLocationRationaleDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.LocationFetcher
import unnamed.DialogBuilder
import unnamed.ResultCallback2
import unnamed.SettingsNavigator
import unnamed.StringCrypto

class WidgetDetailLocationHelper(private val context: Context) {

    private var locationCallback: Consumer<LocationBean>? = null
    private var errorCallback: Consumer<Int>? = null
    private var locationFetched = false

    // set when the user is sent to the settings page; the permission is checked again on resume
    private var awaitingPermission = false

    init {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // awaitingPermission stays true while the permission is still missing, so each
                    // later resume checks again until it is granted.
                    if (!awaitingPermission || !PermissionUtils.isGranted(StringCrypto.decrypt(""))) {
                        return
                    }
                    awaitingPermission = false
                    // If either stored callback is missing, the retry is skipped but
                    // awaitingPermission is already cleared.
                    val onLocation = locationCallback ?: return
                    val onError = errorCallback ?: return
                    requestLocation(onLocation, onError)
                    locationCallback = null
                    errorCallback = null
                }
            })
        }
    }

    fun requestLocation(onLocation: Consumer<LocationBean>, onError: Consumer<Int>) {
        // Repeat calls after a successful fetch invoke neither callback.
        if (locationFetched) {
            return
        }
        PermissionHintDialog.show(context, StringCrypto.decrypt(""))
        PermissionUtils.permission(StringCrypto.decrypt(""))
            .rationale { activity, request ->
                showLocationRationale(onLocation, onError, activity, request)
            }
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PermissionHintDialog.dismiss()
                    val fetcher = LocationFetcher(context)
                    fetcher.requestLocation { result ->
                        // a failed or empty result is reported as an error
                        val bean = result.getOrNull()
                        if (bean == null) {
                            notifyFailure(onError)
                        } else {
                            // Set before delivering the bean, so a requestLocation call made from
                            // inside onLocation returns at once.
                            locationFetched = true
                            onLocation.accept(bean)
                        }
                    }
                }

                override fun onDenied() {
                    PermissionHintDialog.dismiss()
                    notifyFailure(onError)
                }
            })
            .request()
    }

    private fun showLocationRationale(onLocation: Consumer<LocationBean>, onError: Consumer<Int>, activity: UtilsTransActivity, request: PermissionUtils.OnRationaleListener.ShouldRequest) {
        PermissionHintDialog.dismiss()
        DialogBuilder.Builder(activity)
            .cancelable(false)
            .asCustom(
                AreaLocationRationaleDialog(context, object : ResultCallback2<Any?> {
                    override fun call(t: Any?) {
                        // The dialog reports the choice as a number: 1 opens app settings and
                        // stores the callbacks for the resume retry, and any other value reports
                        // error 400 at once.
                        val choice = (t as Number).toInt()
                        request.again(false)
                        if (choice == 1) {
                            SettingsNavigator.openAppSettings(context, 200)
                            awaitingPermission = true
                            locationCallback = onLocation
                            errorCallback = onError
                        } else {
                            onError.accept(400)
                        }
                    }
                })
            )
            .show()
    }

    /**
     * Denial and a null fetch result both end here, so onError cannot tell them apart.
     */
    private fun notifyFailure(onError: Consumer<Int>) {
        onError.accept(400)
    }
}
