package app.lottery

/** The site-wide announcement: its texts, its link and whether it is shown. */
data class LotteryState(
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val linkText: String?,
    @JvmField val linkUrl: String?,
    @JvmField val visible: Boolean,
)
