package kotlinx.android.synthetic.main.frag_services.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ellenix.R

/**
 * Views of frag_services, looked up by id on each read.
 */
val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
