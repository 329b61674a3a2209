/*
 * Shares a URI, text or both as soon as it is constructed, either through the system chooser or
 * aimed at one installed app. The constructor maps the ShareTarget to a package name and calls
 * shareVia; ONLY_DOWNLOAD shares nothing. shareVia checks that the package is installed and, for
 * three targets, switches to a lite package when only that one is present. It then builds an
 * ACTION_SEND intent from the format and text. A missing app or any failure to start the share
 * ends in a toast, not an exception.
 */
package app.utility

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

class ShareHelper(var context: Context, var uri: Uri?, var format: ShareFileFormat,
                  shareWhich: ShareTarget, var text: String?) {
    init {
        // Two pairs of targets map to the same package, so the stories and status variants behave
        // like their base entries here.
        when (shareWhich) {
            // Null means no package filter, so the user picks the app from a chooser.
            ShareTarget.OTHER -> shareVia(null)
            ShareTarget.WHATSAPP -> shareVia("com.whatsapp")
            ShareTarget.INSTAGRAM -> shareVia("com.instagram.android")
            ShareTarget.INS_STORIES -> shareVia("com.instagram.android")
            ShareTarget.WHATSAPP_STATUS -> shareVia("com.whatsapp")
            ShareTarget.TWITTER -> shareVia("com.twitter.android")
            ShareTarget.YOUTUBE -> shareVia("com.google.android.youtube")
            ShareTarget.MESSENGER -> shareVia("com.facebook.orca")
            ShareTarget.FACEBOOK -> shareVia("com.facebook.katana")
            ShareTarget.ONLY_DOWNLOAD -> Unit
        }
    }

    enum class ShareTarget
    {
        OTHER,
        WHATSAPP,
        INSTAGRAM,
        INS_STORIES,
        WHATSAPP_STATUS,
        TWITTER,
        YOUTUBE,
        MESSENGER,
        FACEBOOK,
        ONLY_DOWNLOAD
    }

    enum class ShareFileFormat{VIDEO,IMAGE,TEXT,PDF}

    private fun shareVia(packageName: String?) {
        // The package actually targeted; it may become a lite variant below.
        var actPackage = packageName
        if (packageName != null) {
            if (!isAppInstalled(context, packageName)) {
                // For these three, the lite package is tried before giving up, and the message
                // still names the full package; other packages go straight to the check below.
                when (packageName) {
                    "com.facebook.orca" -> {
                        if (!isAppInstalled(context, "com.facebook.mlite")) {
                            showNotInstalledMessage(packageName)
                            return
                        } else
                            actPackage = "com.facebook.mlite"
                    }
                    "com.twitter.android" -> {
                        if (!isAppInstalled(context, "com.twitter.android.lite")) {
                            showNotInstalledMessage(packageName)
                            return
                        } else
                            actPackage = "com.twitter.android.lite"
                    }
                    "com.facebook.katana" -> {
                        if (!isAppInstalled(context, "com.facebook.lite")) {
                            showNotInstalledMessage(packageName)
                            return
                        } else
                            actPackage = "com.facebook.lite"
                    }
                }
                // Reports packages that have no lite fallback as missing; for a swapped package
                // this check repeats and passes.
                if (actPackage != null && !isAppInstalled(context, actPackage)) {
                    showNotInstalledMessage(actPackage)
                    return
                }
            }
        }


        try {

            val intent = Intent("android.intent.action.SEND")
            // Stream formats need a non-null uri; a null one throws, and the catch below shows a
            // toast.
            when (format) {
                ShareFileFormat.VIDEO -> {
                    intent.type = "video/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri!!)
                }
                ShareFileFormat.IMAGE -> {
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri!!)
                }
                // TEXT sets nothing here; its type and content come only from the text block
                // below.
                ShareFileFormat.TEXT -> {}
                ShareFileFormat.PDF -> {
                    intent.type = "application/pdf"
                    intent.putExtra(Intent.EXTRA_STREAM, uri!!)
                }
            }

            // Any text changes the type to text/plain, even when a stream was attached, and the
            // stream extra stays.
            text?.let {
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, text)
            }

            // Chooses the path from the original argument, but targets actPackage, which may be
            // the lite variant.
            if (packageName != null) {
                intent.setPackage(actPackage)
                context.startActivity(intent)
            } else
                context.startActivity(Intent.createChooser(intent, "Share Using"))

        } catch (e: Exception) {
            Toast.makeText(
                    context,
                    "SomeProblem please try again later.",
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun showNotInstalledMessage(packageName: String) {
        // Unknown packages fall through to a generic message.
        val message = when(packageName){
            "com.whatsapp" -> "Whatsapp app not installed your phone."
            "com.facebook.orca" -> "Messenger app not installed your phone."
            "com.facebook.katana" -> "Facebook app not installed your phone."
            "com.facebook.mlite" -> "Messenger app not installed your phone."
            "com.facebook.lite" -> "Facebook app not installed your phone."
            "com.instagram.android" -> "Instagram app not installed your phone."
            "com.twitter.android" -> "Twitter app not installed your phone."
            "com.twitter.android.lite" -> "Twitter app not installed your phone."
            "com.google.android.youtube" -> "Youtube app not installed your phone."
            else ->  "Something problem share please try again later."
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pm = context.getPackageManager()
        try {
            // Only NameNotFoundException means the app is not installed; the returned info itself
            // is ignored.
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }
}
