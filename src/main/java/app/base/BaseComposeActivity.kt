package app.base

/** The Compose screens' base activity, under the names some screens extend. */
typealias BaseComposeActivity = BaseActivity

typealias ComposeBaseActivity = BaseActivity
