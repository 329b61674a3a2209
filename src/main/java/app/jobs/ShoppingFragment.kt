/*
 * Shows HomeItems.shopGroups as a vertical list in the shopping layout. The adapter receives the
 * groups directly, and the fragment keeps no state of its own.
 */
package app.jobs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.adapter.ShoppingAdapter
import app.config.HomeItems
import com.ellenix.R

class ShoppingFragment : Fragment() {
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.frag_shopping, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
			// setHasFixedSize tells RecyclerView that adapter changes never change its own size,
			// so it can skip re-measuring.
			setHasFixedSize(true)
			layoutManager =
				LinearLayoutManager(view.context)
			adapter =
				ShoppingAdapter(HomeItems.shopGroups)
		}
	}

}
