package androidx.window.layout

import android.graphics.Rect
import androidx.window.core.Bounds

/**
 * Metrics about a window, holding its bounds.
 */
class WindowMetrics(
    private val _bounds: Bounds,
) {
    /**
     * The bounds of the window as a [Rect].
     */
    val bounds: Rect
        /**
         * Keeps getBounds as the JVM getter name for Java callers.
         */
        @JvmName("getBounds")
        get() = _bounds.toRect()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as WindowMetrics

        // Equality and hashing use the stored Bounds, not the Rect built by the getter.
        return this._bounds == other._bounds
    }

    override fun hashCode(): Int {
        return _bounds.hashCode()
    }

    override fun toString(): String {
        return "WindowMetrics { bounds: $bounds }"
    }

    /**
     * Wraps the Rect in Bounds, so equal Rects give equal metrics.
     */
    constructor(bounds: Rect) : this(Bounds(bounds))
}
