/*
 * Draws the share and favorite actions for five kinds of detail screen through one Function5,
 * chosen by classId. Each call receives a RowScope, two raw colors that
 * ShareFavoriteCalls.colorValue turns into longs, a composer, and an int of caller flags. Every
 * case builds changed bits for the scope and both colors from those flags. It then either calls
 * ShareFavoriteActions with data's isFavorite() and the two stored functions, or skips the group.
 * The cases differ only in how data and the two functions are cast.
 */
package app.permit.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function5;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.theme.CoroutineLambda;

import app.compose.CallbackDispatcher;
import app.recarea.RecareaDetailsUiState;
import app.norrovan.PermitDetailsMenuActions;
import app.norrovan.LorroVioDetailsUiState;
import app.ui.compose2.CollapsingHeaderKt;
import app.venue2.VenueItemUiState;
import app.venue3.VenueListUiState;

import androidx.compose.foundation.layout.RowScope;

public final class ComposableWrapper implements Function5
{

    /**
     * Picks the case. 0 expects PermitDetailsUiState with CoroutineLambda functions, 1
     * LorroVioDetailsUiState with PermitDetailsMenuActions, and 2 RecareaDetailsUiState with
     * CallbackDispatcher. 3 expects VenueItemUiState, and any other value VenueListUiState; these
     * last two pass the functions uncast.
     */
    public final int classId;
    /**
     * primaryContent and secondaryContent are handed on, in that order, as the second and third
     * arguments of ShareFavoriteActions; nothing here invokes them.
     */
    public final Function0 primaryContent;
    public final Function0 secondaryContent;
    /**
     * Read only through isFavorite() on the drawing path, so a type that does not match classId
     * fails only when the group is not skipped.
     */
    public final Object data;

    public ComposableWrapper(final Function0 primaryContent, final Function0 secondaryContent, final Object data, final int classId) {
        this.classId = classId;
        this.primaryContent = primaryContent;
        this.secondaryContent = secondaryContent;
        this.data = data;
    }

