/*
 * Feeds RemoteMessages to MyFirebaseMessagingService and inspects the notifications it posts. It
 * checks their title and text, the "default" channel, and the intent a tap sends. receive expects
 * exactly one notification and cancels it, so each call starts from an empty list.
 */
package com.brirovia.hlsplayer

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PushTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A single service instance is shared by all messages in a test.
     */
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    private val notifications = app.getSystemService(NotificationManager::class.java)!!

    /** Delivers [message] and gives the one notification it shows, with the intent its tap sends. */
    private fun receive(message: RemoteMessage): Pair<Notification, Intent> {
        service.onMessageReceived(message)
        // single fails if a message posts no notification or more than one.
        val notification = shadowOf(notifications).allNotifications.single()
        notifications.cancelAll()
        assertEquals("default", notification.channelId)
        return notification to shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun httpUrlTapsToTheBrowserOtherMessagesToTheRouter() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        // The url is trimmed and is http(s), so the tap opens the browser. The notification part's
        // title and body win over the data title.
        val (web, webTap) = receive(RemoteMessage(
            mapOf("url" to " https://example.com/mac ", "title" to "veri", "deepLink" to "arma://match/1"),
            RemoteMessage.Notification("Gol!", "1-0")
        ))
        assertEquals("Gol!", web.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("1-0", web.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(Intent.ACTION_VIEW, webTap.action)
        assertEquals("https://example.com/mac", webTap.dataString)

        // An ftp url is not treated as a web link, so the tap goes to the router with the
        // deepLink. The title comes from data and the text is empty.
        val (deep, deepTap) = receive(RemoteMessage(
            mapOf("url" to "ftp://example.com/x", "title" to "Maç başlıyor", "deepLink" to "arma://match/7")
        ))
        assertEquals("Maç başlıyor", deep.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("", deep.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(NotificationRouterActivity::class.java.name, deepTap.component!!.className)
        assertEquals("arma://match/7", deepTap.getStringExtra("deepLink"))

        // An empty message gets the title "Bildirim" and a tap intent without a deepLink.
        val (plain, plainTap) = receive(RemoteMessage(emptyMap()))
        assertEquals("Bildirim", plain.extras.getString(Notification.EXTRA_TITLE))
        assertNull(plainTap.getStringExtra("deepLink"))
    }

    @Test
    fun anOlderRouterNotificationKeepsItsDeepLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Both notifications must stay shown, each with its own deep link.
        service.onMessageReceived(RemoteMessage(mapOf("deepLink" to "arma://match/1")))
        Thread.sleep(2) // the id comes from the clock: two messages in one ms share it
        service.onMessageReceived(RemoteMessage(mapOf("deepLink" to "arma://match/2")))
        val links = shadowOf(notifications).allNotifications
            .map { shadowOf(it.contentIntent).savedIntent.getStringExtra("deepLink") }
        // Sorted before comparing, so the order in which notifications are listed does not matter.
        assertEquals(listOf("arma://match/1", "arma://match/2"), links.sortedBy { it })
    }

    @Test
    fun nothingIsShownWithoutPostNotifications() {
        // With the permission denied, the service posts nothing, even for a valid url.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(RemoteMessage(mapOf("url" to "https://example.com")))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
