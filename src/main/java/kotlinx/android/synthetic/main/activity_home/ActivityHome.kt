/*
 * Extension properties that give any Activity typed access to the home layout's views; each read
 * runs findViewById again, so nothing is cached between reads.
 */
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ellenix.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Views of activity_home, looked up by id on each read.
 */
val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
/**
 * Declared nullable, so callers must handle an activity whose layout lacks this id.
 */
val Activity.bottomNavigationView: BottomNavigationView? get() = findViewById(R.id.bottomNavigationView)
val Activity.shareApp: View get() = findViewById(R.id.shareApp)
val Activity.rateApp: View get() = findViewById(R.id.rateApp)
val Activity.privacy: View get() = findViewById(R.id.privacy)
val Activity.noInternetView: View? get() = findViewById(R.id.noInternetView)
