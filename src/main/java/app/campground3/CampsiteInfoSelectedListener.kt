/*
 * Fills a campsite details panel each time the user picks an entry from a spinner. It looks up the
 * entry's campsite data and renders its booking rules as HTML, along with several date fields. The
 * listener is built with a holder whose item view contains the target TextViews, and with a map
 * from spinner entries to lists of campsite records; only the first record of the matched list is
 * read. A selection is handled in one pass: find the views, choose a headline (release day,
 * rolling basis or maximum advance days), append bulleted block-limit and release lines, set the
 * date labels, then re-request wrap-content height for the summary.
 */
package app.campground3

import app.booking.view.SelectionHolder
import androidx.core.text.HtmlCompat
import java.lang.Integer
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.convertIntegerToOrdinal
import com.seltalor.r1smobile.utilities.dates.formatMonthDayYear
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYearAtTimezone
import com.seltalor.r1smobile.utilities.dates.isSameOrAfter
import com.seltalor.r1smobile.utilities.titleCased
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import java.util.Date

/**
 * Both constructor values are read on every selection. detailsHolder supplies the item view, its
 * context for string resources, and the TextViews. listsByPosition is looked up with the spinner's
 * selected item as key. Neither is changed here, so changing the map between selections changes
 * what the next selection shows.
 */
