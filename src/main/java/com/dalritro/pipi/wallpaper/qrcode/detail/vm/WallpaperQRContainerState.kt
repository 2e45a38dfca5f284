/*
 * Holds a snapshot of the wallpaper QR container so it can be written to and restored from a
 * Parcel: the wallpaper size, the crop offset and scale, the QR rectangle and rotation, a loaded
 * flag and three optional strings. writeToParcel writes the fields and the secondary constructor
 * reads them back in the same fixed order, so the two must always change together.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.vm

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * 壁纸二维码容器状态
 *
 * 用于保存和恢复二维码容器的状态，包括原始壁纸尺寸、裁剪参数和二维码位置信息
 *
 * @property originalWallpaperWidth 原始壁纸宽度
 * @property originalWallpaperHeight 原始壁纸高度
 * @property cropOffsetX 裁剪区域X偏移
 * @property cropOffsetY 裁剪区域Y偏移
 * @property cropScale 裁剪比例
 * @property qrRect 二维码的位置和尺寸
 * @property qrRotation 二维码旋转角度
 * @property isWallpaperLoaded 壁纸是否加载完成
 * @property qrCodePath 二维码路径
 * @property wallpaperUrl 壁纸URL
 * @property materialId 素材ID
 */
data class WallpaperQRContainerState(
    val originalWallpaperWidth: Float,
    val originalWallpaperHeight: Float,
    val cropOffsetX: Float,
    val cropOffsetY: Float,
    val cropScale: Float,
    val qrRect: RectF?,
    val qrRotation: Float,
    val isWallpaperLoaded: Boolean,
    val qrCodePath: String?,
    val wallpaperUrl: String?,
    val materialId: String?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or inserting one field
     * there shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readParcelable(RectF::class.java.classLoader),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(originalWallpaperWidth)
        parcel.writeFloat(originalWallpaperHeight)
        parcel.writeFloat(cropOffsetX)
        parcel.writeFloat(cropOffsetY)
        parcel.writeFloat(cropScale)
        // A null qrRect is written as a null marker, and readParcelable in the constructor returns
        // it as null.
        parcel.writeParcelable(qrRect, flags)
        parcel.writeFloat(qrRotation)
        // The flag is stored as one byte, 1 or 0; the constructor treats any nonzero byte as true.
        parcel.writeByte(if (isWallpaperLoaded) 1 else 0)
        parcel.writeString(qrCodePath)
        parcel.writeString(wallpaperUrl)
        parcel.writeString(materialId)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WallpaperQRContainerState> {
        override fun createFromParcel(parcel: Parcel): WallpaperQRContainerState {
            return WallpaperQRContainerState(parcel)
        }

        override fun newArray(size: Int): Array<WallpaperQRContainerState?> {
            return arrayOfNulls(size)
        }
    }
}
