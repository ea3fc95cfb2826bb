/*
 * Contract for per-exercise repeat totals: callers set the plan, the days and the seconds marker,
 * then call recalculate before reading exerciseNames and exerciseCounts.
 */
package app.stats.presenter

import greendao.database.Day

import org.joda.time.DateTime

import workout.plan.TrainingPlan

interface StatsModel {
    val planId: Int
    fun setPlan(plan: TrainingPlan?)
    val exerciseNames: ArrayList<String>
    val exerciseCounts: LinkedHashMap<String, String>
    fun recalculate()
    fun setSecondsStartLetters(secondsStartLetters: String)
    val date: DateTime
    fun setDays(days: List<Day>?)
}
