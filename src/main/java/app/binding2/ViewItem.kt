package app.binding2

import androidx.databinding.BaseObservable

/** An observable list item that a data-binding layout binds to. */
open class ViewItem : BaseObservable()
