package app.stats.presenter

import app.analytics.ValueReceiver

// Serves stats data to the view
interface StatsPresenter : ValueReceiver<StatsView> {
    /**
     * Taken from the model, which reads it from plan preferences.
     */
    val planId: Int
    fun refresh()
}
