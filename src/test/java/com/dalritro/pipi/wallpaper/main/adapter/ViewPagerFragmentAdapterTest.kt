package com.dalritro.pipi.wallpaper.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewPagerFragmentAdapterTest {
    @Test
    fun pagesTheFragmentsItIsGiven() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = Fragment()
        val second = Fragment()
        val adapter = ViewPagerFragmentAdapter(activity).replaceFragments(listOf(Fragment())).replaceFragments(listOf(first))
            .addFragment(second)
        assertEquals(2, adapter.itemCount)
        assertSame(second, adapter.createFragment(1))
    }
}
