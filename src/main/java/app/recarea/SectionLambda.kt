/*
 * Draws a titled CardSection of entity cards when invoked with a Composer; the file-level
 * suppression lets it call updateChangedFlags from the Compose runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.recarea

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.recarea.ActivityMethodRefWithArg

class SectionLambda(
    val changedFlags: Int,
    val caseIndex: Int,
    val modifier: ActivityMethodRefWithArg?,
    val sectionTitle: String,
    val cards: List<RecareaEntityCardUiModel>,
) : Function2<Composer?, Int, Unit>
{
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // Both branches make the same CardSection call, so caseIndex does not change the output.
        // p1 and updateChangedFlags(changedFlags or 1) are passed on, and p2 is not read.
        when (caseIndex) {
            0 -> CardSection(
                sectionTitle,
                cards,
                modifier,
                p1,
                updateChangedFlags(changedFlags or 1)
            )

            else -> {
                CardSection(
                    sectionTitle,
                    cards,
                    modifier,
                    p1,
                    updateChangedFlags(changedFlags or 1)
                )
            }
        }
    }
}
