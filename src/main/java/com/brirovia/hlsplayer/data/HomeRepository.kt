/*
 * Maps three Firestore documents to home-screen models through snapshot listeners. The hero comes
 * from the default Firestore, and banners and player config come from BrandApplication's instance.
 * Each listen method returns a registration that the caller must remove to stop updates. On an
 * error the callback gets the exception and no model for that event.
 */
package com.brirovia.hlsplayer.data

import com.brirovia.hlsplayer.BrandApplication
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class HomeRepository {

    private val sharedDb = FirebaseFirestore.getInstance()
    /**
     * Read once at construction. It throws if BrandApplication.onCreate has not yet run.
     */
    private val brandDb  = BrandApplication.brandDb

    /** Hero listener (shared Firestore) */
    fun listenHero(onChanged: (HomeHero) -> Unit, onError: (Exception) -> Unit): ListenerRegistration {
        return sharedDb.collection("home").document("hero")
            .addSnapshotListener { snap, e ->
                if (e != null) { onError(e); return@addSnapshotListener }
                // A missing document yields HomeHero() defaults. In an existing document, a
                // missing isLive counts as true and a missing buttonText becomes "Canlı İzle".
                if (snap != null && snap.exists()) {
                    val hero = HomeHero(
                        title      = snap.getString("title") ?: "",
                        subtitle   = snap.getString("subtitle") ?: "",
                        streamUrl  = snap.getString("streamUrl") ?: "",
                        isLive     = snap.getBoolean("isLive") ?: true,
                        buttonText = snap.getString("buttonText") ?: "Canlı İzle"
                    )
                    onChanged(hero)
                } else {
                    onChanged(HomeHero()) // ← boş hero
                }
            }
    }

    /** Banner listener (brand Firestore) */
    fun listenBanners(onChanged: (HomeBanners) -> Unit, onError: (Exception) -> Unit): ListenerRegistration {
        return brandDb.collection("home").document("banners")
            .addSnapshotListener { snap, e ->
                if (e != null) { onError(e); return@addSnapshotListener }
                // Unlike the hero, the document's existence is not checked, so a missing document
                // gives all-empty banners.
                val banners = HomeBanners(
                    bannerTopUrl      = snap?.getString("bannerTopUrl") ?: "",
                    bannerBottomUrl   = snap?.getString("bannerBottomUrl") ?: "",
                    bannerTopLink     = snap?.getString("bannerTopLink") ?: "",
                    bannerBottomLink  = snap?.getString("bannerBottomLink") ?: ""
                )
                onChanged(banners)
            }
    }

    fun listenPlayerConfig(
        onChanged: (PlayerConfig) -> Unit,
        onError: (Exception) -> Unit
    ): ListenerRegistration {
        return brandDb.collection("app_config").document("player")
            .addSnapshotListener { snap, e ->
                if (e != null) { onError(e); return@addSnapshotListener }

                // Değer number veya string olabilir → güvenli parse
                val skipAny = snap?.get("adSkipSeconds")
                // A number 15 gives 15 and 7.9 truncates to 7. The string "15" gives 15, while
                // "abc", a missing field or any other type gives 10.
                val skip = when (skipAny) {
                    is Number -> skipAny.toLong()
                    is String -> skipAny.toLongOrNull() ?: 10L
                    else -> 10L
                }

                val cfg = PlayerConfig(
                    adEnabled    = snap?.getBoolean("adEnabled") ?: false,
                    adSkipSeconds= skip,                                 // varsayılan 10
                    adUrl        = snap?.getString("adUrl") ?: "",
                    adClickUrl   = snap?.getString("adClickUrl") ?: "",
                    // yoksa bannerMidBottomUrl
                    bannerUrl    = snap?.getString("bannerUrl")
                        ?: snap?.getString("bannerMidBottomUrl") ?: "",
                    // yoksa bannerMidBottomLink
                    bannerLink   = snap?.getString("bannerLink")
                        ?: snap?.getString("bannerMidBottomLink") ?: ""
                )
                onChanged(cfg)
            }
    }
}
