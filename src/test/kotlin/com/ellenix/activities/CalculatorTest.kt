/*
 * Drives the GST and EMI calculator screens through their views: calculate() writes text into
 * fields by id and clicks calculateBtn, then a result TextView or the latest toast is read. The
 * expected EMI numbers agree with the usual amortisation formula. With P = 100000, a monthly rate
 * r = 10/12/100 and n = 12, P·r·(1+r)^n/((1+r)^n−1) ≈ 8791.59, and 12 × 8791.59 − 100000 ≈
 * 5499.06.
 */
package com.ellenix.activities

import android.widget.TextView
import com.ellenix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** GST and EMI calculators: fill the fields, press calculateBtn, read the result or the message. */
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {

    private fun gst() = Robolectric.buildActivity(ActivityGSTCalculator::class.java).setup().get()
    private fun emi() = Robolectric.buildActivity(ActivityEMICalculator::class.java).setup().get()

    /**
     * An extension on Activity so both screens can share it. Fields are set in the order given,
     * then the click runs the calculation.
     */
    private fun android.app.Activity.calculate(vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> findViewById<TextView>(id).text = text }
        findViewById<TextView>(R.id.calculateBtn).performClick()
    }

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun gstAddsTheRateToThePrice() {
        val screen = gst()
        screen.calculate(R.id.beforeGst to "250", R.id.gstRate to "18")
        // 250 + 250 × 18 / 100 = 295. The ".0" means the result is printed as a floating-point
        // value.
        assertEquals("Price GST Inclusive = 295.0", screen.text(R.id.gstResult))
    }

    @Test
    fun gstBadNumberShowsMessage() {
        val screen = gst()
        // "25O" ends in the letter O, so it does not parse. The message appears and the result
        // view stays empty.
        screen.calculate(R.id.beforeGst to "25O", R.id.gstRate to "18")
        assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast())
        assertEquals("", screen.text(R.id.gstResult))
    }

    @Test
    fun emiGivesMonthlyInstalmentAndTotalInterest() {
        val screen = emi()
        screen.calculate(R.id.principalAmount to "100000", R.id.interestRateYear to "10", R.id.howManyYears to "1")
        // A containment check, so labels or extra digits around the number do not matter. The full
        // text is passed as the failure message.
        assertTrue(screen.text(R.id.emiResult), "8791.59" in screen.text(R.id.emiResult))
        assertTrue(screen.text(R.id.totalInterestForLoan), "5499.06" in screen.text(R.id.totalInterestForLoan))
    }

    /** Unlike GST, an empty EMI field is not taken as a default: empty and non-numeric both give the message. */
    @Test
    fun emiEmptyOrNonNumericShowsMessage() {
        val screen = emi()
        // The years field is left empty while the other two are valid.
        screen.calculate(R.id.principalAmount to "100000", R.id.interestRateYear to "10", R.id.howManyYears to "")
        assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast())
        // Clearing the toasts means the next assertion cannot pass on the first message.
        ShadowToast.reset()
        // Only the changed fields are given: principal keeps 100000 from before, years becomes 1,
        // and the rate becomes the word "ten".
        screen.calculate(R.id.howManyYears to "1", R.id.interestRateYear to "ten")
        assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast())
        assertEquals("", screen.text(R.id.emiResult))
    }
}
