/*
 * Asks the system UserManager whether the current user is unlocked and returns isUserUnlocked
 * directly.
 */
package platform.compat;

import android.content.Context;
import android.os.UserManager;

public abstract class UserUnlockChecker {
    public static boolean isUserUnlocked2(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
