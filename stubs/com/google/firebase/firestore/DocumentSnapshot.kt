// Stand-in for Firebase Firestore: the fields of one document (null data for a missing one).
// A JSON object field comes back as a Map in document order; a field of another type than
// asked for reads as null.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(private val data: Map<String, Any?>?) {

    fun get(field: String): Any? = data?.get(field)

    fun <T : Any> get(field: String, valueType: Class<T>): T? {
        val value = data?.get(field) ?: return null
        @Suppress("UNCHECKED_CAST")
        return if (valueType.kotlin.javaObjectType.isInstance(value)) value as T else null
    }

    fun getLong(field: String): Long? = (data?.get(field) as? Number)?.toLong()
}
