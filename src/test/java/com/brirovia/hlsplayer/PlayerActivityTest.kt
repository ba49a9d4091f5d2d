package com.brirovia.hlsplayer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.brirovia.hlsplayer.data.HomeRepository
import com.brirovia.hlsplayer.data.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Uses brandDb's app_config/player document. The first test traces how listenPlayerConfig maps raw
 * fields; the others open the player with a fixed stream and check the ad path with its timed skip
 * control, and the no-ad path with the closable banner.
 */
@RunWith(AppTestRunner::class)
class PlayerActivityTest {

    private val config = BrandApplication.brandDb.collection("app_config").document("player")
    private val stream = "https://cdn.example/canli.m3u8"

    private fun openPlayer(): PlayerActivity {
        val player = Robolectric.buildActivity(
            PlayerActivity::class.java, Intent().putExtra("EXTRA_URL", stream)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return player
    }

    private fun PlayerActivity.playing() = shadowOf(findViewById<VideoView>(R.id.playerView)).videoURIString
    private fun PlayerActivity.visibility(id: Int) = findViewById<View>(id)!!.visibility

    @Test
    fun configFieldsFallBackAsTheRulesSay() {
        val seen = mutableListOf<PlayerConfig>()
        // The error handler throws, so any read error fails the test.
        val registration = HomeRepository().listenPlayerConfig({ seen += it }) { throw it }
        fun after(fields: Map<String, Any?>): PlayerConfig {
            config.set(fields)
            shadowOf(Looper.getMainLooper()).idle()
            return seen.last()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // With no document, the defaults are adEnabled false, adSkipSeconds 10, and empty strings.
        assertEquals(PlayerConfig(false, 10, "", "", "", ""), seen.single())

        // The number 12.7 becomes 12. With bannerUrl and bannerLink absent, the bannerMidBottom
        // fields fill them.
        val fallback = after(mapOf("adSkipSeconds" to 12.7, "bannerMidBottomUrl" to "b.png", "bannerMidBottomLink" to "l"))
        assertEquals(12L, fallback.adSkipSeconds)
        assertEquals("b.png", fallback.bannerUrl)
        assertEquals("l", fallback.bannerLink)

        // The string "15" is parsed to 15. An empty bannerUrl that is present is kept, and
        // bannerMidBottomUrl is not used.
        val kept = after(mapOf("adSkipSeconds" to "15", "bannerUrl" to "", "bannerMidBottomUrl" to "b.png"))
        assertEquals(15L, kept.adSkipSeconds)
        assertEquals("", kept.bannerUrl)
        // A string that does not parse falls back to 10.
        assertEquals(10L, after(mapOf("adSkipSeconds" to "on beş")).adSkipSeconds)

        // After remove, the set below delivers nothing. seen stays at 4: the first snapshot plus
        // the three earlier sets.
        registration.remove()
        after(mapOf("adEnabled" to true))
        assertEquals(4, seen.size)
    }

    @Test
    fun adPlaysFirstSkipShowsAfterItsSecondsAndPlaysTheStream() {
        config.set(mapOf(
            "adEnabled" to true, "adUrl" to "https://ads.example/reklam.m3u8",
            "adClickUrl" to "https://ads.example/tikla", "adSkipSeconds" to 5L
        ))
        val player = openPlayer()
        assertEquals("https://ads.example/reklam.m3u8", player.playing())

        // At 4 of the 5 seconds the skip control is still hidden; one more second reaches
        // adSkipSeconds and shows it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(View.GONE, player.visibility(R.id.skipContainer))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, player.visibility(R.id.skipContainer))

        // While the ad plays, the click layer opens adClickUrl.
        player.findViewById<View>(R.id.adClickLayer)!!.performClick()
        assertEquals("https://ads.example/tikla", shadowOf(player).nextStartedActivity.dataString)

        // Skip switches to the stream and hides both the skip control and the click layer.
        player.findViewById<View>(R.id.skipButton)!!.performClick()
        assertEquals(stream, player.playing())
        assertEquals(View.GONE, player.visibility(R.id.skipContainer))
        assertEquals(View.GONE, player.visibility(R.id.adClickLayer))
    }

    /**
     * adEnabled false wins over a set adUrl, so the stream plays at once while the banner loads
     * from ImageServer.
     */
    @Test
    fun withoutTheAdTheStreamPlaysAtOnceAndTheBannerCanBeClosed() = ImageServer().use { server ->
        config.set(mapOf(
            "adEnabled" to false, "adUrl" to "https://ads.example/reklam.m3u8",
            "bannerUrl" to server.url, "bannerLink" to "https://promo.example/orta"
        ))
        val player = openPlayer()
        assertEquals(stream, player.playing())

        val banner = player.findViewById<ImageView>(R.id.bannerMidBottom)!!
        assertEquals(View.VISIBLE, player.visibility(R.id.bannerContainer))
        waitFor { banner.drawable != null }
        banner.performClick()
        assertEquals("https://promo.example/orta", shadowOf(player).nextStartedActivity.dataString)

        // The close button hides the whole banner container.
        player.findViewById<View>(R.id.bannerClose)!!.performClick()
        assertEquals(View.GONE, player.visibility(R.id.bannerContainer))
    }
}
