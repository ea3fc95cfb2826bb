package common.mobile.services.platform

import app.common.pickByAvailability

object PlatformSwitch {
    fun <T> create(hmsScope: () -> T, gmsScope: () -> T): T = pickByAvailability(hmsScope, gmsScope)

    /**
     * For side effects only. It takes the same HMS-first argument order as create.
     */
    fun execute(hmsScope: () -> Unit, gmsScope: () -> Unit) = pickByAvailability(hmsScope, gmsScope)
}
