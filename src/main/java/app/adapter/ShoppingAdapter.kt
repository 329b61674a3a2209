/*
 * Shows IconGroup rows, each a header icon above a flexbox of that group's inner items, where
 * tapping an inner item opens its link. onBindViewHolder rebuilds the flexbox contents on every
 * bind from the group's arrayInnerItems, inflating one sub-view per inner item with its icon, name
 * and a LinkClickListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import app.model.IconGroup
import com.ellenix.R
import com.google.android.flexbox.FlexboxLayout

class ShoppingAdapter(private val array: ArrayList<IconGroup>) : RecyclerView.Adapter<ShoppingAdapter.ShoppingViewHolder>() {


    inner class ShoppingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)


    override fun onBindViewHolder(holder: ShoppingViewHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(ViewIds.iconImage).setImageResource(array[position].iconRes)
        /**
         * A recycled holder still holds the children added for its previous position; clearing
         * first keeps one group from showing another group's items.
         */
        holder.itemView.findViewById<FlexboxLayout>(ViewIds.flexbox).removeAllViews()

        for (i in array[position].arrayInnerItems) {
            val innerView = View.inflate(holder.itemView.context, R.layout.sub_model_shopping_item, null)
            innerView.findViewById<ImageView>(ViewIds.iconImage).setImageResource(i.iconRes)
            val tv = innerView.findViewById<TextView>(ViewIds.nameTextView)
            tv.text = i.name
            innerView.setOnClickListener (LinkClickListener(holder.itemView, i))
            holder.itemView.findViewById<FlexboxLayout>(ViewIds.flexbox).addView(innerView)
        }
    }


    override fun getItemCount() = array.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.model_shopping_item, parent, false)
        return ShoppingViewHolder(view)
    }
}
