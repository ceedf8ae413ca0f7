package com.seltalor.r1smobile.utilities;

import K9.j;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {

    public final j target;

    public ViewClickHandler(j jVar) {
        this.target = jVar;
    }

    /**
     * Holds no kind. Every click forwards the same stored target together with the clicked view.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        j transientBottomBar = this.target;
        ExtensionsKt.dismissSnackBar(transientBottomBar, view);
    }
}
