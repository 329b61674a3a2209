/*
 * Plain JVM tests of Version, SafeLazy and Pair, with no Android runtime. They check how Version
 * packs, orders and range-checks its parts; that SafeLazy runs its initializer once even when it
 * returns null or several threads read at the same time; and how a Pair with a null element
 * prints.
 */
package util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class UtilTest {

    @Test
    fun versionIsPackedOrderedAndRangeChecked() {
        // 66374 = 1 × 65536 + 3 × 256 + 70, so each part takes one byte of the hash.
        assertEquals(66374, Version(1, 3, 70).hashCode())
        // Ordering follows the packed value, so raising the middle part outranks any last part.
        assertTrue(Version(1, 2, 255) < Version(1, 3, 0))
        assertTrue(Version(0, 255, 255) < Version(1, 0, 0))
        assertTrue(Version(255, 255, 255) > Version(255, 255, 254))
        assertEquals(Version(1, 3, 70), Version(1, 3, 70))
        assertNotEquals(Version(1, 3, 70), Version(1, 70, 3))
        // Each part must be in 0..255; 256 and -1 are both rejected.
        listOf({ Version(256, 0, 0) }, { Version(0, -1, 0) }, { Version(0, 0, 256) }).forEach {
            assertThrows(IllegalArgumentException::class.java) { it() }
        }
    }

    @Test
    fun safeLazyComputesOnceAndKeepsComputedNull() {
        val calls = AtomicInteger()
        // The initializer returns null, which must still count as computed.
        val nothing = SafeLazy({ calls.incrementAndGet(); null as String? })
        assertEquals("Lazy value not initialized yet.", nothing.toString())
        assertFalse(nothing.isInitialized())
        assertNull(nothing.value)
        // The second read does not call the initializer again, so calls stays at 1.
        assertNull(nothing.value)
        assertTrue(nothing.isInitialized())
        assertEquals(1, calls.get())

        // calls is already 1, so this initializer's single run returns 2.
        val slow = SafeLazy({ Thread.sleep(50); calls.incrementAndGet() })
        val seen = ConcurrentLinkedQueue<Int>()
        // Four threads read during the 50 ms sleep; all seeing 2 shows that only one of them ran
        // the initializer.
        List(4) { thread { seen.add(slow.value) } }.forEach { it.join() }
        assertEquals(listOf(2, 2, 2, 2), seen.toList())
    }

    @Test
    fun pairPrintsBothElements() {
        // A null element prints as the word null.
        assertEquals("(a, null)", Pair("a", null).toString())
    }
}
