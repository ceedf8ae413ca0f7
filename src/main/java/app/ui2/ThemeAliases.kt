package app.ui2

typealias AppTheme = app.theme.AppTheme
typealias BannerType = app.compose2.AlertLevel
typealias AlertLevel = app.compose2.AlertLevel
typealias DrawableResources = app.resources.ContextDrawables
