package home

/** The home screen's model: the site-wide announcement of [app.lottery.LotteryHost]. */
typealias HomeViewModel = app.lottery.LotteryHost
