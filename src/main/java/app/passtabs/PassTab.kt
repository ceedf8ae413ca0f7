package app.passtabs

/** The tabs of the my-passes list; None until one is chosen. */
enum class PassTab { None, Active, Expired }
