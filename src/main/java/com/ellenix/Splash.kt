/*
 * Splash screen that starts the logo animation and then takes one of two paths. Either it fetches
 * the config document from Firestore and routes on to Home or to an update dialog, or it shows a
 * network-issue dialog. Both Firestore listeners wrap one FetchConfigFunction built from a success
 * lambda and a failure lambda.
 */
package com.ellenix

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.main.NavigateHomeAction
import app.main.SplashExitListener
import app.config.ConfigFailureListener
import app.config.FetchConfigFunction
import app.config.RemoteConfigSuccessListener
import app.updatedialog.UpdateDialog
import app.utility.ProxyChecker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FirebaseFirestore
import common.android.ui.helpers.ActivityLauncher

class Splash : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)



        val logoView: ImageView = findViewById(R.id.logo)
        // The cast throws unless the logo's drawable is an AnimationDrawable.
        val frameAnimation: AnimationDrawable = logoView.drawable as AnimationDrawable
        frameAnimation.start()

        // Config is fetched only when no proxy is set. Otherwise only a message with Exit appears
        // and Home is never opened.
        if (ProxyChecker.isNoProxyConfigured()) {

            val fetchConfig = FetchConfigFunction({map, update ->
                val apkVersion = update.timestamp.toInt()
                val installedVersion = packageManager.getPackageInfo(packageName, 0).versionCode

                val updateAvailable = installedVersion < apkVersion

                // Built on every successful fetch; its dismissal runs NavigateHomeAction for this
                // splash.
                UpdateDialog(this, updateAvailable, update.forced, update.title, update.message, update.link).apply {
                    onDismiss = NavigateHomeAction(this@Splash)
                }

                // With no update, Home opens at once and the splash finishes; with an update,
                // leaving is left to the dialog.
                if (!updateAvailable) {
                    ActivityLauncher.launch(this, HomeActivity::class.java)
                    finish()
                }

            }, {

                // On failure the user gets a message and the splash closes without opening Home.
                ActivityLauncher.showMessage(this, "Some problem please try again later.")
                finish()

            })

            // Reads the config document once; the outcome reaches fetchConfig through one of the
            // two listeners.
            FirebaseFirestore.getInstance().collection("Control Panel").document("config").get().addOnSuccessListener(RemoteConfigSuccessListener(fetchConfig))
                    .addOnFailureListener(ConfigFailureListener(fetchConfig))

        } else {

            lifecycle.currentState.apply {

                // A dialog is shown unless the activity is already destroyed. Then a short
                // message is used instead.
                if (this.isAtLeast(Lifecycle.State.INITIALIZED)) {

                    MaterialAlertDialogBuilder(this@Splash)
                            .setMessage("Network issues detected. Sorry for inconveniences")
                            .setPositiveButton("Exit", SplashExitListener(this@Splash))
                            .show()

                } else {
                    ActivityLauncher.showMessage(this@Splash, "Network issues detected. Sorry for inconveniences")
                }

            }



        }

    }

}
