/*
 * Shows the channels from HomeItems.newsChannels as a four-column grid, and a tapped channel's
 * link opens in Webview. It also loads a medium-rectangle banner ad into the ad container once the
 * view exists.
 */
package app.jobs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.adapter.NewsAdapter
import app.config.HomeItems
import app.utility.AdManager
import com.ellenix.R
import com.ellenix.activities.Webview
import com.google.android.gms.ads.AdSize

class NewsFragment : Fragment() {
	/**
	 * Set in onAttach and used by the click handler to launch Webview.
	 */
	private lateinit var context: Context;
	override fun onAttach(context: Context) {
		super.onAttach(context)
		this.context = context
	}
	override fun onDestroyView() {
		super.onDestroyView()
	}
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {

		return inflater.inflate(R.layout.frag_news, container, false)
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
			setHasFixedSize(true)
			layoutManager =
				GridLayoutManager(view.context,4)
			adapter = NewsAdapter(HomeItems.newsChannels).apply {
				// position indexes the same HomeItems.newsChannels list the adapter was built
				// from, so a tap opens the link of the matching channel.
				onItemClickListener = { position ->
					Webview.launch(this@NewsFragment.context,HomeItems.newsChannels[position].link)
				}
			}
		}
		AdManager.BannerAds.loader.loadBanner(AdSize.MEDIUM_RECTANGLE,view.findViewById<FrameLayout>(ViewIds.adContainer))
	}
}
