/*
 * Stand-in for the logging interceptor library's interceptor (the library is not served): it logs
 * each request and response through LogCompat's writer, as much as its Level asks. See README,
 * "Stand-ins".
 */
package com.ihsanbal.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor private constructor(
    private val level: Level,
    private val priority: Int,
    private val requestTag: String,
    private val responseTag: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val sent = StringBuilder("--> ${request.method()} ${request.url()}")
        if (level != Level.BASIC) {
            sent.append('\n').append(request.headers())
        }
        val body = request.body()
        if (level == Level.BODY && body != null) {
            // At BODY level this stub logs only the request body's length, unlike the library's
            // interceptor, which also logs the request body's content.
            sent.append("\n(").append(body.contentLength()).append("-byte body)")
        }
        LogCompat.log(priority, requestTag, sent.toString(), false)

        val start = System.nanoTime()
        val response = chain.proceed(request)
        val took = (System.nanoTime() - start) / 1_000_000
        val received = StringBuilder("<-- ${response.code()} ${response.request().url()} (${took}ms)")
        if (level != Level.BASIC) {
            received.append('\n').append(response.headers())
        }
        if (level == Level.BODY) {
            received.append('\n').append(response.peekBody(Long.MAX_VALUE).string())
        }
        LogCompat.log(priority, responseTag, received.toString(), false)
        return response
    }

    /**
     * Builder: the level, the log priority, and the request and response tags.
     */
    class Builder {
        private var level = Level.BASIC
        private var priority = Log.INFO
        private var requestTag = "request"
        private var responseTag = "response"

        fun setLevel(level: Level): Builder = apply { this.level = level }

        fun log(priority: Int): Builder = apply { this.priority = priority }

        fun request(tag: String): Builder = apply { requestTag = tag }

        fun response(tag: String): Builder = apply { responseTag = tag }

        fun build(): LoggingInterceptor = LoggingInterceptor(level, priority, requestTag, responseTag)
    }
}
