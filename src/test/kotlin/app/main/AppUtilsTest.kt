/*
 * Checks that AppUtils.md5 gives a lowercase 32-digit hex digest that keeps its leading zero
 * digits.
 */
package app.main

import org.junit.Assert.assertEquals
import org.junit.Test

class AppUtilsTest {

    @Test
    fun md5IsHexDigestOfWholeInputWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.md5("abc"))
        assertEquals("006f52e9102a8d3be2fe5614f42ba989", AppUtils.md5("168"))
    }
}
