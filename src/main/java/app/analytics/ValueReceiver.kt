/*
 * Contract for a callback that takes one value of type T through accept.
 */
package app.analytics

interface ValueReceiver<T> {
    fun accept(value: T)
}
