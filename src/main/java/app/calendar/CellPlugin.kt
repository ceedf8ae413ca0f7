package app.calendar

/** Adds a look or a selection rule to day cells; plugins with a higher priority go first. */
interface CellPlugin {
    val priority: Int

    fun contribute(ctx: CellContext): PluginContribution?
}
