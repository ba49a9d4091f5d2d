/*
 * Drives MainActivity against documents written before it opens: home/hero in the default project
 * and home/banners in brandDb. openHome idles the main looper because snapshots are posted there.
 * The tests cover the hero fields and the watch button's intent, the empty hero when no document
 * exists, the notification request, and banner image loading with its link.
 */
package com.brirovia.hlsplayer

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MainActivityTest {

    /**
     * setup takes the activity through resume. Idling afterwards delivers the snapshots posted
     * when the listeners register.
     */
    private fun openHome(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun MainActivity.visibility(id: Int) = findViewById<View>(id)!!.visibility

    @Test
    fun heroDocumentDrivesTheHeroAndItsButtonOpensTheStream() {
        val hero = FirebaseFirestore.getInstance().collection("home").document("hero")
        // Written before openHome, so the first hero snapshot already holds these fields.
        hero.set(mapOf(
            "title" to "Derbi", "subtitle" to "Bu akşam 20:00", "streamUrl" to "https://cdn.example/derbi.m3u8",
            "isLive" to false, "buttonText" to "Şimdi İzle"
        ))
        val home = openHome()
        assertEquals("Derbi", home.text(R.id.heroTitle))
        assertEquals("Bu akşam 20:00", home.text(R.id.heroSubtitle))
        assertEquals(View.GONE, home.visibility(R.id.heroLiveBadge))
        assertEquals("Şimdi İzle", home.text(R.id.heroWatchBtn))

        home.findViewById<Button>(R.id.heroWatchBtn)!!.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        assertEquals("https://cdn.example/derbi.m3u8", next.getStringExtra("EXTRA_URL"))

        // set replaces the whole document, so the missing fields fall back. A present document
        // without isLive shows the badge and the button reads "Canlı İzle", unlike the empty hero
        // with false and "".
        hero.set(mapOf("title" to "Final"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Final", home.text(R.id.heroTitle))
        assertEquals(View.VISIBLE, home.visibility(R.id.heroLiveBadge))
        assertEquals("Canlı İzle", home.text(R.id.heroWatchBtn))
    }

    @Test
    fun noHeroDocumentShowsTheEmptyHeroAndNotificationsAreAskedFor() {
        val home = openHome()
        // With no document, the screen shows the HomeHero defaults: empty texts and a hidden
        // badge.
        assertEquals("", home.text(R.id.heroTitle))
        assertEquals(View.GONE, home.visibility(R.id.heroLiveBadge))
        assertEquals("", home.text(R.id.heroWatchBtn))
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(home).lastRequestedPermission.requestedPermissions.toList()
        )

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Once the permission is granted, a fresh Home makes no request.
        assertNull(shadowOf(openHome()).lastRequestedPermission)
    }

    /**
     * The top banner points at the local ImageServer and the bottom URL is empty, so only the top
     * slot is visible.
     */
    @Test
    fun bannersShowTheirImageAndOpenTheirLink() = ImageServer().use { server ->
        BrandApplication.brandDb.collection("home").document("banners").set(mapOf(
            "bannerTopUrl" to server.url, "bannerTopLink" to "https://promo.example/ust",
            "bannerBottomUrl" to "", "bannerBottomLink" to "https://promo.example/alt"
        ))
        val home = openHome()
        val top = home.findViewById<ImageView>(R.id.bannerBelowHero)!!
        assertEquals(View.VISIBLE, top.visibility)
        assertEquals(View.GONE, home.visibility(R.id.bannerBelowDiscount))
        // The image is decoded on a background thread and posted back to the main looper, so the
        // test waits for the drawable.
        waitFor { top.drawable != null }

        // A tap opens the banner link as an ACTION_VIEW intent.
        top.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("https://promo.example/ust", next.dataString)
    }
}
