/*
 * Supplies the composable bodies for the availability-notifications about screen as Compose
 * Function2 lambdas that take a Composer and a changed-flags int. The default kind wraps the
 * screen in the app theme, choosing dark or light from the system setting, and nests a kind 1
 * instance as its content. Kind 1 draws the activity's own Content. Kind 0 draws the support
 * content with an action runner tied to the activity.
 */
package app.screens2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import lambdas.ComposableLambdas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.theme.ThemeProvider;
import app.ui2.SupportPages;
import app.ui4.UiActionRunner;

import com.seltalor.r1smobile.activities.jalmerel.about.AvailNotificationsAboutComposeActivity;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

public final class AvailNotificationsContent implements Function2 {
	/**
	 * 0 selects the support content, 1 the activity's Content, and any other value the themed
	 * root.
	 */
	public final int kind;
	public final AvailNotificationsAboutComposeActivity activity;

	public AvailNotificationsContent(AvailNotificationsAboutComposeActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}


	@Override
	public final Object invoke(Object composer, Object changed) {
		switch (this.kind) {
			case 0:
				Composer composer0 = (Composer) composer;
				// Skip when nothing changed and the composer allows skipping.
				if ((((Number) changed).intValue() & 0xB) == 2) {
					ComposerImpl composerImpl = (ComposerImpl) composer0;
					if (composerImpl.getSkipping()) {
						composerImpl.skipToGroupEnd();
						return Unit.INSTANCE;
					}
				}
				ComposerImpl composerImpl = (ComposerImpl) composer0;
				// startReplaceGroup and endReplaceGroup must pair up around the remember logic so
				// the composer's slot table stays aligned.
				composerImpl.startReplaceGroup(-740001142);
				// The remembered runner is rebuilt only if the activity differs from the last
				// composition or the slot has never been filled, so recompositions reuse one
				// instance.
				boolean activityChanged = composerImpl.changed(this.activity);
				Object object = composerImpl.rememberedValue();
				if (activityChanged || object == Composer.Companion.getEmpty()) {
					object = new UiActionRunner(this.activity, 18);
					composerImpl.updateRememberedValue(object);
				}
				composerImpl.endReplaceGroup();
				SupportPages.INSTANCE.SupportContent((Function0) object, null, composerImpl, 0, 2);
				return Unit.INSTANCE;
			case 1:
				Composer composer1 = (Composer) composer;
				if ((((Number) changed).intValue() & 0xB) == 2) {
					ComposerImpl composerImpl1 = (ComposerImpl) composer1;
					if (composerImpl1.getSkipping()) {
						composerImpl1.skipToGroupEnd();
						return Unit.INSTANCE;
					}
				}
				this.activity.Content(composer1, 0);
				return Unit.INSTANCE;
		}
		Composer composer2 = (Composer) composer;
		if ((((Number) changed).intValue() & 0xB) == 2) {
			ComposerImpl composerImpl2 = (ComposerImpl) composer2;
			if (composerImpl2.getSkipping()) {
				composerImpl2.skipToGroupEnd();
				return Unit.INSTANCE;
			}
		}
		// A fresh kind 1 instance becomes the themed content, so the root renders the activity's
		// Content inside the theme.
		ThemeProvider.applyTheme(ExtensionsKt.isDarkSystemEnabled(composer2, 0), ComposableLambdas.composableLambda(1258360963, new AvailNotificationsContent(this.activity, 1), composer2), composer2, 48, 0);
		return Unit.INSTANCE;
	}
}
