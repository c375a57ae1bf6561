/*
 * Stand-in for androidx.window's DisplayFeature, which WindowLayoutInfo lists. See README,
 * "Stand-ins".
 */
package androidx.window.layout

/**
 * A physical feature of the display, such as a fold or a hinge.
 */
interface DisplayFeature
