/*
 * Dialog button listener that forwards each click to one of three ExtensionsKt handlers, together
 * with the PreferenceHelper and fragment it was built with. The fields are final, so an instance
 * stays tied to one handler for its whole life.
 */
package com.seltalor.r1smobile.utilities;

import android.content.DialogInterface;

import androidx.fragment.app.y_2;

import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog action the click is forwarded to.
    public final int kind;

    public final PreferenceHelper preferenceHelper;

    public final y_2 fragment;

    public DialogClickListener(PreferenceHelper preferenceHelper, y_2 fragment, int i) {
        this.kind = i;
        this.preferenceHelper = preferenceHelper;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 goes to onAppReviewDeclined and kind 1 to onAppReviewAccepted. Every other value,
        // such as 2 or -1, goes to onSurveyAccepted. The dialog and the clicked button index are
        // passed through unchanged.
        switch (this.kind) {
            case 0:
                ExtensionsKt.onAppReviewDeclined(this.preferenceHelper, this.fragment, dialogInterface, i);
                break;
            case 1:
                ExtensionsKt.onAppReviewAccepted(this.preferenceHelper, this.fragment, dialogInterface, i);
                break;
            default:
                ExtensionsKt.onSurveyAccepted(this.preferenceHelper, this.fragment, dialogInterface, i);
                break;
        }
    }
}
