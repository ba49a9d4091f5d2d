// Stand-in for Cloud Firestore (see FirebaseFirestore.kt): the error a listener is given.
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException(message: String) : FirebaseException(message)
