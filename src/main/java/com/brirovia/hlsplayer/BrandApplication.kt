/*
 * Sets up a second, named Firebase app from string resources, exposes its Firestore instance
 * through a static property, and configures push messaging. onCreate builds the options, reuses
 * the "brandApp" instance or creates it, and then assigns brandDb. HomeRepository reads brandDb
 * when it is constructed, so this must run first. Topic subscriptions are then changed on a
 * background coroutine.
 */
package com.brirovia.hlsplayer

import android.app.Application
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class BrandApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        val brandOptions = FirebaseOptions.Builder()
            .setApiKey(getString(R.string.brand_api_key))
            .setApplicationId(getString(R.string.brand_app_id))
            .setProjectId(getString(R.string.brand_project_id))
            .setStorageBucket(getString(R.string.brand_bucket))
            .build()

        val appName = "brandApp"
        // getInstance throws IllegalStateException when no app has this name, so the catch creates
        // the app on first use and reuses it afterwards.
        val brandApp = try {
            FirebaseApp.getInstance(appName)
        } catch (e: IllegalStateException) {
            FirebaseApp.initializeApp(this, brandOptions, appName)!!
        }

        brandDb = FirebaseFirestore.getInstance(brandApp)

        // FCM etkin
        FirebaseMessaging.getInstance().isAutoInitEnabled = true

        // Arka planda topic yönetimi (await ile)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The calls run in order, and each await suspends until its task finishes. A
                // failure in any of them skips the rest and is logged.
                FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic("restbet").await()
                FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic("all").await()
                FirebaseMessaging.getInstance()
                    .subscribeToTopic("betpas").await()
                Log.i("FCM", "Subscribed to betpas")
            } catch (e: Exception) {
                Log.e("FCM", "Topic ayarlanamadı", e)
            }
        }
    }

    companion object {
        /**
         * Until onCreate assigns it, reading brandDb throws UninitializedPropertyAccessException.
         * Only this class can set it.
         */
        @JvmStatic
        lateinit var brandDb: FirebaseFirestore
            private set
    }
}
