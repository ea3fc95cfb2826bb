package app.stats.presenter

// Treats view as a provider. Receives view and gets all data for model via this view reference
class StatsPresenterImpl(
    private val model: StatsModel
) : StatsPresenter {
    private var view: StatsView? = null

    /**
     * Always read from the model, so it works even before a view is attached.
     */
    override val planId: Int
        get() = model.planId

    override fun refresh() {
        // Without a view every input falls back to empty, and the stats are recalculated from
        // that.
        val seconds = view?.getSecondsStartLetters() ?: ""
        model.setSecondsStartLetters(seconds)
        model.setPlan(view?.getPlan())
        model.setDays(view?.getDays())
        // Runs after all three setters, so recalculate sees the current inputs.
        model.recalculate()
        view?.showStats(
            model.planId,
            model.date,
            model.exerciseCounts,
            model.exerciseNames,
        )
    }

    override fun accept(value: StatsView) {
        view = value
    }
}
