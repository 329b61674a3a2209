/*
 * Feeds a ViewPager2 from a fixed list of fragments: the page count is the list size, and each
 * position returns the stored instance instead of creating a new one.
 */
package app.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(fm: FragmentManager, lifecycle: Lifecycle, val arrayFrags: ArrayList<Fragment>) :
    FragmentStateAdapter(fm, lifecycle) {


    override fun getItemCount(): Int {
        return arrayFrags.count()
    }

    override fun createFragment(position: Int): Fragment {
        return arrayFrags[position]
    }


}
