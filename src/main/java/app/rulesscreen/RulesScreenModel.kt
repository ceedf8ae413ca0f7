package app.rulesscreen

/** The view model of the campground rules tab. */
interface RulesScreenModel
