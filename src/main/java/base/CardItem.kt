package base

/** The Compose screens' base activity, under the name the search screens extend. */
typealias CardItem = app.base.BaseActivity
