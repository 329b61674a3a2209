/*
 * Shows a list of strings as rows that all share one icon resource, given at construction, and
 * passes each tapped row's position to a settable callback. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder with the title from the string at that
 * position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import com.ellenix.R

class ModelListAdapter(private val iconRes: Int, private val array: ArrayList<String>) :
    RecyclerView.Adapter<ModelListAdapter.ModelListViewHolder>() {

    var onItemClickListener: (position: Int) -> Unit = {}

    inner class ModelListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The inner holder reads onItemClickListener at tap time, so a handler assigned after
            // rows exist still takes effect.
            itemView.setOnClickListener { onItemClickListener(adapterPosition) }
        }
    }


    override fun onBindViewHolder(holder: ModelListViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(ViewIds.title).text = array[position]
        holder.itemView.findViewById<ImageView>(ViewIds.iconImage).setImageResource(iconRes)
    }


    override fun getItemCount() = array.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.model_list_item, parent, false)
        return ModelListViewHolder(view)
    }
}
