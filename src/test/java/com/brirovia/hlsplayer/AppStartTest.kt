/*
 * Checks BrandApplication's start-up. It sets up a "brandApp" Firebase app for the brand project
 * beside the default shared project, binds brandDb to that app's Firestore, and reuses the app
 * when onCreate runs again. The second test checks which messaging topics a start leaves
 * subscribed and that auto-init is switched back on.
 */
package com.brirovia.hlsplayer

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class AppStartTest {

    /**
     * Cast to BrandApplication so that the tests can call onCreate again to simulate a new start.
     */
    private val app = RuntimeEnvironment.getApplication() as BrandApplication

    @Test
    fun brandAppHoldsTheBrandProjectAndIsReusedOnANewStart() {
        val brandApp = FirebaseApp.getInstance("brandApp")
        assertEquals("hlsplayer-betpas", brandApp.options.projectId)
        assertEquals("hlsplayer-shared", FirebaseApp.getInstance().options.projectId)
        assertSame(FirebaseFirestore.getInstance(brandApp), BrandApplication.brandDb)
        assertNotSame(FirebaseFirestore.getInstance(), BrandApplication.brandDb)

        // A second start must reuse the registered app rather than register another one under
        // "brandApp".
        app.onCreate()
        assertSame(brandApp, FirebaseApp.getInstance("brandApp"))
    }

    @Test
    fun startLeavesRestbetAndAllJoinsBetpasAndTurnsAutoInitOn() {
        // The subscribed topics are read back from these preferences under the "topics" key.
        val prefs = app.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE)
        val topics = { prefs.getStringSet("topics", emptySet()) }
        // Subscription results come back through the main looper, so waitFor polls until the set
        // is exactly betpas.
        waitFor { topics() == setOf("betpas") }

        // Seeds outdated topics and turns auto-init off, so the next start must leave restbet and
        // all, join betpas, and turn auto-init back on.
        prefs.edit().putStringSet("topics", setOf("restbet", "all")).commit()
        FirebaseMessaging.getInstance().isAutoInitEnabled = false
        app.onCreate()
        waitFor { topics() == setOf("betpas") }
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled)
    }
}