    @Override
    public final Object invoke(final Object o, final Object p4, final Object p5, final Object o2, final Object o3) {
        switch (this.classId) {
            case 0: {
                final RowScope buttonScope = (RowScope)o;
                // The second and third arguments are the two colors; they become longs first, so
                // the changed() checks below compare long values.
                final long firstColor = ShareFavoriteCalls.colorValue(p4);
                final long secondColor = ShareFavoriteCalls.colorValue(p5);
                final Composer composer = (Composer)o2;
                // o3 must be a Number; its int value is the caller's flags, and the three tests
                // below read it without ever replacing it.
                final int intValue = ((Number)o3).intValue();
                int n;
                // Each three-bit group is filled in only when the caller left it zero, and the
                // test reads intValue, not the value built so far. changed(buttonScope) true sets 4, else
                // 2. changed on the two colors likewise sets 32 or 16, and 256 or 128.
                if ((intValue & 0xE) == 0x0) {
                    n = (intValue | (((ComposerImpl)composer).changed(buttonScope) ? 4 : 2));
                }
                else {
                    n = intValue;
                }
                // Example: intValue 0 with the scope and both colors unchanged gives n 2, n2 18
                // (0x12) and n3 146 (0x92). intValue 0x400 with the same inputs gives 0x402, 0x412
                // and 0x492.
                int n2 = n;
                if ((intValue & 0x70) == 0x0) {
                    n2 = (n | (((ComposerImpl)composer).changed(firstColor) ? 32 : 16));
                }
                int n3 = n2;
                if ((intValue & 0x380) == 0x0) {
                    n3 = (n2 | (((ComposerImpl)composer).changed(secondColor) ? 256 : 128));
                }
                // The else branch runs only when the masked bits equal 0x492 and getSkipping() returns true.
                // Bit 0x400 of 0x492 is never set here, so it can only come from intValue.
                if ((n3 & 0x16DB) != 0x492 || !((ComposerImpl)composer).getSkipping()) {
                    // If any of the three changed() calls returns true, the bit it sets lies
                    // outside 0x16DB and the low bit it replaces is missing. The masked value then
                    // cannot be 0x492, so the call draws; n3 0x92 also draws, because 0x92 &
                    // 0x16DB is 0x92.
                    final CoroutineLambda coroutineLambda = (CoroutineLambda) this.primaryContent;
                    final CoroutineLambda coroutineLambda2 = (CoroutineLambda) this.secondaryContent;
                    final boolean favorite = ((PermitDetailsUiState)this.data).isFavorite();
                    // The last argument keeps the scope group (n3 & 0xE) and moves each color
                    // group up nine bits, 0x70 to 0xE000 and 0x380 to 0x70000. For n3 0x92 it is
                    // 0x12002, and the 0x400 bit from intValue is not carried over.
                    ShareFavoriteCalls.ShareFavoriteActions(buttonScope, coroutineLambda, coroutineLambda2, favorite, firstColor, secondColor, composer, (n3 & 0xE) | (57344 & n3 << 9) | (0x70000 & n3 << 9));
                }
                else {
                    ((ComposerImpl)composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Repeats case 0's flag steps exactly, including the worked values above; only the
            // casts in the drawing branch differ.
            case 1: {
                final RowScope buttonScope = (RowScope)o;
                final long firstColor = ShareFavoriteCalls.colorValue(p4);
                final long secondColor = ShareFavoriteCalls.colorValue(p5);
                final Composer composer = (Composer)o2;
                final int intValue = ((Number)o3).intValue();
                int n;
                if ((intValue & 0xE) == 0x0) {
                    n = (intValue | (((ComposerImpl)composer).changed(buttonScope) ? 4 : 2));
                }
                else {
                    n = intValue;
                }
                int n2 = n;
                if ((intValue & 0x70) == 0x0) {
                    n2 = (n | (((ComposerImpl)composer).changed(firstColor) ? 32 : 16));
                }
                int n3 = n2;
                if ((intValue & 0x380) == 0x0) {
                    n3 = (n2 | (((ComposerImpl)composer).changed(secondColor) ? 256 : 128));
                }
                if ((n3 & 0x16DB) != 0x492 || !((ComposerImpl)composer).getSkipping()) {
                    // data must be a LorroVioDetailsUiState here; any other type throws
                    // ClassCastException.
                    final boolean favorite = ((LorroVioDetailsUiState)this.data).isFavorite();
                    // Both stored functions must be PermitDetailsMenuActions on this path, and the
                    // casts are checked only when the group draws.
                    ShareFavoriteCalls.ShareFavoriteActions(buttonScope, (PermitDetailsMenuActions) this.primaryContent, (PermitDetailsMenuActions) this.secondaryContent, favorite, firstColor, secondColor, composer, (n3 & 0xE) | (57344 & n3 << 9) | (0x70000 & n3 << 9));
                }
                else {
                    ((ComposerImpl)composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final RowScope buttonScope = (RowScope)o;
                final long firstColor = ShareFavoriteCalls.colorValue(p4);
                final long secondColor = ShareFavoriteCalls.colorValue(p5);
                final Composer composer = (Composer)o2;
                final int intValue = ((Number)o3).intValue();
                int n;
                if ((intValue & 0xE) == 0x0) {
                    n = (intValue | (((ComposerImpl)composer).changed(buttonScope) ? 4 : 2));
                }
                else {
                    n = intValue;
                }
                int n2 = n;
                if ((intValue & 0x70) == 0x0) {
                    n2 = (n | (((ComposerImpl)composer).changed(firstColor) ? 32 : 16));
                }
                int n3 = n2;
                if ((intValue & 0x380) == 0x0) {
                    n3 = (n2 | (((ComposerImpl)composer).changed(secondColor) ? 256 : 128));
                }
                if ((n3 & 0x16DB) != 0x492 || !((ComposerImpl)composer).getSkipping()) {
                    // data must be a RecareaDetailsUiState here, and both functions must be
                    // CallbackDispatcher instances for the call below.
                    final boolean favorite = ((RecareaDetailsUiState)this.data).isFavorite();
                    ShareFavoriteCalls.ShareFavoriteActions(buttonScope, (CallbackDispatcher) this.primaryContent, (CallbackDispatcher) this.secondaryContent, favorite, firstColor, secondColor, composer, (n3 & 0xE) | (57344 & n3 << 9) | (0x70000 & n3 << 9));
                }
                else {
                    ((ComposerImpl)composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final RowScope buttonScope = (RowScope)o;
                final long firstColor = ShareFavoriteCalls.colorValue(p4);
                final long secondColor = ShareFavoriteCalls.colorValue(p5);
                final Composer composer = (Composer)o2;
                final int intValue = ((Number)o3).intValue();
                int n;
                if ((intValue & 0xE) == 0x0) {
                    n = (intValue | (((ComposerImpl)composer).changed(buttonScope) ? 4 : 2));
                }
                else {
                    n = intValue;
                }
                int n2 = n;
                if ((intValue & 0x70) == 0x0) {
                    n2 = (n | (((ComposerImpl)composer).changed(firstColor) ? 32 : 16));
                }
                int n3 = n2;
                if ((intValue & 0x380) == 0x0) {
                    n3 = (n2 | (((ComposerImpl)composer).changed(secondColor) ? 256 : 128));
                }
                if ((n3 & 0x16DB) != 0x492 || !((ComposerImpl)composer).getSkipping()) {
                    // VenueItemUiState supplies the favorite flag; the two functions go through as
                    // plain Function0 values with no cast.
                    final boolean favorite = ((VenueItemUiState)this.data).isFavorite();
                    ShareFavoriteCalls.ShareFavoriteActions(buttonScope, this.primaryContent, this.secondaryContent, favorite, firstColor, secondColor, composer, (n3 & 0xE) | (57344 & n3 << 9) | (0x70000 & n3 << 9));
                }
                else {
                    ((ComposerImpl)composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                final RowScope buttonScope = (RowScope)o;
                final long firstColor = ShareFavoriteCalls.colorValue(p4);
                final long secondColor = ShareFavoriteCalls.colorValue(p5);
                final Composer composer = (Composer)o2;
                final int intValue = ((Number)o3).intValue();
                int n;
                if ((intValue & 0xE) == 0x0) {
                    n = (intValue | (((ComposerImpl)composer).changed(buttonScope) ? 4 : 2));
                }
                else {
                    n = intValue;
                }
                int n2 = n;
                if ((intValue & 0x70) == 0x0) {
                    n2 = (n | (((ComposerImpl)composer).changed(firstColor) ? 32 : 16));
                }
                int n3 = n2;
                if ((intValue & 0x380) == 0x0) {
                    n3 = (n2 | (((ComposerImpl)composer).changed(secondColor) ? 256 : 128));
                }
                if ((n3 & 0x16DB) != 0x492 || !((ComposerImpl)composer).getSkipping()) {
                    // Any classId other than 0 to 3 lands here, so data must be a VenueListUiState
                    // for this draw to succeed.
                    final boolean favorite = ((VenueListUiState)this.data).isFavorite();
                    ShareFavoriteCalls.ShareFavoriteActions(buttonScope, this.primaryContent, this.secondaryContent, favorite, firstColor, secondColor, composer, (n3 & 0xE) | (57344 & n3 << 9) | (0x70000 & n3 << 9));
                }
                else {
                    ((ComposerImpl)composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
