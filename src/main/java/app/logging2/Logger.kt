/*
 * The operations every crash-reporting backend behind CrashLogger must provide.
 */
package app.logging2

interface Logger {
    fun setCollectionEnabled(enabled: Boolean)
    fun log(message: String)
    fun recordException(throwable: Throwable)
}
