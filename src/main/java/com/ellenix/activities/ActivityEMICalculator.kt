/*
 * Computes a loan's equal monthly instalment and its total interest from three typed fields each
 * time the button is pressed. The listener reads the fields again on every press and writes both
 * results rounded to two decimals. If any field does not parse, a short toast asks for a valid
 * number instead.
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

class ActivityEMICalculator : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emi_calculator)

        // These views are found once here and captured by the click listener, so every press
        // reuses the same references.
        val calculateBtn=findViewById<MaterialButton>(ViewIds.calculateBtn)
        val principalAmount=findViewById<TextInputEditText>(ViewIds.principalAmount)
        val interestRateYear=findViewById<TextInputEditText>(ViewIds.interestRateYear)
        val howManyYears=findViewById<TextInputEditText>(ViewIds.howManyYears)
        val emiResult=findViewById<MaterialTextView>(ViewIds.emiResult)
        val totalInterestForLoan=findViewById<MaterialTextView>(ViewIds.totalInterestForLoan)

        calculateBtn.setOnClickListener {
            // empty or unparsable input becomes NaN so the user gets the "valid number" message
            val principal=principalAmount.text.toString().toDoubleOrNull() ?: Double.NaN
            val yearlyRate=interestRateYear.text.toString().toDoubleOrNull() ?: Double.NaN
            val years=howManyYears.text.toString().toDoubleOrNull() ?: Double.NaN
            if (!(principal.isNaN()||yearlyRate.isNaN()||years.isNaN())){
                // Monthly rate and number of months. Example: 100000 at 10 for 1 year gives an EMI
                // of about 8791.59 and a total interest of about 5499.06.
                val monthlyRate=yearlyRate/12/100
                val months=years*12
                // growth is (1 + r)^n, where r is the monthly rate and n the number of months;
                // years may be fractional, so 1.5 years gives n = 18.
                val growth=Math.pow(1+monthlyRate,months)
                // Annuity formula P·r·g/(g − 1): the instalment that repays P with interest in n
                // equal monthly payments.
                val emi=principal*monthlyRate*growth/(growth-1)
                emiResult.text="EMI = ${"%.2f".format(emi)}"
                // The sum of all n instalments less the principal, so it stays consistent with the
                // EMI shown above.
                totalInterestForLoan.text="Total Interest = ${"%.2f".format(emi*months-principal)}"
            }else{
                // Invalid input leaves both result texts as the last valid press set them.
                ActivityLauncher.showMessage(this@ActivityEMICalculator, "Please enter valid number")
            }
        }
    }
}
