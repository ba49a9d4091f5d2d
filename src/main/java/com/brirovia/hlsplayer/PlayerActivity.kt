/*
 * Decides once, from the first player config or the first error the repository delivers, whether
 * an ad plays before the stream passed as EXTRA_URL. applyConfig shows the mid-bottom banner and
 * then either plays the stream at once or plays the ad with a click layer, a skip control shown
 * after adSkipSeconds, and a completion listener. play tears those down and starts the stream. The
 * single showSkip runnable is shared so that play and onDestroy can cancel it.
 */
package com.brirovia.hlsplayer

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.brirovia.hlsplayer.data.HomeRepository
import com.brirovia.hlsplayer.data.PlayerConfig
import com.google.firebase.firestore.ListenerRegistration

/** Plays EXTRA_URL, after the ad of the brand project's player config when it has one. */
class PlayerActivity : AppCompatActivity() {

    private var registration: ListenerRegistration? = null
    /**
     * Set by firstOnly. The registration stays open until onDestroy, so later config updates still
     * arrive but are ignored.
     */
    private var configured = false
    private lateinit var player: VideoView
    private lateinit var adClickLayer: View
    private lateinit var skipContainer: View
    /**
     * One Runnable instance is kept so that removeCallbacks can match the one posted in
     * applyConfig.
     */
    private val showSkip = Runnable { skipContainer.visibility = View.VISIBLE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        player = findViewById(R.id.playerView)!!
        adClickLayer = findViewById(R.id.adClickLayer)!!
        skipContainer = findViewById(R.id.skipContainer)!!
        // A missing extra becomes "", which play still passes to setVideoURI;
        // NotificationRouterTest checks that case.
        val url = intent.getStringExtra("EXTRA_URL") ?: ""

        registration = HomeRepository().listenPlayerConfig({ config ->
            firstOnly { applyConfig(config, url) }
        }) { e ->
            Log.e("Player", "Oynatıcı ayarı okunamadı", e)
            // On a read error there is no banner and no ad; the stream starts directly.
            firstOnly { play(url) }
        }
    }

    /** Only the first config (or error) decides what plays. */
    private fun firstOnly(action: () -> Unit) {
        if (configured) return
        configured = true
        action()
    }

    private fun applyConfig(config: PlayerConfig, url: String) {
        val bannerContainer = findViewById<View>(R.id.bannerContainer)!!
        BannerLoader.show(findViewById<ImageView>(R.id.bannerMidBottom)!!, config.bannerUrl, config.bannerLink, bannerContainer)
        findViewById<View>(R.id.bannerClose)!!.setOnClickListener { bannerContainer.visibility = View.GONE }

        // Both conditions are needed for an ad. adEnabled true with adUrl "" plays the stream at
        // once, and so does adEnabled false with an adUrl set.
        if (!config.adEnabled || config.adUrl.isEmpty()) {
            play(url)
            return
        }
        adClickLayer.visibility = View.VISIBLE
        adClickLayer.setOnClickListener { BannerLoader.openUrl(this, config.adClickUrl) }
        findViewById<View>(R.id.skipButton)!!.setOnClickListener { play(url) }
        // When the ad ends without a skip, the stream starts. play clears this listener so the
        // stream's own end does not restart it.
        player.setOnCompletionListener { play(url) }
        // Converts seconds to milliseconds: adSkipSeconds 5 posts showSkip 5000 ms later.
        skipContainer.postDelayed(showSkip, config.adSkipSeconds * 1000)
        player.setVideoURI(Uri.parse(config.adUrl))
        player.start()
    }

    /** Plays [url], leaving the ad and its controls behind. */
    private fun play(url: String) {
        // Cancels a pending showSkip so a skip control does not appear over the stream after an
        // early skip.
        skipContainer.removeCallbacks(showSkip)
        skipContainer.visibility = View.GONE
        adClickLayer.visibility = View.GONE
        player.setOnCompletionListener(null)
        player.setVideoURI(Uri.parse(url))
        player.start()
    }

    override fun onDestroy() {
        registration?.remove()
        // A showSkip still pending would otherwise run against the views of a destroyed activity.
        skipContainer.removeCallbacks(showSkip)
        super.onDestroy()
    }
}
