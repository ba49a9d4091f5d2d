// Stand-in for Cloud Firestore (see FirebaseFirestore.kt).
package com.google.firebase.firestore

class CollectionReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String
) {
    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")
}
