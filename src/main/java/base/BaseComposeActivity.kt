package base

/** The Compose screens' base activity (mode 0 of [app.base.BaseActivity]), under the name most screens import. */
typealias BaseComposeActivity = app.base.BaseActivity
