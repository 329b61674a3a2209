/*
 * Groups stateless helpers used across the app for opening links, checking connectivity, hashing
 * text, showing a list-choice dialog and sharing. No function keeps state between calls;
 * shareMessage is the only mutable field.
 */
package app.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppUtils {
    @JvmStatic
    fun openAppLink(context: Context, appLink: String) {
        // The link is handed to whichever app handles ACTION_VIEW for that URI.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appLink))
        ContextCompat.startActivity(context, browserIntent, null)
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 23 the older NetworkInfo is checked; from API 23 on, the capabilities of the
        // active network are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetworkInfo = cm.activeNetworkInfo
            if (activeNetworkInfo != null) {
                // Only Wi-Fi or mobile counts, so, for example, a device on Ethernet alone returns
                // false on either path.
                return activeNetworkInfo.isConnected
                        && (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                        || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
            }
        } else {
            val network = cm.activeNetwork
            if (network != null) {
                val capabilities = cm.getNetworkCapabilities(network)
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }
        }
        return false
    }

    @JvmStatic
    fun md5(sInput: String): String {
        val MD5 = "MD5"
        var algorithm: String? = ""
        try {
            // The digest name comes from the MD5.algorithm system property and falls back to MD5.
            algorithm = System.getProperty("MD5.algorithm", MD5)
        } catch (e: java.lang.SecurityException) {
        }
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Kotlin's toByteArray encodes as UTF-8; an MD5 digest is 16 bytes, so the result is 32
        // hex characters.
        val textBytes = sInput.toByteArray()
        var bytes: ByteArray? = null
        // The whole input goes into the digest at once.
        md?.update(textBytes)
        if (md != null) {
            bytes = md.digest()
        }
        // BigInteger reads the digest as unsigned, and the padding keeps leading zeros, so the hex
        // always has two digits per digest byte.
        return BigInteger(1, bytes).toString(16).padStart(bytes!!.size * 2, '0')
    }

    fun showChoiceDialog(context: Context, title: String, arrayList: ArrayList<String>, callback: (Int) -> Unit) {
        val alert = MaterialAlertDialogBuilder(context)
        alert.setTitle(title)
        // setItems needs an array, so the list is copied in order, and the index passed back
        // matches the position in arrayList.
        val listItems = Array(arrayList.count()) {
            arrayList[it]
        }
        val listener = ChoiceClickListener(title, arrayList) {
            callback(it)
        }
        alert.setItems(listItems, listener)
        alert.show()
    }

    class ChoiceClickListener(title: String, items: ArrayList<String>, val callback: (Int) -> Unit) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The dialog is dismissed before the callback runs.
            dialog!!.dismiss()
            callback.invoke(which)
        }
    }

    @JvmField
    var shareMessage = "\uD83C\uDDEE\uD83C\uDDF3 *Digital India app released. Keep all services at one place " +
            "डिजिटल इंडिया ऐप जारी किया गया है। सभी सेवाओं को एक स्थान पर रखें \uD83C\uDDEE\uD83C\uDDF3*\n" +
            "\n" +
            "\uD83D\uDC49\uD83C\uDFFC Latest jobs and Exams \n" +
            "\uD83D\uDC49\uD83C\uDFFC Apply Government Jobs directly \n" +
            "\uD83D\uDC49\uD83C\uDFFC Apply Loans directly \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Aadhaar Card \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Pan Card \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Driving License \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Train booking \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Net Banking \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Yojanas  \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Train Service  \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Bus Service  \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Lpg Gas Service  \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Ration Card Service  \n" +
            "\uD83D\uDC49\uD83C\uDFFC  Courier Track Service  \n" +
            "\uD83D\uDC49\uD83C\uDFFC *Download & Use | डाउनलोड करें और उपयोग करें* https://play.google.com/store/apps/details?id=com.ellenix&hl=en"
}
