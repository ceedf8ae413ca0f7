/*
 * Closes a dialog when one of its buttons is pressed, picking the closing style from the kind
 * given at construction. Kinds 0 to 23 dismiss, except kind 3, which cancels, and kind 14, which
 * hands the dialog and button index to ExtensionsKt.cancelDialog. Any other kind, including
 * negative ones, cancels. The difference matters because cancel on an Android dialog also fires
 * its cancel listener, while dismiss does not.
 */
package app.account.callbacks;

import android.content.DialogInterface;

import com.seltalor.r1smobile.utilities.ExtensionsKt;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int i) {
        this.kind = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.cancel();
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            case 5:
                dialogInterface.dismiss();
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 7:
                dialogInterface.dismiss();
                return;
            case 8:
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.dismiss();
                return;
            case 10:
                dialogInterface.dismiss();
                return;
            case 11:
                dialogInterface.dismiss();
                return;
            case 12:
                dialogInterface.dismiss();
                return;
            case 13:
                dialogInterface.dismiss();
                return;
            case 14:
                // The only branch that uses the clicked button index i; every other branch ignores
                // it.
                ExtensionsKt.cancelDialog(dialogInterface, i);
                return;
            case 15:
                dialogInterface.dismiss();
                return;
            case 16:
                dialogInterface.dismiss();
                return;
            case 17:
                dialogInterface.dismiss();
                return;
            case 18:
                dialogInterface.dismiss();
                return;
            case 19:
                dialogInterface.dismiss();
                return;
            case 20:
                dialogInterface.dismiss();
                return;
            case 21:
                dialogInterface.dismiss();
                return;
            case 22:
                dialogInterface.dismiss();
                return;
            case 23:
                dialogInterface.dismiss();
                return;
            default:
                // A kind outside 0 to 23, for example 24 or -1, cancels rather than dismisses, so
                // a new kind needs its own case if dismiss is wanted.
                dialogInterface.cancel();
                return;
        }
    }
}
