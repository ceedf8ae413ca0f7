/*
 * Handles a click on the pass detail screen according to the action code given at construction.
 * Code 1 launches a pass action event on the activity's view model for the current pass type. Code
 * 0 and any other code go back through the activity's back-press dispatcher.
 */
package app.pass.detail;

import app.campground.PassActionSuspendLambda;

import android.view.View;

import com.seltalor.r1smobile.activities.pass.v2.belbenor.detail.WeldaNexDetailActivity;
import com.seltalor.r1smobile.model.BelbenorPassType;
import com.seltalor.r1smobile.model.Pass;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

public final class PassDetailClickListener implements View.OnClickListener {
    public final int action;
    public final WeldaNexDetailActivity activity;

    public PassDetailClickListener(WeldaNexDetailActivity weldaNexDetailActivity, int action) {
        this.action = action;
        this.activity = weldaNexDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WeldaNexDetailActivity weldaNexDetailActivity = this.activity;
        switch (action) {
            case 0:
                weldaNexDetailActivity.getOnBackPressedDispatcher().onBackPressed();

                return;
            case 1:
                PassDetailViewModel viewModel = weldaNexDetailActivity.getViewModel();
                // Nothing happens when the view model has no pass yet or the pass has no type, so
                // the event is only launched with a non-null type.
                Pass pass = viewModel.pass;
                if (pass != null) {
                    BelbenorPassType passType = pass.getType();
                    if (passType != null) {
                        ExtensionsKt.launchEvent(viewModel, new PassActionSuspendLambda(viewModel, passType, null, 5));
                        return;
                    }
                }
                return;
            default:
                weldaNexDetailActivity.getOnBackPressedDispatcher().onBackPressed();

                return;
        }
    }
}
