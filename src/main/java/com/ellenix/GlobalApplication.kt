/*
 * Application subclass whose onCreate only defers to the superclass.
 */
package com.ellenix

import android.app.Application

class GlobalApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
