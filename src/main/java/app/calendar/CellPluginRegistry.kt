package app.calendar

/**
 * Sorts the plugins, resolves the base [CellPresentation] (from the first plugin that contributes),
 * and whether tap-to-select is allowed (no plugin may deny it and the core rules must allow it).
 */
class CellPluginRegistry(plugins: List<CellPlugin>) {
    val sortedPlugins: List<CellPlugin> =
        plugins.sortedByDescending { it.priority }

    fun resolvePresentation(ctx: CellContext): ResolvedDayCell {
        var base: CellPresentation? = null
        for (p in sortedPlugins) {
            // The first plugin in sorted order with a non-null contribution decides the
            // presentation.
            val c = p.contribute(ctx) ?: continue
            base = c.presentation
            break
        }
        val finalBase = base ?: error(
            "Register DefaultCalendarCellPlugin (see v2/plugins) so every cell gets a presentation.",
        )
        var denied = false
        for (p in sortedPlugins) {
            // contribute runs up to twice per plugin per call. A null contribution has no say, and
            // any explicit false denies selection.
            val c = p.contribute(ctx) ?: continue
            if (c.allowSelect == false) { denied = true; break }
        }
        // Plugins can only narrow selection. They can never override the core rules.
        val allowCore = ctx.baseCalendarSelectable && !ctx.isDeactivatedDayOfWeek
        val allowFinal = allowCore && !denied
        return ResolvedDayCell(presentation = finalBase, effectiveSelectable = allowFinal)
    }
}
