package com.ihsanbal.logging

import android.util.Log
import java.util.logging.Level
import java.util.logging.Logger

internal open class LogCompat {

    companion object {
        private var index = 0
        private val prefix = arrayOf(". ", " .")

        /**
         * Alternates between two prefixes on the tag, so that consecutive
         * entries never share the same tag.
         */
        private fun getFinalTag(tag: String, debug: Boolean): String {
            var augmentedTag = tag
            if (debug) {
                // Flips index between 0 and 1, so each debug call takes the other prefix.
                index = index xor 1
                augmentedTag = prefix[index] + augmentedTag
            }
            return augmentedTag
        }

        fun log(priority: Int, tag: String, msg: String?, debug: Boolean) {
            val augmentedTag = getFinalTag(tag, debug)
            // Without debug the plain tag is used and index stays unchanged.
            val logger = Logger.getLogger(if (debug) augmentedTag else tag)
            // Only INFO maps to Level.INFO; every other priority logs as WARNING.
            when (priority) {
                Log.INFO -> logger.log(Level.INFO, msg)
                else -> logger.log(Level.WARNING, msg)
            }
        }
    }
}
