/*
 * Obtains the device's current position and turns it into a LocationBean with place names, then
 * reports the outcome to a Consumer as a Result. requestLocation checks permissions and picks an
 * enabled provider. It then asks LocationManagerCompat for a single fix on a background executor.
 * handleLocation reverse-geocodes that fix on the same thread and posts the Result to the UI
 * thread. When the host is a FragmentActivity, a lifecycle observer sets the shared destroyed
 * flag, and both requestLocation and handleLocation check it before doing any work.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.concurrent.Executors
import kotlin.Result
import unnamed.StringCrypto

class LocationFetcher(private val context: Context) {

    private val locationManager : LocationManager

    // Set once the hosting activity is destroyed; later results are dropped
    private var destroyed = false

    init {
        // Any Context is accepted, but only a FragmentActivity gets destroy tracking. For any
        // other context destroyed stays false, so results are always delivered.
        locationManager = context.getSystemService(StringCrypto.decrypt("")) as LocationManager
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver{
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    /**
     * Checks the currently enabled providers (getProviders(true)) and prefers the first of two
     * candidates over the second. Returns an empty string when neither is enabled, which
     * requestLocation reports as a provider error.
     */
    private  fun getLocationProvider() : String {
        val providers = locationManager.getProviders(true)
        return if (providers.contains(StringCrypto.decrypt("")))
            StringCrypto.decrypt("")
        else if (providers.contains(StringCrypto.decrypt("")))
            StringCrypto.decrypt("")
        else ""
    }

    /**
     * Reverse-geocodes one fix using only the first address Geocoder returns. getFromLocation
     * blocks, so this must run off the UI thread, as it does when called from handleLocation. An
     * empty result or any exception, such as a failed lookup, yields null instead of throwing.
     */
    private fun geocodeLocation(location: Location) : LocationBean? {
        try {
            val geocoder = Geocoder(context)
            val list = geocoder.getFromLocation(location.latitude, location.longitude, 1)

            if (list.isNullOrEmpty()) return null

            val address = list[0]

            // Missing address parts become empty strings, so the bean never holds null place
            // names. The coordinates come from the raw fix, not from the address.
            val result = LocationBean(
                location.latitude,
                location.longitude,
                address.countryName ?: "",
                address.adminArea ?: "",
                address.locality ?: "",
                address.subLocality ?: "",
                1
            )
            Tag.log(StringCrypto.decrypt("") + result)
            return result
        } catch (e : Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Every outcome reaches the callback on the UI thread. The exception is a destroyed host,
     * checked here and again when the fix arrives: in that case the callback is never called.
     */
    fun requestLocation(callback : Consumer<Result<LocationBean>>) {
        if (destroyed) return

        // Either of the two permissions is enough. With neither, the request fails before
        // LocationManager is used.
        val forWork = ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED
        if (!forWork) {
            val result = Result.failure<LocationBean>(IllegalStateException(StringCrypto.decrypt("")))
            ThreadUtils.runOnUiThread {
                deliverPermissionError(callback, result)
            }
            return
        }

        val provider = getLocationProvider()

        if (provider.isEmpty()) {
            val result = Result.failure<LocationBean>(IllegalStateException(StringCrypto.decrypt("")))
            ThreadUtils.runOnUiThread {
                deliverProviderError(callback, result)
            }
            return
        }
        // The fix callback and the geocoding both run on this single-thread executor, which keeps
        // blocking work off the caller's thread.
        val executor = Executors.newSingleThreadExecutor()
        // No cancellation signal is passed, so the request stays open until the platform hands
        // back a location or null.
        LocationManagerCompat.getCurrentLocation(locationManager, provider, null, executor) { location ->
            handleLocation(callback, location)
        }
    }

    /**
     * Runs on the executor thread. A null fix and a failed geocode both end as
     * IllegalStateException failures.
     */
    private fun handleLocation(callback: Consumer<Result<LocationBean>>, location: Location?) {
        if (destroyed) return

        val result: Result<LocationBean> = if (location == null) Result.failure(IllegalStateException(StringCrypto.decrypt("")))
                    else {
                        Tag.log(StringCrypto.decrypt("") + location.latitude + StringCrypto.decrypt("") + location.longitude)
                        val locationBean = geocodeLocation(location)
                        if (locationBean != null) {
                            Result.success(locationBean)
                        } else {
                            Result.failure(IllegalStateException(StringCrypto.decrypt("")))
                        }
                    }
        ThreadUtils.runOnUiThread {
            deliverLocationResult(callback, result)
        }
    }

    /**
     * deliverLocationResult, deliverProviderError and deliverPermissionError have identical
     * bodies. Each passes the result to the callback on the calling thread, which in this class is
     * the UI thread.
     */
    private fun deliverLocationResult(callback: Consumer<Result<LocationBean>>, result: Result<LocationBean>) {
        callback.accept(result)
    }

    private fun deliverProviderError(callback: Consumer<Result<LocationBean>>, result: Result<LocationBean>) {
        callback.accept(result)
    }

    private fun deliverPermissionError(callback: Consumer<Result<LocationBean>>, result: Result<LocationBean>) {
        callback.accept(result)
    }

}
