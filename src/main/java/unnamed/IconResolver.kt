/*
 * Maps type strings to mipmap resource ids for icons, backgrounds and thumbnails, and maps a
 * background type to another string. Each method is a when over decrypted keys, tested top to
 * bottom with the first match winning. Every method returns a fixed fallback when nothing matches,
 * so callers never get an absent result.
 */
package unnamed

import com.vellalia.kmbz.R

// 图标映射
object IconResolver {
    /**
     * Each call decrypts the keys in order until one equals iconType, so a miss runs all 14
     * decryptions before returning the default. The default is the same resource as one keyed
     * branch.
     */
    fun getIconRes(iconType: String): Int {
        return when (iconType) {
            StringCrypto.decrypt("") -> R.mipmap.iycbnm
            StringCrypto.decrypt("") -> R.mipmap.iycbw2
            StringCrypto.decrypt("") -> R.mipmap.iycbrn
            StringCrypto.decrypt("") -> R.mipmap.iy3t66
            StringCrypto.decrypt("") -> R.mipmap.iy3te6
            StringCrypto.decrypt("") -> R.mipmap.iy3t56
            StringCrypto.decrypt("") -> R.mipmap.iycb_6
            StringCrypto.decrypt("") -> R.mipmap.iycb9c
            StringCrypto.decrypt("") -> R.mipmap.iycb7z
            StringCrypto.decrypt("") -> R.mipmap.iycbjh
            StringCrypto.decrypt("") -> R.mipmap.iycble
            StringCrypto.decrypt("") -> R.mipmap.iycb49
            StringCrypto.decrypt("") -> R.mipmap.iycbfs
            StringCrypto.decrypt("") -> R.mipmap.iycbas
            else -> R.mipmap.iy3t56 // 默认图标
        }
    }

    /**
     * Several keys share a resource, and the fallback iycbuq is also the result of two keyed
     * branches, so a returned iycbuq does not show whether bgType matched.
     */
    fun getBackgroundRes(bgType: String): Int {
        return when (bgType) {
            StringCrypto.decrypt("") -> R.mipmap.iycbdd
            StringCrypto.decrypt("") -> R.mipmap.iycb8s
            StringCrypto.decrypt("") -> R.mipmap.iycboe
            StringCrypto.decrypt("") -> R.mipmap.iycb1q
            StringCrypto.decrypt("") -> R.mipmap.iycbtt
            StringCrypto.decrypt("") -> R.mipmap.iycbpp
            StringCrypto.decrypt("") -> R.mipmap.iycbkg
            StringCrypto.decrypt("") -> R.mipmap.iycbvz
            StringCrypto.decrypt("") -> R.mipmap.iycbvz
            StringCrypto.decrypt("") -> R.mipmap.iycbtt
            StringCrypto.decrypt("") -> R.mipmap.iycbzi
            StringCrypto.decrypt("") -> R.mipmap.iycb0y
            StringCrypto.decrypt("") -> R.mipmap.iycbuq
            StringCrypto.decrypt("") -> R.mipmap.iycbg8
            StringCrypto.decrypt("") -> R.mipmap.iycb2u
            StringCrypto.decrypt("") -> R.mipmap.iycbuq
            StringCrypto.decrypt("") -> R.mipmap.iycbtt
            StringCrypto.decrypt("") -> R.mipmap.iycbcb
            StringCrypto.decrypt("") -> R.mipmap.iycbqe
            StringCrypto.decrypt("") -> R.mipmap.iycb3t

            else -> R.mipmap.iycbuq
        }
    }

    /**
     * Twenty keys map to thumbnails; dunm is both the fallback and the result of two keys, and if
     * two keys decrypt to the same text only the earlier branch can ever be reached.
     */
    fun getThumbRes(type: String): Int {
        return when (type) {
            StringCrypto.decrypt("") -> R.mipmap.du0y
            StringCrypto.decrypt("") -> R.mipmap.du49
            StringCrypto.decrypt("") -> R.mipmap.du7z
            StringCrypto.decrypt("") -> R.mipmap.du9c
            StringCrypto.decrypt("") -> R.mipmap.du1q
            StringCrypto.decrypt("") -> R.mipmap.dupp
            StringCrypto.decrypt("") -> R.mipmap.dule
            StringCrypto.decrypt("") -> R.mipmap.du_6
            StringCrypto.decrypt("") -> R.mipmap.du_6
            StringCrypto.decrypt("") -> R.mipmap.du1q
            StringCrypto.decrypt("") -> R.mipmap.duvz
            StringCrypto.decrypt("") -> R.mipmap.dujh
            StringCrypto.decrypt("") -> R.mipmap.dunm
            StringCrypto.decrypt("") -> R.mipmap.ducb
            StringCrypto.decrypt("") -> R.mipmap.duas
            StringCrypto.decrypt("") -> R.mipmap.dunm
            StringCrypto.decrypt("") -> R.mipmap.du1q
            StringCrypto.decrypt("") -> R.mipmap.du3t
            StringCrypto.decrypt("") -> R.mipmap.dufs
            StringCrypto.decrypt("") -> R.mipmap.dumb
            else -> R.mipmap.dunm
        }
    }

    /**
     * The first branch lists three keys that all give one result; a string matching none of the
     * seven keys comes back as the caller's default unchanged.
     */
    fun mapValue(bgType: String, default: String): String {
        return when (bgType) {
            StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            else -> default
        }
    }
}
