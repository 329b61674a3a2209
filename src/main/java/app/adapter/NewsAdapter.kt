/*
 * Shows IconText items as image-only rows, binding just each item's icon resource, and passes a
 * tapped row's position to a settable callback that does nothing by default. The holder attaches
 * its click listener once, when onCreateViewHolder inflates the row, and onBindViewHolder only
 * swaps the image on reuse.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.model.IconText
import com.ellenix.R

class NewsAdapter(private val array: ArrayList<IconText>): RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    var onItemClickListener: (position: Int) -> Unit = {}


    inner class NewsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                onItemClickListener(adapterPosition)
            }
        }
    }


    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(ViewIds.iconImage).setImageResource(array[position].iconRes)
    }


    override fun getItemCount() = array.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.model_news_item, parent, false)
        return NewsViewHolder(view)
    }
}
