/*
 * Checks where NotificationRouterActivity sends a deep link: match links open PlayerActivity,
 * while other links and a missing link open Home. In each case the router finishes itself after
 * starting the next activity.
 */
package com.brirovia.hlsplayer

import android.content.Intent
import android.os.Looper
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NotificationRouterTest {

    /** Opens the router with [deepLink] and gives the intent it started. */
    private fun route(deepLink: String?): Intent {
        val router = Robolectric.buildActivity(
            NotificationRouterActivity::class.java,
            Intent().putExtra("deepLink", deepLink)
        ).create().get()
        // The router finishes during create, after starting the next activity.
        assertTrue(router.isFinishing)
        return shadowOf(router).nextStartedActivity
    }

    @Test
    fun matchLinkOpensAPlayingPlayer() {
        // The match link carries no stream, so EXTRA_URL is the empty string.
        val next = route("arma://match/7")
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        assertEquals("", next.getStringExtra("EXTRA_URL"))

        // No player config exists, so there is no ad, and the empty URL is what gets played.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", shadowOf(player.findViewById<VideoView>(R.id.playerView)).videoURIString)
    }

    @Test
    fun anythingElseOpensHome() {
        assertEquals(MainActivity::class.java.name, route(null).component!!.className)
        assertEquals(MainActivity::class.java.name, route("arma://team/7").component!!.className)
    }
}
