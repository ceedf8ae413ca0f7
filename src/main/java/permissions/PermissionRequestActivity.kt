package permissions

/** The screen that asked for a permission; the dialog's settings button works from any activity. */
typealias PermissionRequestActivity = android.app.Activity
