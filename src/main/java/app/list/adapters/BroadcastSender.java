/*
 * Sends a broadcast with the given action to the application's own package, using the context from
 * ComposeScreens.
 */
package app.list.adapters;

import app.ui2.ComposeScreens;

import android.content.Context;
import android.content.Intent;

import com.seltalor.r1smobile.MyApplication;

public final class BroadcastSender {
    public void sendAction(String action) {
        Intent intent = new Intent();

        Context context = MyApplication.appContext;

        // Setting the package limits delivery to receivers inside this app, so other apps cannot
        // receive it.
        intent.setPackage(ComposeScreens.getAppContext().getPackageName());
        intent.setAction(action);

        ComposeScreens.getAppContext().sendBroadcast(intent);
    }
}
