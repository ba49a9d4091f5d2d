/*
 * Builds the Home screen from two live HomeRepository listeners. One fills the hero texts, the
 * live badge and the watch button; the other passes the banner URLs and links to BannerLoader for
 * the two banner slots. Both registrations are collected so that onDestroy can remove them
 * together. A tap on the watch button starts PlayerActivity with the hero's streamUrl as
 * EXTRA_URL. On a first start on Android 13 or later, the notification permission is requested if
 * it is not yet granted.
 */
package com.brirovia.hlsplayer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.brirovia.hlsplayer.data.HomeHero
import com.brirovia.hlsplayer.data.HomeRepository
import com.google.firebase.firestore.ListenerRegistration

/** Home: the hero of the shared project and the banners of the brand project. */
class MainActivity : AppCompatActivity() {

    /**
     * Holds every listener registered in onCreate; onDestroy removes them all at once, so
     * snapshots stop reaching this activity's views.
     */
    private val registrations = mutableListOf<ListenerRegistration>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val bannerTop = findViewById<ImageView>(R.id.bannerBelowHero)!!
        val bannerBottom = findViewById<ImageView>(R.id.bannerBelowDiscount)!!

        // BrandApplication has set brandDb by now.
        val repository = HomeRepository()
        registrations += repository.listenHero(::showHero) { e -> Log.e("Home", "Hero okunamadı", e) }
        // Each banners snapshot calls BannerLoader.show for both slots, so an empty URL in either
        // field hides that slot on this update.
        registrations += repository.listenBanners({ banners ->
            BannerLoader.show(bannerTop, banners.bannerTopUrl, banners.bannerTopLink)
            BannerLoader.show(bannerBottom, banners.bannerBottomUrl, banners.bannerBottomLink)
        }) { e -> Log.e("Home", "Bannerlar okunamadı", e) }

        // Without this permission MyFirebaseMessagingService shows no notification.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // The savedInstanceState check keeps a recreated activity from asking again.
            // MainActivityTest shows that no request is made once the permission is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
        }
    }

    /**
     * Runs for each hero snapshot and rewrites every hero view. It also replaces the click
     * listener, so after an update a tap opens the newer streamUrl, not the one captured first.
     */
    private fun showHero(hero: HomeHero) {
        findViewById<TextView>(R.id.heroTitle)!!.text = hero.title
        findViewById<TextView>(R.id.heroSubtitle)!!.text = hero.subtitle
        findViewById<View>(R.id.heroLiveBadge)!!.visibility = if (hero.isLive) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.heroWatchBtn)!!.apply {
            text = hero.buttonText
            setOnClickListener {
                startActivity(Intent(this@MainActivity, PlayerActivity::class.java).putExtra("EXTRA_URL", hero.streamUrl))
            }
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so that no listener outlives the activity.
        registrations.forEach { it.remove() }
        super.onDestroy()
    }
}
