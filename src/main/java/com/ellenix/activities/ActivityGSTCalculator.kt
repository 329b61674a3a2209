/*
 * Computes a GST-inclusive price when the button is tapped, reading the base price and the rate
 * from two text fields. An empty field counts as 1.0 and is written back into the field, while
 * text that doesn't parse becomes NaN and shows an error message instead of a result.
 */
package com.ellenix.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ellenix.R
import app.main.ViewIds
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import common.android.ui.helpers.ActivityLauncher

class ActivityGSTCalculator : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gst_cal)

        val calculateBtn=findViewById<MaterialButton>(ViewIds.calculateBtn)
        val beforeGst=findViewById<TextInputEditText>(ViewIds.beforeGst)
        val gstRate=findViewById<TextInputEditText>(ViewIds.gstRate)
        val gstResult=findViewById<MaterialTextView>(ViewIds.gstResult)

        calculateBtn.setOnClickListener {
            // unparsable input becomes NaN so the user gets the "valid number" message
            var noTax=if (beforeGst.text.toString().isNotEmpty())beforeGst.text.toString().toDoubleOrNull() ?: Double.NaN else 1.0
            var gstTax=if (gstRate.text.toString().isNotEmpty())gstRate.text.toString().toDoubleOrNull() ?: Double.NaN else 1.0
            // A value of exactly 1.0, whether typed or defaulted, is rewritten as "1.0", so typing
            // "1" shows "1.0" afterwards.
            if (noTax==1.0)beforeGst.setText("1.0")
            if (gstTax ==1.0)gstRate.setText("1.0")
            if (!(noTax.isNaN()||gstTax.isNaN())){
                // The rate is a percentage: a price of 200 at a rate of 18 gives 200 + 200*18/100
                // = 236.0.
                val result=noTax+(noTax*gstTax/100)
                gstResult.text="Price GST Inclusive = $result"
            }else{
                ActivityLauncher.showMessage(this@ActivityGSTCalculator, "Please enter valid number")
            }
        }
    }
}
