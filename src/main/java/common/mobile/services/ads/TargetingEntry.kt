package common.mobile.services.ads

/**
 * One targeting key and value, both non-null by their Kotlin types.
 */
class TargetingEntry(private val key: String, private val value: String) {
    fun key() = key

    fun value() = value
}
