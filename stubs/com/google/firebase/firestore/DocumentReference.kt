// Stand-in for Cloud Firestore (see FirebaseFirestore.kt). Listeners get the current snapshot when
// they register and again after each set, on the main thread, until they are removed.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String
) {
    private val main = Handler(Looper.getMainLooper())

    /** Replaces the whole document with [data]. */
    fun set(data: Map<String, Any?>): Task<Void?> {
        val listeners = synchronized(firestore) {
            firestore.documents[path] = HashMap(data)
            firestore.listeners[path].orEmpty().toList()
        }
        listeners.forEach(::deliver)
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        synchronized(firestore) { firestore.listeners.getOrPut(path) { mutableListOf() }.add(listener) }
        deliver(listener)
        return object : ListenerRegistration {
            override fun remove() {
                synchronized(firestore) { firestore.listeners[path]?.remove(listener) }
            }
        }
    }

    private fun deliver(listener: EventListener<DocumentSnapshot>) {
        val snapshot = DocumentSnapshot(synchronized(firestore) { firestore.documents[path] })
        main.post {
            val registered = synchronized(firestore) { firestore.listeners[path]?.contains(listener) == true }
            if (registered) listener.onEvent(snapshot, null)
        }
    }
}
