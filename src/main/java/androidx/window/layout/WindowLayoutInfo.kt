/*
 * Wraps a window's display features and gives it value semantics, with equality, hash code and
 * text all taken from that list alone.
 */
package androidx.window.layout

class WindowLayoutInfo(
    /**
     * A list of [DisplayFeature] present in the [WindowLayoutInfo].
     */
    val displayFeatures: List<DisplayFeature>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so a subclass instance never equals a WindowLayoutInfo.
        if ((other == null) || WindowLayoutInfo::class != other::class) return false

        other as WindowLayoutInfo

        return (this.displayFeatures == other.displayFeatures)
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String =
        displayFeatures.joinToString(", ", "WindowLayoutInfo{ DisplayFeatures[", "] }")
}
