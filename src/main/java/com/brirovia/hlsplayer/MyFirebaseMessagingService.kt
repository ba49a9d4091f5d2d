/*
 * Turns each incoming push message into a system notification. It takes the title and body from
 * the notification payload or from the data map. A tap either opens an http(s) url or passes the
 * deepLink extra to NotificationRouterActivity, through an immutable PendingIntent. The
 * notification is posted on the "default" channel. On API 33 and above it is dropped without
 * notice when POST_NOTIFICATIONS is not granted.
 */
package com.brirovia.hlsplayer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) { }

    override fun onMessageReceived(message: RemoteMessage) {
        // The notification payload wins over data. A data-only message with title "X" shows "X",
        // and with neither the title is "Bildirim". The body falls back to an empty string.
        val title = message.notification?.title ?: message.data["title"] ?: "Bildirim"
        val body  = message.notification?.body  ?: message.data["body"]  ?: ""
        val customUrl = message.data["url"]?.trim()

        val deep = message.data["deepLink"]?.trim()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs for every message. Recreating an existing channel does not change its
            // importance, so IMPORTANCE_HIGH applies only on first creation.
            val ch = NotificationChannel("default", "Genel Bildirimler", NotificationManager.IMPORTANCE_HIGH)
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(ch)
        }
        val tapIntent = if (!customUrl.isNullOrBlank() && (customUrl.startsWith("http://") || customUrl.startsWith("https://"))) {
            Intent(Intent.ACTION_VIEW, Uri.parse(customUrl))
        } else {
            Intent(this, NotificationRouterActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("deepLink", deep)
            }
        }

        // The id stays in 0..999999. For example, 1700000123456 ms gives 123456. Messages arriving
        // a multiple of 1000000 ms apart get the same id, and the later one replaces the earlier.
        // The id is also the request code, so router intents, which differ only in extras, keep
        // each notification's own deepLink.
        val id = (System.currentTimeMillis() % 1_000_000).toInt()
        val pi = PendingIntent.getActivity(
            this, id, tapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notif = NotificationCompat.Builder(this, "default")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pi)
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.POST_NOTIFICATIONS
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            // The notification is already built, but nothing is posted.
            if (!granted) return
        }
        NotificationManagerCompat.from(this).notify(id, notif)
    }
}
