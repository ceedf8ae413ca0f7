/*
 * Composable lambda that captures fifteen handlers, flags and a view model, and renders them by
 * calling ComposeScreens.showScreen when invoked with a Composer. The account and navigation
 * handlers, the includePadding flag, the items supplier and the ConfigurationViewModel are kept
 * unchanged in final fields. Each call ignores its second argument and returns Unit.
 */
package app.actions3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.account.callbacks.MyAccountActionHandler;
import app.account.callbacks.MyAccountSelectionHandler;
import app.navigation.NavActionHandler;
import app.ui2.ComposeScreens;

public final class CompositeAction implements Function2 {
    public final MyAccountActionHandler item;
    public final NavActionHandler basicContent;
    public final boolean includePadding;
    public final ConfigurationViewModel viewModel;
    public final MyAccountActionHandler channel;
    public final NavActionHandler contentPadding;
    public final NavActionHandler scaffoldState;
    public final MyAccountActionHandler topBar;
    public final MyAccountActionHandler onActionClick;
    public final MyAccountActionHandler onCreate;
    public final MyAccountActionHandler onDestroy;
    public final NavActionHandler onNavigate;
    public final MyAccountSelectionHandler onTabSelected;
    public final NavActionHandler onSelected;
    public final Function0 items;

    /**
     * Each argument is stored in the field of the same name, and invoke passes them on in this
     * parameter order, which differs from the field declaration order.
     */
    public CompositeAction(MyAccountActionHandler onCreate, NavActionHandler onNavigate, MyAccountActionHandler channel, NavActionHandler onSelected, NavActionHandler basicContent, MyAccountActionHandler topBar, MyAccountSelectionHandler onTabSelected, NavActionHandler scaffoldState, NavActionHandler contentPadding, MyAccountActionHandler item, MyAccountActionHandler onDestroy, MyAccountActionHandler onActionClick, boolean includePadding, Function0 items, ConfigurationViewModel viewModel, int i) {
        this.onCreate = onCreate;
        this.onNavigate = onNavigate;
        this.channel = channel;
        this.onSelected = onSelected;
        this.basicContent = basicContent;
        this.topBar = topBar;
        this.onTabSelected = onTabSelected;
        this.scaffoldState = scaffoldState;
        this.contentPadding = contentPadding;
        this.item = item;
        this.onDestroy = onDestroy;
        this.onActionClick = onActionClick;
        this.includePadding = includePadding;
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags are computed from the constant 1, not from obj2, which invoke never reads.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The two trailing zeros go to showScreen's last int parameters unchanged. Keep each
        // argument's position in step with showScreen's signature: many arguments share the same
        // handler type, so a swap would still compile.
        ComposeScreens.showScreen(this.onCreate, this.onNavigate, this.channel, this.onSelected, this.basicContent, this.topBar, this.onTabSelected, this.scaffoldState, this.contentPadding, this.item, this.onDestroy, this.onActionClick, this.includePadding, this.items, this.viewModel, composer, changedFlags, 0, 0);
        return Unit.INSTANCE;
    }
}
