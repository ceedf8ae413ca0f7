/*
 * Click listener bound to one Snackbar. Each click hands that Snackbar and the clicked view to
 * dismissSnackBar, and the final field keeps an instance tied to the same Snackbar.
 */
package com.seltalor.r1smobile.utilities;

import com.google.android.material.snackbar.Snackbar;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {

    public final Snackbar target;

    public ViewClickHandler(Snackbar jVar) {
        this.target = jVar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Snackbar transientBottomBar = this.target;
        ExtensionsKt.dismissSnackBar(transientBottomBar, view);
    }
}
