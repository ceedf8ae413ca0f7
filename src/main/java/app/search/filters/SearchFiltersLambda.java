/*
 * Builds the search filters screen for a SearchFiltersComposeActivity as two nested composable
 * functions chosen by kind. Any kind other than 0 applies the app theme and nests a kind-0
 * instance as its content; kind 0 then calls the activity's content with the composer. Both paths
 * skip their work when the changed value's mask test gives 2 and the composer reports it is
 * skipping.
 */
package app.search.filters;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import app.theme.ThemeProvider;

import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity;

import com.seltalor.r1smobile.utilities.ExtensionsKt;

public final class SearchFiltersLambda implements Function2 {
    public final int kind;
    public final SearchFiltersComposeActivity activity;

    public SearchFiltersLambda(SearchFiltersComposeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // Rc.Function2
    public final Object invoke(Object composer, Object num) {
        // Kind is fixed per instance, so the outer and inner layers are separate objects that
        // share one activity reference.
        switch (this.kind) {
            case 0:
                Composer contentComposer = (Composer) composer;
                // The content is drawn in every case except when the mask test matches and getSkipping()
                // also holds. Both content calls are identical.
                if ((((Number) num).intValue() & 11) != 2) {
                    int stable = SearchFiltersComposeActivity.$stable;
                    this.activity.content(contentComposer, 8);
                    return Unit.INSTANCE;
                }
                ComposerImpl contentComposerImpl = (ComposerImpl) contentComposer;
                if (!contentComposerImpl.getSkipping()) {
                    int stableValue = SearchFiltersComposeActivity.$stable;
                    this.activity.content(contentComposer, 8);
                    return Unit.INSTANCE;
                }
                contentComposerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                // Wraps the screen content in the app theme
                Composer themeComposer = (Composer) composer;
                if ((((Number) num).intValue() & 11) != 2) {
                    // The dark-mode flag is read from the system on every run, and the inner
                    // kind-0 lambda is requested through rememberComposableLambda under one fixed
                    // key each time.
                    ThemeProvider.applyTheme(ExtensionsKt.isDarkSystemEnabled(themeComposer, 0), ComposableLambdaKt.rememberComposableLambda(-733830115, true, new SearchFiltersLambda(this.activity, 0), themeComposer, 54), themeComposer, 48, 0);
                    return Unit.INSTANCE;
                }
                ComposerImpl themeComposerImpl = (ComposerImpl) themeComposer;
                if (!themeComposerImpl.getSkipping()) {
                    ThemeProvider.applyTheme(ExtensionsKt.isDarkSystemEnabled(themeComposer, 0), ComposableLambdaKt.rememberComposableLambda(-733830115, true, new SearchFiltersLambda(this.activity, 0), themeComposer, 54), themeComposer, 48, 0);
                    return Unit.INSTANCE;
                }
                // Reached only when the mask test matched and the composer is skipping, so nothing
                // is themed or drawn on this pass.
                themeComposerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
