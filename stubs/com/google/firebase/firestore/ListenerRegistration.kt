// Stand-in for Cloud Firestore (see FirebaseFirestore.kt).
package com.google.firebase.firestore

interface ListenerRegistration {
    fun remove()
}
