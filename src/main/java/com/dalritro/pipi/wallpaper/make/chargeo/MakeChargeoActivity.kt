/*
 * Reuses MakeVideoActivity's whole flow for the charging animation, changing only the reported
 * wallpaper type and the final step after the video is made.
 */
package com.dalritro.pipi.wallpaper.make.chargeo

import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.DialogBuilder

/**
 * DIY charging animation: the picked video (copied like a DIY video wallpaper) becomes the charging animation.
 */
class MakeChargeoActivity : MakeVideoActivity() {

    /**
     * Type code 2 is what this subclass reports to the parent flow.
     */
    override fun getWallpaperType(): Int = 2

    override fun uploadWallpaper() {
        val bean = WallPaperBean()
        bean.userMakeWallpaper = true
        // Ties the bean to the user's made file through the name buildFileName returns.
        bean.userMakeWallpaperId = buildFileName()
        ChargeManager.showChargeWallPaper(this, bean)
        // Not cancelable, so the success dialog is left only through its own controls.
        DialogBuilder.Builder(this)
            .setCancelable(false)
            .setDialog(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getSourceId()))
            .show()
    }
}
