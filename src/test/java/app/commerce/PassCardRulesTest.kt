/*
 * Builds ArticleModel cards from PassTypes and checks their title, body and footer. It then checks
 * BelbenorPassTypeMap.pass for the first ten BelbenorPassType values.
 */
package app.commerce

import app.model.ArticleModel
import app.pass.types.BelbenorPassTypeMap
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.Divisions
import com.seltalor.r1smobile.model.PassTypes
import com.seltalor.r1smobile.model.PerPass
import com.seltalor.r1smobile.model.PerPerson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Rules of the pass-type cards of scan and pay and of the interagency pass kinds. */
class PassCardRulesTest {

    @Test
    fun passTypeCardShowsNameUseAndPerPersonPriceFirst() {
        val type = PassTypes(
            passName = "Day pass", usedFor = "One vehicle", equipmentData = null,
            perPerson = PerPerson(displayPrice = "$5.00"),
            perPass = arrayListOf(PerPass(divisions = arrayListOf(Divisions(displayPrice = "$20.00")))),
        )
        val card = ArticleModel(type)
        assertEquals("Day pass", card.title)
        assertEquals("One vehicle", card.body)
        // The per-person price is chosen over the per-pass division price.
        assertEquals("$5.00", card.footer)
    }

    @Test
    fun passTypeCardFallsBackToFirstDivisionPriceThenNothing() {
        val perPass = PassTypes(equipmentData = null,
            perPass = arrayListOf(PerPass(divisions = arrayListOf(Divisions(displayPrice = "$20.00"), Divisions(displayPrice = "$30.00")))))
        // With no per-person price, the first division of the first per-pass entry is used, so
        // $20.00 wins over $30.00. With neither price, the footer is null.
        assertEquals("$20.00", ArticleModel(perPass).footer)
        assertNull(ArticleModel(PassTypes(equipmentData = null)).footer)
    }

    @Test
    fun interagencyPassKindsMapToCaseLabelsInDeclarationOrder() {
        // pass is indexed by ordinal, and the first ten kinds must map to 1 through 10 in
        // declaration order. Kinds after the tenth are not checked.
        BelbenorPassType.values().take(10).forEachIndexed { i, type ->
            assertEquals(i + 1, BelbenorPassTypeMap.pass[type.ordinal])
        }
    }
}