internal class CampsiteInfoSelectedListener(
    private val detailsHolder: SelectionHolder,
    private val listsByPosition: Map<String, List<CampsiteNavigation?>>
) : AdapterView.OnItemSelectedListener {
    /**
     * Recomputes the panel's texts for the newly selected entry from the first record of its list,
     * by way of the map passed to the constructor.
     */
    override fun onItemSelected(av: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // A null adapter view leaves the panel untouched.
        if (av != null) {
            // The six views are looked up again on each selection rather than cached. The casts
            // are nullable, so a view absent from the layout becomes null and its updates below
            // are skipped through safe calls.
            val campgroundInfo =
                (detailsHolder.itemView.findViewById<View>(R.id.campsite_summary) as TextView?)
            val onlineIssue =
                (detailsHolder.itemView.findViewById<View>(R.id.next_release) as TextView?)
            val arrivalStartLabel =
                (detailsHolder.itemView.findViewById<View>(R.id.arrival_start_label) as TextView?)
            val arrivalStart =
                (detailsHolder.itemView.findViewById<View>(R.id.arrival_start) as TextView?)
            val arrivalEnd =
                (detailsHolder.itemView.findViewById<View>(R.id.arrival_end) as TextView?)
            val firstBookable =
                (detailsHolder.itemView.findViewById<View>(R.id.first_bookable) as TextView?)
            // The selected item is used directly as the map key. An entry with no list, or a list
            // whose first element is null, leaves every view as it was.
            val currentList: List<CampsiteNavigation?>? = listsByPosition[av.getItemAtPosition(pos)]
            if (currentList != null) {
                // Only the first record is read; an empty list makes this index throw
                // IndexOutOfBoundsException instead of skipping the update.
                val campsiteInfo = currentList[0]
                if (campsiteInfo != null) {
                    // maxAdvance chooses the headline. When it is present, the text states how
                    // many days ahead the site can be booked. Both halves then build the same
                    // bullet structure after their headline.
                    val maxAdvance = campsiteInfo.maxAdvance
                    //If no max advance, control is driven off of block release day
                    var campgroundInfoLabel: String
                    // campgroundInfoLabel has no initial value, so every branch below must assign
                    // it before the HTML conversion reads it; Kotlin's definite-assignment check
                    // enforces this when branches are added or changed.
                    if (maxAdvance == null) {
                        val releaseDay = campsiteInfo.releaseDay
                        // The sites label opens a paragraph that the block-release sentence
                        // closes; typeName goes through titleCased only when it is present.
                        val sitesLabel =
                            "<p>" + (if (campsiteInfo.typeName != null) titleCased(
                                campsiteInfo.typeName!!
                            ) else null) + " sites at this campground "

                        // If this is populated then use it, check for int and ordinal
                        if (releaseDay != null && releaseDay.length != 0) {
                            // A release day that Integer cannot read leaves the ordinal null
                            // rather than throwing.
                            val blockLabelOrdinal = runCatching { Integer.parseInt(releaseDay) }.getOrNull()?.let {
                                // Example: a releaseDay of "15" parses to 15 and is handed to
                                // convertIntegerToOrdinal, whose result is placed after "on the"
                                // in the sentence.
                                convertIntegerToOrdinal(
                                    it
                                )
                            }
                            campgroundInfoLabel = sitesLabel +
                                    ("are block released on the $blockLabelOrdinal of each month:</p>")
                        } else {
                            //Site is rolling
                            campgroundInfoLabel =
                                sitesLabel + ("operate on a " + campsiteInfo.rollingBasis + " rolling basis:")
                        }

                        //This is only populated for block release sites
                        var blockLimitsLabel: String
                        // Block-released sites get either a two-item list (block limit, then block
                        // release date) or a single not-in-block item. Every other site goes
                        // through the release and availability logic in the else branch.
                        if (campsiteInfo.blockReleased) {
                            // The list opener is appended before the item text is chosen, so both
                            // outcomes below share it; blockLimitsLabel is then reused to hold the
                            // item text.
                            blockLimitsLabel = "<ul><li>&nbsp;"
                            campgroundInfoLabel += blockLimitsLabel
                            if (campsiteInfo.noAvailability) {
                                blockLimitsLabel =
                                    detailsHolder.itemView.context.getString(R.string.not_in_block)
                            } else {
                                // The block limit and release date become two bullets by closing
                                // one item and opening the next inside this string. The
                                // block_release_date argument is null when arrivalStart is
                                // missing.
                                blockLimitsLabel =
                                    detailsHolder.itemView.context.getString(R.string.block_limit) +
                                            "</li><li>&nbsp;" +
                                            detailsHolder.itemView.context.getString(
                                                R.string.block_release_date,
                                                campsiteInfo.arrivalStart?.let { formatMonthDayYear(it) }
                                            )
                            }
                            // Closes the open item and the list opened above.
                            campgroundInfoLabel += blockLimitsLabel + "</li></ul>"
                        } else {
                            // releaseLabel stays empty when the site has no availability and no
                            // pending open date, so only the block-limit bullet is emitted.
                            var releaseLabel = ""
                            val nextReleaseDate = campsiteInfo.openDate
                            //Check for small sites with initial release still pending
                            if (nextReleaseDate != null && !isSameOrAfter(Date(), nextReleaseDate)) {
                                // A block-limit bullet precedes the pending date unless the site
                                // is hidden.
                                var pendingStart = ""
                                //check if hidden
                                if (!campsiteInfo.hidden) {
                                    pendingStart = ("<li>&nbsp;" +
                                            detailsHolder.itemView.context.getString(R.string.block_limit) +
                                            "</li>")
                                }
                                // pendingStart and the pending date carry their own li tags, so
                                // releaseLabel is a ready list fragment appended after the
                                // block-limit item.
                                releaseLabel = pendingStart + ("<li>&nbsp;" +
                                        detailsHolder.itemView.context.getString(
                                            R.string.pending_release_date,
                                            formatMonthNameDayYearAtTimezone(
                                                nextReleaseDate
                                            )
                                        ) +
                                        "</li>")
                            } else if (campsiteInfo.noAvailability) {
                                //Small site with no release
                            } else {
                                //Small site standard release date
                                val end = if (campsiteInfo.endDate != null) formatMonthNameDayYear(
                                    campsiteInfo.endDate!!
                                ) else ""
                                // A missing arrivalStart or endDate is passed as an empty string,
                                // so the window text still formats with that side blank.
                                // arrivalStart is formatted with the timezone-aware formatter here
                                // but with the plain one in the range-only branch below.
                                releaseLabel =
                                    "<li>&nbsp;" + detailsHolder.itemView.context.getString(
                                        R.string.release_with_window,
                                        if (campsiteInfo.arrivalStart != null) formatMonthNameDayYearAtTimezone(
                                            campsiteInfo.arrivalStart!!
                                        ) else "",
                                        end
                                    ) +
                                            "</li>"
                            }

                            //If released from the block, update with block booking window
                            if (campsiteInfo.blockReleased) {
                                //Check if there is only online availablity
                                if (campsiteInfo.noAvailability) {
                                    blockLimitsLabel =
                                        detailsHolder.itemView.context.getString(R.string.available_online)
                                } else {
                                    blockLimitsLabel =
                                        detailsHolder.itemView.context.getString(R.string.available_online) +
                                                " " +
                                                detailsHolder.itemView.context.getString(
                                                    R.string.block_release_date,
                                                    campsiteInfo.arrivalStart?.let { formatMonthDayYear(it) }
                                                )
                                }
                                //Rollover booking, show range+/first bookable
                            } else if (campsiteInfo.rangeOnly) {
                                // For range-only sites, rangeFrom takes priority. The end of the
                                // range falls back from rangeTo to firstBookable, and is null when
                                // neither exists.
                                if (campsiteInfo.rangeFrom != null) {
                                    val rangeTo =
                                        if (campsiteInfo.rangeTo != null) formatMonthNameDayYear(
                                            campsiteInfo.rangeTo!!
                                        ) else if (campsiteInfo.firstBookable != null) formatMonthNameDayYear(
                                            campsiteInfo.firstBookable!!
                                        ) else null
                                    blockLimitsLabel = detailsHolder.itemView.context.getString(
                                        R.string.availability,
                                        formatMonthNameDayYear(campsiteInfo.rangeFrom!!), rangeTo
                                    )
                                } else {
                                    // Without rangeFrom, a window needs both arrivalStart and
                                    // endDate; if either is missing, the rollover-unavailable text
                                    // is used instead.
                                    if (campsiteInfo.arrivalStart != null && campsiteInfo.endDate != null) {
                                        blockLimitsLabel =
                                            detailsHolder.itemView.context.getString(
                                                R.string.release_with_window,
                                                formatMonthNameDayYear(campsiteInfo.arrivalStart!!),
                                                formatMonthNameDayYear(campsiteInfo.endDate!!)
                                            )
                                    } else {
                                        blockLimitsLabel =
                                            detailsHolder.itemView.context.getString(
                                                R.string.rollover_unavailable
                                            )
                                    }
                                }
                            } else {
                                // Sites that are not online-only show the pending release text
                                // with openDate. That date may be null here, because the pending
                                // check above is separate from this choice.
                                if (!campsiteInfo.onlineOnly) {
                                    blockLimitsLabel = detailsHolder.itemView.context.getString(
                                        R.string.pending_release_date,
                                        campsiteInfo.openDate?.let { formatMonthNameDayYear(it) }
                                    )
                                } else {
                                    if (campsiteInfo.windowed) {
                                        // endLastDate picks the earlier of firstBookable and
                                        // lastDate. firstBookable is used when lastDate is absent
                                        // or not before it, otherwise lastDate is used. Example:
                                        // with lastDate three days after firstBookable,
                                        // firstBookable is shown; with lastDate one day before it,
                                        // lastDate is shown. If both are absent, the result is
                                        // null.
                                        val endLastDate =
                                            if (campsiteInfo.firstBookable != null && (campsiteInfo.lastDate == null || !campsiteInfo.lastDate!!.before(
                                                    campsiteInfo.firstBookable
                                                ))
                                            ) formatMonthNameDayYear(
                                                campsiteInfo.firstBookable!!
                                            ) else campsiteInfo.lastDate?.let { formatMonthNameDayYear(it) }
                                        // The prompt sentence is appended as a literal after the
                                        // resource text, so it is not part of the string resource.
                                        blockLimitsLabel =
                                            detailsHolder.itemView.context.getString(
                                                R.string.availability,
                                                campsiteInfo.windowStart?.let { formatMonthNameDayYear(it) },
                                                endLastDate
                                            ) + " Select dates for availability."
                                    } else {
                                        // Non-windowed online-only sites show the last-pending
                                        // line only when lastDate exists. The earlier-of-two rule
                                        // then matches the windowed case, with lastDate known to
                                        // be non-null.
                                        if (campsiteInfo.lastDate != null) {
                                            val lastFirstBookable =
                                                if (campsiteInfo.firstBookable != null && (campsiteInfo.lastDate == null || !campsiteInfo.lastDate!!.before(
                                                        campsiteInfo.firstBookable
                                                    ))
                                                ) formatMonthNameDayYear(
                                                    campsiteInfo.firstBookable!!
                                                ) else campsiteInfo.lastDate?.let { formatMonthNameDayYear(it) }
                                            blockLimitsLabel =
                                                detailsHolder.itemView.context.getString(
                                                    R.string.small_site_with_last_pending,
                                                    lastFirstBookable
                                                ) + " Select dates for availability."
                                        } else {
                                            //This means that there are no dates and nothing should show
                                            blockLimitsLabel = ""
                                        }
                                    }
                                }
                            }
                            // The block-limit bullet always comes first, followed by any release
                            // bullets. An empty blockLimitsLabel still produces a bullet that
                            // holds only a non-breaking space.
                            campgroundInfoLabel += ("<ul><li>&nbsp;" +
                                    blockLimitsLabel +
                                    "</li>") + releaseLabel + "</ul>"
                        }
                    } else {
                        // maxAdvance is concatenated as text and compared with the string "1" for
                        // the singular. Example: "1" gives "booked 1 day", while "3" gives "booked
                        // 3 days".
                        val advanceLabel = "<p>The site can be booked " + maxAdvance + " " +
                                (if (maxAdvance == "1") "day" else "days") + " in advance of arrival: </p>"

                        val blockLimitsLabel: String
                        if (campsiteInfo.blockReleased) {
                            //This is only populated for block release sites
                            blockLimitsLabel = "<ul><li>&nbsp;"
                            // The headline and list opener are assigned together here, and the
                            // block text is then appended with +=.
                            campgroundInfoLabel = advanceLabel + blockLimitsLabel
                            // Makes the same block-release choice as the release-day half. It is
                            // held in a separate val because blockLimitsLabel is a val already
                            // holding the list opener.
                            val blockLimitsLabel2: String = if (campsiteInfo.noAvailability) {
                                detailsHolder.itemView.context.getString(R.string.not_in_block)
                            } else {
                                detailsHolder.itemView.context.getString(R.string.block_limit) +
                                        "</li><li>&nbsp;" +
                                        detailsHolder.itemView.context.getString(
                                            R.string.block_release_date,
                                            campsiteInfo.arrivalStart?.let { formatMonthDayYear(it) }
                                        )
                            }
                            campgroundInfoLabel += blockLimitsLabel2 + "</li></ul>"
                        } else {
                            // Mirrors the non-block logic of the release-day half, differing only
                            // in that the final label is prefixed with advanceLabel; a change to
                            // one half usually needs the same change in the other.
                            var releaseLabel = ""
                            val nextReleaseDate = campsiteInfo.openDate
                            //Check for small sites with initial release still pending
                            if (nextReleaseDate != null && !isSameOrAfter(Date(), nextReleaseDate)) {
                                var pendingStart = ""
                                //check if hidden
                                if (!campsiteInfo.hidden) {
                                    pendingStart = ("<li>&nbsp;" +
                                            detailsHolder.itemView.context.getString(R.string.block_limit) +
                                            "</li>")
                                }
                                releaseLabel = pendingStart + ("<li>&nbsp;" +
                                        detailsHolder.itemView.context.getString(
                                            R.string.pending_release_date,
                                            formatMonthNameDayYearAtTimezone(
                                                nextReleaseDate
                                            )
                                        ) +
                                        "</li>")
                            } else if (campsiteInfo.noAvailability) {
                                //Small site with no release
                            } else {
                                //Small site standard release date
                                val end = if (campsiteInfo.endDate != null) formatMonthNameDayYear(
                                    campsiteInfo.endDate!!
                                ) else ""
                                releaseLabel =
                                    "<li>&nbsp;" + detailsHolder.itemView.context.getString(
                                        R.string.release_with_window,
                                        if (campsiteInfo.arrivalStart != null) formatMonthNameDayYearAtTimezone(
                                            campsiteInfo.arrivalStart!!
                                        ) else "",
                                        end
                                    ) +
                                            "</li>"
                            }

                            //If released from the block, update with block booking window
                            val blockLimitsLabel2: String
                            if (campsiteInfo.blockReleased) {
                                //Check if there is only online availablity
                                blockLimitsLabel2 = if (campsiteInfo.noAvailability) {
                                    detailsHolder.itemView.context.getString(R.string.available_online)
                                } else {
                                    detailsHolder.itemView.context.getString(R.string.available_online) +
                                            " " +
                                            detailsHolder.itemView.context.getString(
                                                R.string.block_release_date,
                                                campsiteInfo.arrivalStart?.let { formatMonthDayYear(it) }
                                            )
                                }
                                //Rollover booking, show range+/first bookable
                            } else if (campsiteInfo.rangeOnly) {
                                if (campsiteInfo.rangeFrom != null) {
                                    val rangeTo =
                                        if (campsiteInfo.rangeTo != null) formatMonthNameDayYear(
                                            campsiteInfo.rangeTo!!
                                        ) else if (campsiteInfo.firstBookable != null) formatMonthNameDayYear(
                                            campsiteInfo.firstBookable!!
                                        ) else null
                                    blockLimitsLabel2 = detailsHolder.itemView.context.getString(
                                        R.string.availability,
                                        formatMonthNameDayYear(campsiteInfo.rangeFrom!!), rangeTo
                                    )
                                } else {
                                    if (campsiteInfo.arrivalStart != null && campsiteInfo.endDate != null) {
                                        blockLimitsLabel2 =
                                            detailsHolder.itemView.context.getString(
                                                R.string.release_with_window,
                                                formatMonthNameDayYear(campsiteInfo.arrivalStart!!),
                                                formatMonthNameDayYear(campsiteInfo.endDate!!)
                                            )
                                    } else {
                                        blockLimitsLabel2 =
                                            detailsHolder.itemView.context.getString(
                                                R.string.rollover_unavailable
                                            )
                                    }
                                }
                            } else {
                                // blockLimitsLabel2 is a val, so each branch of this if-expression
                                // yields its text as the last expression instead of assigning it.
                                blockLimitsLabel2 = if (!campsiteInfo.onlineOnly) {
                                    detailsHolder.itemView.context.getString(
                                        R.string.pending_release_date,
                                        campsiteInfo.openDate?.let { formatMonthNameDayYear(it) }
                                    )
                                } else {
                                    if (campsiteInfo.windowed) {
                                        val endLastDate =
                                            if (campsiteInfo.firstBookable != null && (campsiteInfo.lastDate == null || !campsiteInfo.lastDate!!.before(
                                                    campsiteInfo.firstBookable
                                                ))
                                            ) formatMonthNameDayYear(
                                                campsiteInfo.firstBookable!!
                                            ) else campsiteInfo.lastDate?.let { formatMonthNameDayYear(it) }
                                        detailsHolder.itemView.context.getString(
                                            R.string.availability,
                                            campsiteInfo.windowStart?.let { formatMonthNameDayYear(it) },
                                            endLastDate
                                        ) + " Select dates for availability."
                                    } else {
                                        if (campsiteInfo.lastDate != null) {
                                            val lastFirstBookable =
                                                if (campsiteInfo.firstBookable != null && (campsiteInfo.lastDate == null || !campsiteInfo.lastDate!!.before(
                                                        campsiteInfo.firstBookable
                                                    ))
                                                ) formatMonthNameDayYear(
                                                    campsiteInfo.firstBookable!!
                                                ) else campsiteInfo.lastDate?.let { formatMonthNameDayYear(it) }
                                            detailsHolder.itemView.context.getString(
                                                R.string.small_site_with_last_pending,
                                                lastFirstBookable
                                            ) + " Select dates for availability."
                                        } else {
                                            //This means that there are no dates and nothing should show
                                            ""
                                        }
                                    }
                                }
                            }
                            // This is the only assignment of campgroundInfoLabel on this path, so
                            // the headline, block-limit bullet and release bullets are combined in
                            // one step.
                            campgroundInfoLabel = advanceLabel + ("<ul><li>&nbsp;" +
                                    blockLimitsLabel2 +
                                    "</li>") + releaseLabel + "</ul>"
                        }
                    }

                    //Show the campground info
                    campgroundInfo?.text = HtmlCompat.fromHtml(campgroundInfoLabel, 0)
                    // The next-release view gets null text when nextRelease is absent.
                    onlineIssue?.text = campsiteInfo.nextRelease?.let { formatMonthDayYear(it) }

                    //If the display start and range start differ, show both
                    val arrivalStartLabelText = campsiteInfo.displayStart?.let { formatMonthDayYear(it) }
                    // Start and end values are compared as formatted text, so two dates that
                    // format the same count as equal and only one of them is shown.
                    val arrivalStartText = campsiteInfo.rangeFrom?.let { formatMonthDayYear(it) }
                    val arrivalEndText = campsiteInfo.lastDate?.let { formatMonthDayYear(it) }
                    // Without displayStart, both the start label and its value are hidden; their
                    // previous text stays in place but is not visible.
                    if (campsiteInfo.displayStart != null) {
                        arrivalStart?.text =
                            if (arrivalStartLabelText != arrivalStartText) detailsHolder.itemView.context.getString(
                                R.string.time_range,
                                arrivalStartLabelText,
                                arrivalStartText
                            ) else arrivalStartLabelText
                        arrivalStart?.visibility = View.VISIBLE
                        arrivalStartLabel?.visibility = View.VISIBLE
                    } else {
                        arrivalStart?.visibility = View.GONE
                        arrivalStartLabel?.visibility = View.GONE
                    }
                    // The end field is set whether or not displayStart exists. It shows rangeFrom
                    // alone when it formats the same as lastDate, otherwise the time_range pair of
                    // the two, where either side may be null.
                    arrivalEnd?.text = if (arrivalStartText != arrivalEndText) detailsHolder.itemView.context.getString(
                        R.string.time_range,
                        arrivalStartText,
                        arrivalEndText
                    ) else arrivalStartText
                    // Cleared to null text when firstBookable is absent.
                    firstBookable?.text = campsiteInfo.firstBookable?.let { formatMonthDayYear(it) }
                    //Reset height after text change
                    val layoutParams = campgroundInfo?.layoutParams
                    // WRAP_CONTENT lets the summary grow or shrink to fit the newly set HTML text.
                    layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Assigning the params back goes through View.setLayoutParams, which requests
                    // a new layout; changing the height on the existing object alone would not
                    // trigger one.
                    campgroundInfo?.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * With nothing selected, the panel keeps showing the last selected entry.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        // Nothing to update
    }
}
