/*
 * Version with components 0..255 packed into one int as major shl 16 plus minor shl 8 plus patch,
 * which drives comparison, equality and hashing. For example, 1.3.70 packs to 65536 + 768 + 70 =
 * 66374.
 */
package util

class Version(

        val major: Int,
        val minor: Int,
        val patch: Int

) : Comparable<Version> {

    private val packedValue: Int

    init {

        // Out-of-range components throw IllegalArgumentException with this message.
        require(major in (0..maxComponent) &&
                minor in (0..maxComponent) &&
                patch in (0..maxComponent)) {
            "Version components are out of range: $major.$minor.$patch"
        }
        packedValue = packVersion(major, minor, patch)
    }

    /**
     * Packed values lie in 0..16777215, so the subtraction cannot overflow.
     */
    override fun compareTo(other: Version) = packedValue - other.packedValue

    override fun equals(other: Any?) = (other as? Version)?.packedValue == packedValue

    override fun hashCode() = packedValue

    override fun toString() = "$major.$minor.$patch"

    companion object {

        val CURRENT_VERSION = Version(1, 3, 70)

        private const val maxComponent = 255
        private fun packVersion(major: Int, minor: Int, patch: Int) = (major shl 2 * Byte.SIZE_BITS) +
                (minor shl Byte.SIZE_BITS) +
                patch

    }

}
