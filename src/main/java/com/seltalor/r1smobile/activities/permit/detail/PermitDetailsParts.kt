package com.seltalor.r1smobile.activities.permit.detail

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import app.binding.ScrollContentBinding
import app.list.adapters.IndexListener
import com.seltalor.r1smobile.model.Favorite

/** The favorite of the permit this screen shows, read when first needed. */
internal fun DetailFavorite(fragment: PermitDetailsFragment): Favorite =
    Favorite(entityId = fragment.permitId, entityType = if (fragment.searchResultItem?.isVehiclePermit == true) "vehiclepermit" else "permit")

/** Sets up the screen's collapsing header, its menu and its photo gallery, whose picks go to [listener]. */
internal fun PermitDetailsFragment.setUpDetailViews(listener: IndexListener) = setupToolbar(listener)

/** The screen's app bar (the second view the screen binding holds). */
internal val ScrollContentBinding.toolbarLayout: View get() = divider

/** The container of the description section. */
internal val ScrollContentBinding.descriptionContainer: View get() = rootView

internal fun Context.showToast(@StringRes textRes: Int) = Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show()

/** The gallery's photos in their order, as the list the gallery opens with. */
internal fun Array<photogallery.PhotoGalleryItem>.toPhotoGallery(): List<photogallery.PhotoGalleryItem> = toList()
