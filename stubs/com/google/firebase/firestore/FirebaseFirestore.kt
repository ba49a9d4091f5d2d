// Stand-in for Cloud Firestore: its SDK is not served here and its server can't be reached.
// Documents are kept in memory, one store for each Firebase app (and so for its project).
// DocumentReference.set is the one way in, as the console would write a document.
package com.google.firebase.firestore

import com.google.firebase.FirebaseApp
import java.util.IdentityHashMap

class FirebaseFirestore private constructor() {

    internal val documents = HashMap<String, Map<String, Any?>>()
    internal val listeners = HashMap<String, MutableList<EventListener<DocumentSnapshot>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        // FirebaseApp equals by name; a new app under an old name gets a store of its own.
        private val instances = IdentityHashMap<FirebaseApp, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            synchronized(instances) { instances.getOrPut(app) { FirebaseFirestore() } }
    }
}
