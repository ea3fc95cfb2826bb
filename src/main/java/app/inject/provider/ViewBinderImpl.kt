/*
 * Keeps only the last ViewHandle it accepted, and each call replaces the earlier one.
 */
package app.inject.provider

class ViewBinderImpl : ViewBinder {
    private var handle: ViewHandle? = null

    override fun accept(value: ViewHandle) {
        handle = value
    }
}
