@file:JvmMultifileClass
@file:JvmName("ExtensionsKt")

package com.seltalor.r1smobile.utilities

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Closes the snackbar whose action view was tapped. */
fun dismissSnackBar(snackbar: Snackbar, view: View) = snackbar.dismiss()
