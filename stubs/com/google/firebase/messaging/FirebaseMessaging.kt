// Stand-in for Firebase Cloud Messaging: topic calls of the real SDK go through Play services to
// Google's push server, neither of which can be had here. The device's topic set and the auto-init
// flag are kept in the app's SharedPreferences "fcm_stand_in" (keys "topics", "auto_init").
package com.google.firebase.messaging

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class FirebaseMessaging private constructor(private val prefs: SharedPreferences) {

    var isAutoInitEnabled: Boolean
        get() = prefs.getBoolean("auto_init", true)
        set(value) {
            prefs.edit().putBoolean("auto_init", value).apply()
        }

    fun subscribeToTopic(topic: String): Task<Void?> = changeTopics { it + topic }

    fun unsubscribeFromTopic(topic: String): Task<Void?> = changeTopics { it - topic }

    // One worker thread applies the changes in the order they were asked for.
    private fun changeTopics(change: (Set<String>) -> Set<String>): Task<Void?> =
        Tasks.call(worker, Callable {
            val topics = prefs.getStringSet("topics", emptySet())!!
            prefs.edit().putStringSet("topics", change(topics)).commit()
            null
        })

    companion object {
        private val worker = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getInstance() = FirebaseMessaging(
            FirebaseApp.getInstance().applicationContext
                .getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE)
        )
    }
}
