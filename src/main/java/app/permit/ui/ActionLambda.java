/*
 * Function2 that draws a collapsible HTML block from two captured strings, an expanded flag and a
 * Modifier. It takes the Composer from the first argument and the Integer from the second. classId
 * picks the target: 0 goes to CollapsibleComponents.CollapsibleHtml, 1 to
 * PermitComposables.showOptionalText, and any other value to PermitSectionsKt.showCollapsibleHtml.
 */
package app.permit.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.search.ui2.PermitComposables;
import app.search.ui2.PermitSectionsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui2.CollapsibleComponents;

import app.support.StringBuilderAppender;

public final class ActionLambda implements Function2 {

    public final String htmlCollapsed;
    public final String htmlFull;
    public final boolean expanded;
    public final Modifier state;

    /**
     * Selects the target composable in invoke; it is the only constructor value that changes which
     * code runs.
     */
    public final int classId;

    public ActionLambda(final String htmlCollapsed, final String htmlFull, final boolean expanded, final Modifier state, final int n, final int classId) {
        this.classId = classId;
        this.htmlCollapsed = htmlCollapsed;
        this.htmlFull = htmlFull;
        this.expanded = expanded;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each case returns Unit after one call, and none falls through to the next.
        switch (this.classId) {
            default: {
                final Composer composer = (Composer)o;
                final Integer intValue = (Integer)o2;
                final String $htmlCollapsed = this.htmlCollapsed;
                final String $htmlFull = this.htmlFull;
                // Runs before the draw call on this path, receiving the Integer and both strings
                // together with their parameter names.
                StringBuilderAppender.checkParameters(intValue, $htmlCollapsed, "$htmlCollapsed", $htmlFull, "$htmlFull");
                PermitSectionsKt.showCollapsibleHtml($htmlCollapsed, $htmlFull, this.expanded, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
                break;
            }
            case 1: {
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                // Unlike the other two cases, this one skips checkParameters and passes
                // updateChangedFlags(1) instead of updateChangedFlags(3073).
                PermitComposables.INSTANCE.showOptionalText(this.htmlCollapsed, this.htmlFull, this.expanded, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 0: {
                final Composer composer = (Composer)o;
                final Integer intValue = (Integer)o2;
                final String $htmlCollapsed = this.htmlCollapsed;
                final String $htmlFull = this.htmlFull;
                StringBuilderAppender.checkParameters(intValue, $htmlCollapsed, "$htmlCollapsed", $htmlFull, "$htmlFull");
                // Same argument order as the default case, with htmlCollapsed first, htmlFull
                // second, then expanded and the Modifier.
                CollapsibleComponents.CollapsibleHtml($htmlCollapsed, $htmlFull, this.expanded, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
