/*
 * Stand-in for androidx.window's DisplayFeature, which WindowLayoutInfo lists. See README,
 * "Stand-ins".
 */
package androidx.window.layout

import android.graphics.Rect

/**
 * A physical feature of the display, such as a fold or a hinge, with its place on the screen.
 */
interface DisplayFeature {
    val bounds: Rect
}
