package navigation;

import app.navigation4.AccountDetailsModel;

/** The bottom bar's tabs as the Java screens name them. */
public final class NavTab {
    private NavTab() {}

    public static final AccountDetailsModel HOME = AccountDetailsModel.HOME;
}
