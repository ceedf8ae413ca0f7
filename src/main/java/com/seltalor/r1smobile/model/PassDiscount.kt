/*
 * Stores a pass number and pass type, serialized under snake_case keys, and checks whether the
 * number fits the type. The type string selects both the discount id and the shape rules the
 * number must follow. Both fields are mutable, so results reflect their values at call time.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.parseInt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PassDiscount(
    @SerialName("pass_number")
    var passNumber: String? = null,
    @SerialName("pass_type")
    var passType: String? = null,
) : java.io.Serializable {
    /**
     * Every check below compares type names exactly, including case.
     */
    companion object {
        const val BelbenorAnnualSeniorPass = "Belbenor Annual Senior Pass"
        const val BelbenorLifeTimeSeniorPass = "Belbenor Lifetime Senior Pass"
        const val GoldenAgePass = "Golden Age Pass"
        const val BelbenorAccessPass = "Belbenor Access Pass"
        const val GoldenAccessPass = "Golden Access Pass"
    }

    /**
     * An unknown or null type gives null instead of an id.
     */
    fun getPassDiscountId() = when (passType) {
        BelbenorAnnualSeniorPass -> "1"
        BelbenorLifeTimeSeniorPass -> "2"
        GoldenAgePass -> "4"
        BelbenorAccessPass -> "0"
        GoldenAccessPass -> "3"
        else -> null
    }

    /**
     * The number needs a nine-character shape with B, C or F in any case third, and a year of at
     * least 21; e.g. 21BA12345 passes but 20BA12345 fails.
     */
    private fun isValid2021(): Boolean {
        val validPassNumber = "[0-9][0-9][BCFbcf][A-Za-z][0-9][0-9][0-9][0-9][0-9]"
        val codeRegex = validPassNumber.toRegex()
        if (!codeRegex.matches(passNumber.orEmpty())) {
            return false
        }
        val year = passNumber?.substring(0, 2)?.parseInt() ?: 0
        return year >= 21
    }

    private fun isValidOld(): Boolean {
        // Numbers shorter than three characters stop here, which keeps the later substring and
        // get(2) indices in range.
        if (passNumber?.length.orZero() < 3) {
            return false
        }

        try {
            // the first two characters hold the year
            val year = passNumber?.substring(0, 2)?.toIntOrNull() ?: 0

            // passes from before 2006 are rejected
            if (year < 6) {
                return false
            }
        } catch (e: Exception) {
            return false
        }

        // Any type other than Access or Annual Senior, Golden types included, must carry 2 or B
        // here.
        val flag = passNumber?.get(2)

        if (passType == BelbenorAccessPass) {
            if (flag == null || (flag != '3' && flag != 'C')) {
                return false
            }
        } else {
            if (passType == BelbenorAnnualSeniorPass) {
                if (flag == null || (flag != '6' && flag != 'F')) {
                    return false
                }
            } else {
                if (flag == null || (flag != '2' && flag != 'B')) {
                    return false
                }
            }
        }

        return passNumber?.length == 9
    }

    fun isValid(): Boolean {

        // Uppercasing first lets lowercase flag letters match the uppercase-only patterns; a null
        // number is invalid.
        val codeUpper = passNumber?.uppercase() ?: return false
        // For example, #1234567890-1 is valid for any type, even an unknown one.
        val regex = """^#?\d{10}-\d$""".toRegex()
        val match = regex.matchEntire(codeUpper)
        // Anything shaped as an optional '#', ten digits, a dash and one digit is accepted
        // here; other numbers are checked against their pass type.
        if (match == null || match.value != codeUpper) {
            val flag: Char

            if (passType == GoldenAccessPass || passType == GoldenAgePass) {
                if (codeUpper.length !in 5..11) return false
                // The pattern is two digits, then a digit or dash, then two to eight digits; e.g.
                // 21-12345 passes.
                val regex = """^[0-9]{2}[0-9-][0-9]{2,8}$""".toRegex()
                val match =
                    codeUpper.let { regex.matchEntire(it) } ?: return false
                if (match.value != codeUpper) return false
            } else {
                if (codeUpper.length != 9) return false

                val validPassNumber = """^[0-9]{2}[236BCF][0-9A-Z][0-9]{5}$""".toRegex()
                if (!validPassNumber.matches(codeUpper)) {
                    return false
                }
                flag = codeUpper[2]

                // Each Belbenor type accepts one digit or its letter, e.g. 22FA12345 for the
                // annual pass; any other type, including null, fails.
                when (passType) {
                    BelbenorAnnualSeniorPass -> {
                        if (flag != 'F' && flag != '6') {
                            return false
                        }
                    }

                    BelbenorLifeTimeSeniorPass -> {
                        if (flag != 'B' && flag != '2') {
                            return false
                        }
                    }

                    BelbenorAccessPass -> {
                        if (flag != 'C' && flag != '3') {
                            return false
                        }
                    }

                    else -> return false
                }
            }
        }

        return true
    }
}
