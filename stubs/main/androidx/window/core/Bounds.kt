/*
 * Stand-in for androidx.window's Bounds (not served in a form this project can compile against):
 * only the members that WindowMetrics calls. See README, "Stand-ins".
 */
package androidx.window.core

import android.graphics.Rect

/**
 * The four edges of a window; equal edges give equal bounds.
 */
class Bounds(val left: Int, val top: Int, val right: Int, val bottom: Int) {

    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    /**
     * The bounds as a new [Rect].
     */
    fun toRect(): Rect = Rect(left, top, right, bottom)

    override fun equals(other: Any?): Boolean =
        other is Bounds && left == other.left && top == other.top && right == other.right && bottom == other.bottom

    override fun hashCode(): Int = ((left * 31 + top) * 31 + right) * 31 + bottom
}
