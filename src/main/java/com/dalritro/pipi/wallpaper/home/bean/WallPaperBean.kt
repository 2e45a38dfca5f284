/*
 * Holds one wallpaper item as mutable fields: links, counters, like and collect flags, author,
 * tags and local selection state. It is an entry for a multi-type list adapter, whose view type is
 * read from type through itemType. It overrides BaseBean's hooks to supply vipFeatures, id and
 * author. The cover and background links come from the first and second entries of imageGroup.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import unnamed.StringCrypto
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 类说明：壁纸集合结构
 */
@Keep
open class WallPaperBean(type: Int = 0) : BaseBean(), MultiItemEntity {

    /**
     * Defaults to the constructor argument 0 and stays mutable; itemType reads it on every call,
     * so reassigning it changes the view type the adapter sees.
     */
    var type: Int = type

    //所在页（toString 列出、此处未声明的字段）
    var pageNo = 0

    // 视频Url
    var videoUrl: String? = ""

    //下载地址
    var downloadUrl: String? = ""

    //收藏次数
    var collectNum = 0

    //收藏次数展示
    var collectNumStr: String = ""

    //设计师
    var designer: String = ""

    //点赞次数
    var likeNum = 0

    //点赞次数展示
    var likeNumStr: String = ""

    //壁纸标签
    var tags: String? = ""

    //下载次数
    var downloadNum = 0

    // 缩略图
    var wallpaperImg: String = ""

    //点赞状态
    var likeStatus: Boolean = false

    //壁纸id
    var id = 0

    //壁纸名称
    var wallpaperName: String = ""

    //壁纸类型id
    var categoryId = 0

    //收藏状态
    var collectStatus: Boolean = false

    //壁纸链接数组
    var imageGroup: ArrayList<BigImageBean>? = ArrayList<BigImageBean>()

    //视频大小
    var videoSize: String = ""

    //缩略图链接
    var reSizeImg: String = ""

    var videoImg: String? = ""

    //壁纸vip字段
    var vipFeatures = 0

    //壁纸作者
    var author: AuthorBean? = null

    //曝光次数、意向比例（toString 列出、此处未声明的字段）
    var wallpaperExposure = 0
    var wallpaperIntentionPercent: String? = ""

    var localPathBean: LocalPathBean? = null

    //是否占位
    var isOccupy = false

    //预览图
    var previewImage: String? = ""

    var isSelect = false//是否选中

    var isClick = false

    //开始播放时间
    var startPlayTime: Long = 0

    //多图
    var imgUrls: ArrayList<String>? = ArrayList<String>()

    /**
     * 标签说明
     */
    var tagDes: String? = ""

    var tagName: String? = ""

    var tagDayStr: String? = ""

    var rowDoc: String? = ""

    var week: String? = ""

    // 关键词
    var wds: ArrayList<KeyWordsBean> = arrayListOf()

    var userMakeWallpaperId: String? = null

    var make: Boolean = false

    var userMakeWallpaper: Boolean = false

    /**
     * Gives BaseBean this item's vipFeatures value directly.
     */
    override fun getExecVipFeatures() = this.vipFeatures

    /**
     * Returns the imgUrl of the second imageGroup entry. It falls back to "" when imageGroup is
     * null, holds fewer than two entries, or that entry or its imgUrl is null. For example, a
     * group of one image yields "".
     */
    fun getBgUrl(): String {
        return imageGroup?.run {
            when { size >= 2 -> get(1)?.imgUrl ?: "" else -> "" }
        } ?: ""
    }

    /**
     * 获取封面url
     */
    fun getCoverUrl(): String {
        // Same lookup at index 0: an empty or null imageGroup yields "", and so does a null first
        // entry.
        return imageGroup?.run {
            when { size >= 1 -> get(0)?.imgUrl ?: "" else -> "" }
        } ?: ""
    }

    /**
     * Renders the Int id as a decimal string, so an unset id gives "0", not an empty value.
     */
    override fun getExecId(): String = "${this.id}"

    override fun getExecAuthorPhoto(): AuthorBean? = this.author

    /**
     * Backed by type rather than stored on its own, so the two never disagree.
     */
    override val itemType: Int get() = this.type

    /**
     * Joins the field values in declaration order, each after a StringCrypto.decrypt result, and
     * closes with ")". Some fields, such as localPathBean, isOccupy, isSelect, wds and the
     * user-make flags, are not included.
     */
    override fun toString(): String {
        return StringCrypto.decrypt("") + type +
            StringCrypto.decrypt("") + pageNo +
            StringCrypto.decrypt("") + videoUrl +
            StringCrypto.decrypt("") + downloadUrl +
            StringCrypto.decrypt("") + collectNum +
            StringCrypto.decrypt("") + collectNumStr +
            StringCrypto.decrypt("") + designer +
            StringCrypto.decrypt("") + likeNum +
            StringCrypto.decrypt("") + likeNumStr +
            StringCrypto.decrypt("") + tags +
            StringCrypto.decrypt("") + downloadNum +
            StringCrypto.decrypt("") + wallpaperImg +
            StringCrypto.decrypt("") + likeStatus +
            StringCrypto.decrypt("") + id +
            StringCrypto.decrypt("") + wallpaperName +
            StringCrypto.decrypt("") + categoryId +
            StringCrypto.decrypt("") + collectStatus +
            StringCrypto.decrypt("") + imageGroup +
            StringCrypto.decrypt("") + videoSize +
            StringCrypto.decrypt("") + reSizeImg +
            StringCrypto.decrypt("") + vipFeatures +
            StringCrypto.decrypt("") + author +
            StringCrypto.decrypt("") + wallpaperExposure +
            StringCrypto.decrypt("") + wallpaperIntentionPercent +
            StringCrypto.decrypt("") + imgUrls +
            StringCrypto.decrypt("") + tagDes +
            StringCrypto.decrypt("") + tagName +
            StringCrypto.decrypt("") + tagDayStr +
            StringCrypto.decrypt("") + rowDoc +
            StringCrypto.decrypt("") + week +
            StringCrypto.decrypt("") + itemType + ")"
    }


}
