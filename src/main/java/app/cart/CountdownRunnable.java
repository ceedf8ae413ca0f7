/*
 * Counts down to the end time held in time, shows it as two-digit minutes and seconds, and reposts
 * itself each second on the target's handler until that time is reached. Kind 0 writes the text to
 * the cart review screen's date text. Kinds 1 and 2 do nothing. Any other kind passes the text to
 * a web view fragment.
 */
package app.cart;

import android.widget.TextView;

import app.binding.MainScreenBinding;

import com.seltalor.r1smobile.activities.cart.CartReviewActivity;
import com.seltalor.r1smobile.activities.web.BasicWebViewFragment;

import java.util.Arrays;
import java.util.Locale;

public final class CountdownRunnable implements Runnable {
   public final int kind;
   public final long time;
   public final Object target;

   /**
    * time is an absolute end time in milliseconds, compared against System.currentTimeMillis.
    */
   public CountdownRunnable(int kind, long time, Object target) {
      this.kind = kind;
      this.time = time;
      this.target = target;
   }

   /**
    * Same fields as the first constructor, taking the target first and the kind last.
    */
   public CountdownRunnable(Object component, long time, int kind) {
      this.kind = kind;
      this.time = time;
      this.target = component;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      long floor = 0L;
      long time = this.time;
      Object target = this.target;
      switch (kind) {
         case 0: {
            CartReviewActivity activity = (CartReviewActivity) target;
            long remaining = time - System.currentTimeMillis();
            // Negative remaining time is clamped to 0, so the display stops at 00:00. Example:
            // 125400 ms left gives 125 s, 2 minutes and 5 seconds, shown as 02:05.
            int seconds = (int) ((remaining >= 0L ? remaining : floor) / 1000L);
            int minutes = seconds / 60;
            int secondsPart = seconds % 60;
            int flags = CartReviewActivity.DEFAULT_FLAGS;
            MainScreenBinding binding = (MainScreenBinding) activity.getBinding();
            // A null binding skips the display, but the tick below is still reposted.
            if (binding != null) {
               TextView timerText = binding.dateText;
               timerText.setVisibility(0);
               // Locale.US keeps the digits in ASCII whatever the device locale is.
               timerText.setText(String.format(Locale.US, "%02d:%02d",
                     Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(secondsPart)}, 2)));
            }

            // Tick again each second until the time is up
            if (remaining > 0L) {
               activity.mainHandler.postDelayed(this, 1000L);
            }
            return;
         }
         // Kinds 1 and 2 neither update a view nor repost, so they run once and stop.
         case 1:
            return;
         case 2: {
            return;
         }
         default: {
            BasicWebViewFragment fragment = (BasicWebViewFragment) target;
            long remaining = time - System.currentTimeMillis();
            long clamped = remaining >= 0L ? remaining : floor;
            Object[] args = new Object[2];
            int seconds = (int) (clamped / 1000L);
            int minutes = seconds / 60;
            // Minutes are not capped at 59: 3725 s left shows as 62:05.
            int secondsPart = seconds % 60;
            Locale locale = Locale.US;
            args[0] = minutes;
            args[1] = secondsPart;
            fragment.setCartTimer(String.format(locale, "%02d:%02d", Arrays.copyOf(args, 2)));
            if (remaining > 0L) {
               // Reposting stops once remaining reaches 0 or less, so the last run shows 00:00.
               fragment.handler.postDelayed(this, 1000L);
            }
            return;
         }
      }
   }
}
