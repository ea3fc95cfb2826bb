/*
 * View-side contract for the stats presenter: it supplies the plan, the days and the seconds
 * marker, then receives the computed totals and names through showStats.
 */
package app.stats.presenter

import greendao.database.Day

import org.joda.time.DateTime

import workout.plan.TrainingPlan

// Exposes methods to provide process results
interface StatsView {
    fun getPlan(): TrainingPlan?
    fun showStats(
        planId: Int,
        date: DateTime,
        result: LinkedHashMap<String, String>,
        exerciseNames: ArrayList<String>
    )
    fun getDays(): List<Day>
    fun getSecondsStartLetters(): String
}
