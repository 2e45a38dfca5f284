/*
 * Extension helpers that share one lazily built Gson: dimension lookup, object-to-JSON and
 * JSON-to-type conversion, group-wide click binding, and reading a string field of a JSONObject as
 * an object or a list through GsonUtils.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringCrypto

val gson by lazy { Gson() }

fun Context.getPixelSize(dimen: Int) = resources.getDimensionPixelSize(dimen)

// mended: callers also call it as getPixelSize(context, dimen)
@JvmName("getPixelSizeOf")
fun getPixelSize(context: Context, dimen: Int) = context.getPixelSize(dimen)

fun Any.toJson(): String = gson.toJson(this)

/**
 * 给Group绑定点击监听器
 */
fun Group.setGroupClickListener(listener: View.OnClickListener) {
    // A Group holds no children itself, so each referenced id is looked up from the root view; an
    // id not present there makes the call fail.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

/**
 * The anonymous TypeToken subclass keeps T's full generic type, so a List<Foo> target yields Foo
 * elements rather than untyped maps.
 */
inline fun <reified T> String.parseJson(): T = gson.fromJson(this, object : TypeToken<T>() {}.type)


inline fun <reified T : Any> JSONObject.optObject(): T? {
    val objStr = optString(StringCrypto.decode(""))
    return GsonUtils.fromJson(objStr, T::class.java)
}

inline fun <reified T> JSONObject.optList(): ArrayList<T> {
    val clazz = GsonUtils.getListType(T::class.java)
    return GsonUtils.fromJson(optString(StringCrypto.decode("")), clazz)
}
