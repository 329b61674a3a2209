// Stand-in for Firebase Firestore: documents are JSON files read from a local folder.
// The folder is the system property "firestore.dir" (default "stubs/firestore"), and the
// document "coll/id" is the file "<folder>/coll/id.json".
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(collectionPath)

    fun document(documentPath: String): DocumentReference = DocumentReference(documentPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}
