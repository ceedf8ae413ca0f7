package app.torsatia.calendar

import android.view.View
import app.binding.CalendarBinding
import app.binding.MultiLayoutBinding

/*
 * The date screens' names for the two views of a calendar row (a MultiLayoutBinding): the first
 * view is the row's message or primary/reset button, the second its action or secondary/done button; in a toolbar row
 * (variant 4, MultiLayoutBinding.bindToolbar) the first view is the action button and the second the message.
 */
val MultiLayoutBinding.messageText: View get() = if (variant == 4) secondView else firstView
val MultiLayoutBinding.actionButton: View get() = if (variant == 4) firstView else secondView
val MultiLayoutBinding.primaryView: View get() = messageText
val MultiLayoutBinding.secondaryView: View get() = actionButton
val MultiLayoutBinding.primaryButton: View get() = firstView
val MultiLayoutBinding.secondaryButton: View get() = secondView
val MultiLayoutBinding.resetButton: View get() = firstView
val MultiLayoutBinding.doneButton: View get() = secondView

var MultiLayoutBinding.visibility: Int
    get() = rootView.visibility
    set(value) {
        rootView.visibility = value
    }

/** The row of the reset and done buttons, which a date selection enables. */
val CalendarBinding.actionRow: MultiLayoutBinding get() = headerRow
