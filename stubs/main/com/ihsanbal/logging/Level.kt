/*
 * Stand-in for the logging interceptor library's Level (the library is not served). See README,
 * "Stand-ins".
 */
package com.ihsanbal.logging

/**
 * How much of each exchange [LoggingInterceptor] writes: nothing, the request and status lines, those with their
 * headers, or all of that with the bodies.
 */
enum class Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
