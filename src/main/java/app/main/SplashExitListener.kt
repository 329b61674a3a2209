/*
 * A dialog handler that dismisses the dialog unless the splash is already finishing, then finishes
 * the splash in every case.
 */
package app.main

import android.content.DialogInterface
import com.ellenix.Splash

class SplashExitListener(private val splash: Splash) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (!splash.isFinishing) dialog!!.dismiss();
        splash.finish()
    }
}
