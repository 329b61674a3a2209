/*
 * Handles a tap on one station button. It moves the highlight from the previously selected button
 * to this one, stores the new index in the shared IntRef, then gives the activity's player the
 * matching stream and prepares it.
 */
package app.ifsc.lookup

import android.view.View
import app.main.ViewIds
import com.ellenix.activities.ActivityOnlineRadio
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

/**
 * selectedIndex is held by reference, so whatever this tap writes is what the next holder of the
 * same IntRef reads; -1 means no button is selected yet.
 */
class RadioButtonClickListener( private val radio: ActivityOnlineRadio,
                                private val selectedIndex: Ref.IntRef,
                                private val position: Int,
                                private val button: MaterialButton ): View.OnClickListener {

    override fun onClick(view: View?) {
        selectedIndex.element.let { last ->
            if (last != -1) {
                // The previous button is found by its child index in the flex container, so child
                // order must match the position numbers.
                radio.findViewById<FlexboxLayout>(ViewIds.flexRadioContainer)
                    .getChildAt(last)
                    .let {
                        (it as MaterialButton).strokeWidth = 0
                    }
            }
        }
        // Example: tapping position 2 after 0 sets child 0 to stroke 0, the index to 2, and this
        // button to stroke 3. Tapping the same button twice clears its stroke and then sets it
        // again.
        selectedIndex.element = position
        button.strokeWidth = 3

        radio.player?.let { exo ->
            val url = radio.streamUrls[position]
            // The new stream is set on the same player, so its listener keeps hearing the states.
            exo.setSource(url)
        }
        radio.player?.prepare()
    }
}
