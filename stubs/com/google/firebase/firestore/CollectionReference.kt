// Stand-in for Firebase Firestore: a collection is a sub-folder of the documents folder.
package com.google.firebase.firestore

class CollectionReference internal constructor(private val path: String) {

    fun document(documentPath: String): DocumentReference = DocumentReference("$path/$documentPath")
}
