package com.ihsanbal.logging

import android.util.Log
import java.util.logging.Level
import java.util.logging.Logger

internal open class b {

    companion object a {
        private var b = 0
        private val a = arrayOf(". ", " .")

        /**
         * Alternates between two prefixes on the tag, so that consecutive
         * entries never share the same tag.
         */
        private fun a(tag: String, debug: Boolean): String {
            var augmentedTag = tag
            if (debug) {
                // Flips b between 0 and 1, so each debug call takes the other prefix.
                b = b xor 1
                augmentedTag = a[b] + augmentedTag
            }
            return augmentedTag
        }

        fun b(priority: Int, tag: String, s: String?, debug: Boolean) {
            val augmentedTag = a(tag, debug)
            // Without debug the plain tag is used and b stays unchanged.
            val logger = Logger.getLogger(if (debug) augmentedTag else tag)
            // Only INFO maps to Level.INFO; every other priority logs as WARNING.
            when (priority) {
                Log.INFO -> logger.log(Level.INFO, s)
                else -> logger.log(Level.WARNING, s)
            }
        }
    }
}
