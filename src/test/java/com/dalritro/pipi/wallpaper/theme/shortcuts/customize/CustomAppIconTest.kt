/*
 * Walks the custom app icon screen as a user would: add a row, choose an installed app in the
 * chooser dialog, supply a picture through the picture selector's result callback, confirm, and
 * read the pinned shortcuts from ShortcutManager. installApp registers a labelled package with
 * Robolectric's package manager so the chooser can list it, popupIn finds dialogs among the decor
 * view's direct children, and the main looper is drained after each step so posted updates have
 * run. The second test confirms a freshly added row with no app chosen and expects nothing pinned.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsTransitAct
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J23: custom app icon: the user adds a row, picks an installed app, picks a picture as its new icon and confirms;
 * the launcher is asked to pin a shortcut with the app's name that opens through the shortcut transit page.
 */
@RunWith(RobolectricTestRunner::class)
class CustomAppIconTest {


    /**
     * Returns the first direct child of the decor view of the given type, or null, which lets
     * waitFor poll it; nested views are not searched.
     */
    private fun <T : View> popupIn(decor: View, type: Class<T>): T? =
        (0 until (decor as ViewGroup).childCount).map { decor.getChildAt(it) }.filterIsInstance(type).firstOrNull()

    private fun installApp(packageName: String, label: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                // ApplicationInfo.loadLabel returns nonLocalizedLabel when set, so the app is
                // listed as "Notes".
                nonLocalizedLabel = label
            }
        })
    }

    @Test
    fun pickedAppAndPictureBecomeAPinnedShortcut() {
        val app = RuntimeEnvironment.getApplication()
        // Grants storage, media and camera permissions up front so the flow does not stop at a
        // runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        installApp("com.example.notes", "Notes")
        val page = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java,
            Intent(app, UserCustomizeQuickIconActivity::class.java)).setup().get()
        val rows = page.findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView)
        layOut(rows)
        rows.findViewById<View>(R.id.addAppIconView).performClick()
        // Adding a row changes the adapter, so the list is laid out again before its first child
        // is read.
        layOut(rows)

        // pick the app of the first row
        rows.getChildAt(0).findViewById<View>(R.id.originalAppIcon).performClick()
        val chooser = waitFor("the app chooser") { popupIn(page.window.decorView, CustomizeQuickAppChooseDlalog::class.java) }
        val apps = chooser.findViewById<RecyclerView>(R.id.chooseAppRecyclerView)
        // Other installed packages may come first, so Notes is found by name; the index is polled
        // until the chooser has loaded it.
        val notes = waitFor("the installed apps") {
            (apps.adapter as CustomizeQuickAppChooseAdapter).data.indexOfFirst { it.appName == "Notes" }.takeIf { it >= 0 }
        }
        layOut(apps)
        apps.scrollToPosition(notes)
        // Scrolling then laying out binds the row at that index, so its view holder is not null.
        layOut(apps)
        apps.findViewHolderForAdapterPosition(notes)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // pick its new icon: the picture selector (an outside library's screens) answers with the cropped picture
        layOut(rows)
        // idleFor advances the looper's simulated clock without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the picker ignores taps in its first 0.6 s
        rows.getChildAt(0).findViewById<View>(R.id.themeAppIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A 96 x 96 red PNG in the cache dir serves as the picked picture.
        val icon = File(app.cacheDir, "icon.png")
        icon.outputStream().use {
            Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The themeAppIcon tap registered a result listener in the selector config; calling it
        // with a LocalMedia for the PNG plays the selector's answer, and checkNotNull fails with
        // that message if the tap opened nothing.
        checkNotNull(SelectorProviders.getInstance().selectorConfig.onResultCallListener) { "the picture selector did not open" }.onResult(arrayListOf(LocalMedia().apply {
            path = icon.absolutePath
            realPath = icon.absolutePath
            mimeType = "image/png"
        }))
        shadowOf(Looper.getMainLooper()).idle()

        page.findViewById<View>(R.id.customizeQuickIconConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        // The shortcut takes the chosen app's label, and its intent targets ShortcutsTransitAct.
        assertEquals(listOf("Notes"), pinned.map { it.shortLabel.toString() })
        assertEquals(ShortcutsTransitAct::class.java.name, pinned[0].intent?.component?.className)
    }

    @Test
    fun confirmWithoutAPickedAppPinsNothing() {
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java,
            Intent(app, UserCustomizeQuickIconActivity::class.java)).setup().get()
        val rows = page.findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView)
        layOut(rows)
        // The new row has no chosen app.
        rows.findViewById<View>(R.id.addAppIconView).performClick()
        page.findViewById<View>(R.id.customizeQuickIconConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming an empty row pins no shortcut.
        assertEquals(0, app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.size)
    }
}
