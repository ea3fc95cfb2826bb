package org.mobile.services.core

import app.common.pickByAvailability

/**
 * Holds the HMS or the GMS object that a platform-neutral model stands for.
 */
open class SwitchMap(private val value: Any) {
    @Suppress("UNCHECKED_CAST")
    fun <T> unwrap(): T = value as T

    override fun toString() = value.toString()
}

fun <T> setSwitch(hms: () -> T, gms: () -> T): T = pickByAvailability(hms, gms)

fun writeSwitch(hms: () -> Unit, gms: () -> Unit) = pickByAvailability(hms, gms)
