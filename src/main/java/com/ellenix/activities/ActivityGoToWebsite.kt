/*
 * Shows an introduction text and a button that opens a link, both taken from the launching intent.
 * The markers in the text become line breaks, and a missing link closes the screen with a message.
 * Tapping the button shows an interstitial ad and then opens the link in Webview.
 */
package com.ellenix.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ellenix.R
import app.main.ViewIds
import app.utility.AdManager
import common.android.ui.helpers.ActivityLauncher

class ActivityGoToWebsite: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_web_introduction)
        val link=intent.getStringExtra("extraLink")
        findViewById<TextView>(ViewIds.textIntroduction)?.apply {
            val text: String = intent.getStringExtra("extraTextInformation") ?: ""
            this.text = text.replace("\$NN$", "\n\n").replace("\$N$", "\n")
        }
        if (link==null){
            ActivityLauncher.showMessage(this,"Some problem to open please try again")
            finish()
            return
        }
        findViewById<TextView>(ViewIds.btnGoToWeb)?.setOnClickListener(LinkClickListener(this,link))
    }

    /**
     * Opens the page only from the ad's completion callback, so the link waits until the
     * interstitial is done.
     */
    class LinkClickListener(private val website: ActivityGoToWebsite, private val link: String): View.OnClickListener {
        override fun onClick(v: View?) {
            AdManager.helper.showInterstitial(website){
                Webview.launch(website,link)
            }
        }
    }
}
