/*
 * Sorts tours, rates and passes with SeasonComparator. Tours go by name, rates by season effective
 * date, and passes by name when the comparator is built with 1.
 */
package comparators

import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.Tour
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class SeasonComparatorTest {

    private fun pass(id: String, name: String) = FacilityPass(id = id, name = name, numberOfPasses = 0, contents = null)

    private fun tour(name: String?) = Tour(tourName = name, purchaseMinimums = null, purchaseMaximums = null, availabilitiesTime = null)

    @Test
    fun toursSortByNameIgnoringCaseWithUnnamedFirst() {
        val tours = listOf(tour("cave walk"), tour(null), tour("Bat Flight"))

        // A null name sorts first. The order ignores case, so "Bat Flight" comes before "cave
        // walk".
        assertEquals(listOf(null, "Bat Flight", "cave walk"), tours.sortedWith(SeasonComparator()).map { it.tourName })
    }

    @Test
    fun ratesSortBySeasonStartAndPassesByName() {
        val summer = Rate(seasonEffectiveDate = Date(86_400_000L))
        val spring = Rate(seasonEffectiveDate = Date(0L))
        val passes = listOf(pass("1", "annual pass"), pass("2", "Adult Day Pass"))

        // The rate at 0 ms comes before the rate one day later.
        assertEquals(listOf(spring, summer), listOf(summer, spring).sortedWith(SeasonComparator()))
        // With 1 the passes are ordered by name, so "Adult Day Pass" (id 2) comes before "annual
        // pass" (id 1).
        assertEquals(listOf("2", "1"), passes.sortedWith(SeasonComparator(1)).map { it.id })
    }
}
