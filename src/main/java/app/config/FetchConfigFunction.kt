/*
 * A function object taking the config map: invoking it reads the update document from Firestore,
 * then calls back onSuccess with the map and an UpdateInfo, or onFailure.
 */
package app.config

import app.updatedialog.UpdateInfo
import com.google.firebase.firestore.FirebaseFirestore

class FetchConfigFunction(
        val onSuccess: (HashMap<String, Any>, updateInfo: UpdateInfo) -> Unit,
        val onFailure: () -> Unit
) : (HashMap<String, Any>) -> Unit {

    override fun invoke(configData: HashMap<String, Any>) {
        FirebaseFirestore.getInstance()
                .document("Control Panel/update").get()
                .addOnSuccessListener(AlertConfigSuccessListener(this, configData))
                .addOnFailureListener(ConfigFailureListener(this))

    }
}
