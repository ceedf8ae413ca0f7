/*
 * Handles clicks for two dialogs on the account screen, chosen by the action given at
 * construction. Action 0 starts a background coroutine, then relaunches the login and signup
 * screen with a goToHome extra on a cleared, new, history-free task and finishes the account
 * activity. Any other action treats the clicked item index as a photo source choice: 0 opens the
 * camera, asking for permission first if needed, and 1 opens the gallery picker.
 */
package app.account.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity;
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AccountDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MyAccountComposeActivity activity;

    public AccountDialogListener(MyAccountComposeActivity myAccountComposeActivity, int i) {
        this.action = i;
        this.activity = myAccountComposeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        MyAccountComposeActivity myAccountComposeActivity = this.activity;
        switch (action) {
            case 0:
                // The sign-out coroutine is launched but not awaited, so navigation goes ahead
                // without waiting for it to finish.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain().getImmediate(),
                        CoroutineStart.DEFAULT, (Function2) new AccountSuspendLambda(0));
                Intent intent = new Intent(myAccountComposeActivity, (Class<?>) LoginSignupComposeActivity.class);
                intent.putExtra("goToHome", true);
                myAccountComposeActivity.startActivity(ExtensionsKt.noHistory(ExtensionsKt.newTask(ExtensionsKt.clearTask(intent))));
                myAccountComposeActivity.finish();
                return;
            default:
                if (i == 0) {
                    // checkSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when
                    // camera access is already granted; otherwise the permission launcher asks the
                    // user, and this click does not open the camera itself.
                    if (myAccountComposeActivity.checkSelfPermission("android.permission.CAMERA") == 0) {
                        myAccountComposeActivity.launchCamera();
                        return;
                    } else {
                        myAccountComposeActivity.permissionLauncher.launch("android.permission.CAMERA");
                        return;
                    }
                }
                if (i != 1) {
                    return;
                }
                myAccountComposeActivity.galleryLauncher.launch("image/*");
                return;
        }
    }
}
