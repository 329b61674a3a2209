// Stand-in for Firebase Firestore: a document is the JSON file "<folder>/<path>.json".
// get() reads it at once and returns a finished Task; listeners still run on the main thread.
// A missing file gives a snapshot with no fields; an unreadable or malformed one fails the task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.ToNumberPolicy
import java.io.File

class DocumentReference internal constructor(private val path: String) {

    fun get(): Task<DocumentSnapshot> {
        val file = File(System.getProperty("firestore.dir", "stubs/firestore"), "$path.json")
        if (!file.exists()) return Tasks.forResult(DocumentSnapshot(null))
        return try {
            // Integers come back as Long, other numbers as Double, objects as ordered maps.
            val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
            val data = gson.fromJson(file.readText(), Any::class.java) as? Map<*, *>
                ?: throw JsonParseException("not a JSON object: $file")
            @Suppress("UNCHECKED_CAST")
            Tasks.forResult(DocumentSnapshot(data as Map<String, Any?>))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }
}
