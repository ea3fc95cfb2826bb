package app.stats.presenter

import greendao.database.Day

import org.joda.time.DateTime

import app.util.AppConstants
import db.repo.PlanPreferences
import workout.plan.TrainingPlan

// Processes raw data. Retrieves, transforms, and delivers processed result
class StatsModelImpl(
    private val prefsRepository: PlanPreferences
) : StatsModel {
    private val logTag = "StatisticsModel->"
    override val exerciseNames: ArrayList<String> = ArrayList()
    /**
     * Values are strings because a seconds suffix may be appended, for example "90s".
     */
    private var repeatCounts: LinkedHashMap<String, String> = LinkedHashMap()
    override val exerciseCounts get() = repeatCounts

    private var plan: TrainingPlan? = null
    override fun setPlan(plan: TrainingPlan?) { this.plan = plan }

    private var days: List<Day> = ArrayList()
    /**
     * A null list is stored as empty, so accumulateRepeats simply does nothing.
     */
    override fun setDays(days: List<Day>?) { this.days = days ?: ArrayList() }

    private var secondsStartLetters: String = ""

    override val planId: Int
        get() = prefsRepository.selectedPlanId.toInt()

    // * Regenerate list of all exercises in a plan
    // * Init exercise repeats with zeros
    // * Get days that was filled out, map to day from a plan
    // * Parse exercise repetitions, add to exercises or add new entry
    // * Put resulting map to the exercises
    override fun recalculate() {
        // Must run before accumulating, because it resets every known exercise to "0".
        collectExerciseNames()
        accumulateRepeats()
    }

    override fun setSecondsStartLetters(secondsStartLetters: String) {
        this.secondsStartLetters = secondsStartLetters
    }

    override val date: DateTime
        get() {
            val dateString = prefsRepository.startDate
                ?: return DateTime.now().withTimeAtStartOfDay()
            return AppConstants.ddMMyyyyFormat.parseDateTime(dateString)
        }

    fun accumulateRepeats() {
        // for all day numbers from the state (filter at least done day)
        // find the same day in plan (should not be null, if does - not included to plan)
        // for each exercise in day find or add name to state
        // get number value get old value, add current and put to state
        for (savedDay in days) {
            // Saved days with no matching day in the plan are skipped.
            val currentDay = plan?.days?.find { it.trainingDayNumber == savedDay.trainingDayNumber } ?: continue
            for (exercise in currentDay.exercises ?: continue) {
                val oldValue = repeatCounts[exercise.exerciseName] ?: "0"
                // A stored value such as "45s" loses its suffix before it is summed.
                val oldValueInt = parseNumber(oldValue)
                val repeatCountString = exercise.repeatCount.trim()
                val seconds =
                    if (repeatCountString.contains(secondsStartLetters)) secondsStartLetters else ""
                val allRepeats = parseRepeats(
                    repeatCountString,
                    exercise.seriesCount,
                    seconds
                )
                val result = oldValueInt + allRepeats
                // The suffix reflects only the latest exercise added; earlier suffixes are
                // dropped.
                repeatCounts[exercise.exerciseName] = "$result$seconds"
            }
        }
    }

    fun collectExerciseNames() {
        // Only the current plan's exercises are listed, so an earlier plan's names are dropped first.
        exerciseNames.clear()
        repeatCounts.clear()
        for (day in plan?.days ?: emptyList()) {
            for (exercise in day?.exercises ?: continue) {
                if (!exerciseNames.contains(exercise.exerciseName)) {
                    // Names are kept unique, since the same exercise can appear on several days.
                    exerciseNames.add(exercise.exerciseName)
                }
            }
        }
        exerciseNames.sort()

        for (name in exerciseNames) {
            repeatCounts[name] = "0"
        }
    }

    fun parseRepeats(stringToParse: String, multiplier: Int, seconds: String): Int {
        return try {
            // Plain numbers are multiplied by the series count, for example "12" over 3 series
            // gives 36.
            Integer.parseInt(stringToParse) * multiplier
        } catch (e: Exception) {
            // Comma lists are summed without the multiplier, for example "10,8,6" gives 24.
            if (stringToParse.contains(',')) {
                val filteredString = stringToParse.replace("[^0-9,]".toRegex(), "")
                val stringArray =
                    filteredString.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                var result = 0
                for (value in stringArray) {
                    val converted = value.trim { it <= ' ' }.toInt()
                    result += converted
                }

                result
            } else {
                // The seconds argument is never used in this calculation.
                parseNumber(stringToParse) * multiplier
            }
        }
    }

    fun parseNumber(stringToParse: String): Int {
        val filtered = stringToParse.replace("[^\\d.]".toRegex(), "")
        if (filtered.isEmpty()) return 0
        if (!filtered.matches("\\d+".toRegex())) return 0

        try {
            return filtered.toInt()
        } catch (e: NumberFormatException) {
            return 0
        }

    }
}
