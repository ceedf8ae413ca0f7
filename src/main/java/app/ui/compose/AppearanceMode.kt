package app.ui.compose

/** The appearance the user picks in the settings: follow the system, always dark or always light. */
enum class AppearanceMode {
    SYSTEM_DEFAULT,
    ALWAYS_DARK,
    ALWAYS_LIGHT,
}

typealias ComposableFactory = AppearanceMode
