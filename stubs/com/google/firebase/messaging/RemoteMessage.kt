// Stand-in for Firebase Cloud Messaging (see FirebaseMessaging.kt): one push message, its data
// keys and its notification payload.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification? = null
) {
    class Notification(val title: String?, val body: String?)
}
