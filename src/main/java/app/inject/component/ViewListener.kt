/*
 * Callback that receives a StartFragment through onViewEvent.
 */
package app.inject.component

import app.start.StartFragment

interface ViewListener {
    fun onViewEvent(fragment: StartFragment)
}
