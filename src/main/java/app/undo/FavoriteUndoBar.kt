package app.undo

/** The bottom sheet that edits a favorites list; closed once its change is saved. */
typealias FavoriteUndoBar = com.google.android.material.bottomsheet.BottomSheetDialog
