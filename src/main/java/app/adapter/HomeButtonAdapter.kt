/*
 * Shows a list of IconText items as button rows with each item's name and icon, and reports taps
 * through a settable position callback. RecyclerView inflates rows in onCreateViewHolder, fills
 * them in onBindViewHolder and sizes the list from getItemCount.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.model.IconText
import com.ellenix.R

class HomeButtonAdapter(private val array: ArrayList<IconText>): RecyclerView.Adapter<HomeButtonAdapter.HomeButtonViewHolder>() {

    /**
     * Defaults to a no-op, so taps do nothing until a caller assigns a handler.
     */
    var onItemClickListener: (position: Int) -> Unit = {}

    inner class HomeButtonViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, so the callback gets the row's
                // current position rather than the one it was bound at.
                onItemClickListener(adapterPosition)
            }
        }
    }


    override fun onBindViewHolder(holder: HomeButtonViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(ViewIds.nameTextView).text = array[position].name
        holder.itemView.findViewById<ImageView>(ViewIds.iconImage).setImageResource(array[position].iconRes)
    }


    override fun getItemCount() = array.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeButtonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.model_home_btn, parent, false)
        return HomeButtonViewHolder(view)
    }
}
