package com.dalritro.pipi.wallpaper.pet

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.PetManager
import com.dalritro.pipi.wallpaper.waitFor

/**
 * J32: the pet page lists the server's pet library and a tap opens that pet's detail page; a pet kept from an earlier
 * run comes back when the app starts, shows on the pet page, and the switch puts it over other apps and takes it off.
 * (Adding a new pet is left out: its animation files are named by hidden strings, blank here.)
 */
@RunWith(RobolectricTestRunner::class)
class DesktopPetTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
    }

    @After
    fun clearPreferences() = SPUtils.getInstance().clear()

    private fun openPetPage(): PetAct {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        home.startActivity(Intent(home, PetAct::class.java)) // the home header's pet button
        return Robolectric.buildActivity(PetAct::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun libraryListsThePetsAndOpensTheTappedOne() {
        val page = openPetPage()
        val list = page.findViewById<RecyclerView>(R.id.petList)
        val adapter = waitFor("the pet library") { (list.adapter as PetListAdapter).takeIf { it.data.isNotEmpty() } }
        assertEquals(listOf("Corgi", "Kitten"), adapter.data.map { it.wallpaperName })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.clNoPetHint).visibility)

        waitFor("the second pet's cell") { list.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        assertEquals(PetDetailAct::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        assertEquals(902, PetDetailAct.pet?.id)
    }

    @Test
    fun keptPetComesBackAndTheSwitchWalksItOnTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val kept = PetBean().apply { id = 901; wallpaperName = "Corgi" }
        SPUtils.getInstance().put(PetManager.storageKey, GsonUtils.toJson(listOf(kept)))
        PetManager.init(app) // what the app does on start
        waitFor("the kept pet") { PetManager.getPets().takeIf { it.isNotEmpty() } }

        val page = openPetPage()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.imgSinglePet).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.clNoPetHint).visibility)

        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        page.findViewById<View>(R.id.cbPetSwitch).performClick()
        assertTrue(PetManager.isActive())
        assertEquals(1, windows.views.filterIsInstance<LottieAnimationView>().size)

        page.findViewById<View>(R.id.cbPetSwitch).performClick()
        assertEquals(false, PetManager.isActive())
        assertEquals(0, windows.views.filterIsInstance<LottieAnimationView>().size)
    }
}
