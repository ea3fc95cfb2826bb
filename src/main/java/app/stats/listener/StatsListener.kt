/*
 * Callback that receives a StatisticsFragment through onStats.
 */
package app.stats.listener

import app.ui.statistics.StatisticsFragment

interface StatsListener {
    fun onStats(fragment: StatisticsFragment)
}
