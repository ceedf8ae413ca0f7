/*
 * Exposes each details activity's viewModel through an extension function named getViewModel.
 */
package app.actions

import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity

fun LorroVioDetailsComposeActivity.getViewModel() = viewModel

fun RecareaDetailsComposeActivity.getViewModel() = viewModel
