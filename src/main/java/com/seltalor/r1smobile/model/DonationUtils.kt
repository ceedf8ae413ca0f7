/*
 * Builds the donation offer for a search result, choosing its text by the result's orgId. Each of
 * three known orgId values gets its own body, subtitle, HTML description and terms path, and any
 * other value gets generic text. The result's identifiers are copied into every offer, and a null
 * result yields null.
 */
package com.seltalor.r1smobile.model

/**
 * Has no state, and its only member lives in the companion object, so callers use
 * DonationUtils.getDonationPrefs without an instance.
 */
class DonationUtils {
  companion object {
    /**
     * Returns a DonationPreferences for any non-null searchAsset, because the final else branch
     * catches every orgId not matched above, including null.
     */
    fun getDonationPrefs(
      searchAsset: SearchResultItemData?
    ): DonationPreferences? {
      // Passed explicitly to every branch, and it equals the class default of 50, so changing one
      // without the other makes built offers differ from decoded ones.
      val limit = 50
      if (searchAsset != null) {
        // Compares exact strings, so a value such as " 126" with a space falls through to the next
        // check. In every branch, the result's entityId becomes facilityId.
        if (searchAsset.orgId == "126") {
          return DonationPreferences(
            facilityId = searchAsset.entityId,
            parentId = searchAsset.parentId,
            parentName = searchAsset.parentName,
            orgId = searchAsset.orgId,
            orgName = searchAsset.orgName,
            body = "Make a donation to support a Bureau of Land Management recreation area as part of your reservation.",
            subtitle = "Make a Donation to Support a Bureau of Land Management Recreation Area",
            description = """<p>Visitors generously give every day through their tax dollars to sustain public lands’ health, diversity, and productivity.</p>
<p>As a government agency, the Bureau of Land Management does not actively solicit donations and is authorized to accept them when voluntarily offered.</p>
<p>With Recreation.gov, visitors who willingly want to support their public lands have that option with nominal monetary donations to a specific BLM recreation area or office.</p>
<p>These donations have no impact on your Recreation.gov reservation and will directly fund the chosen recreation site to support programs and their overall mission.</p>""",
            termsLink = "/blm-donations-terms-and-conditions",
            limit = limit
          )
        } else {
          // Checked only after "126" fails, and the nesting means at most one branch returns for a
          // given orgId.
          if (searchAsset.orgId == "130") {
            return DonationPreferences(
              facilityId = searchAsset.entityId,
              parentId = searchAsset.parentId,
              parentName = searchAsset.parentName,
              orgId = searchAsset.orgId,
              orgName = searchAsset.orgName,
              body = "Make a donation to support a U.S. Army Corps of Engineers recreation area as part of your reservation.",
              subtitle = "Make a Donation to Support a U.S. Army Corps of Engineers Recreation Area",
              description = """<p>Visitors generously give every day through their tax dollars to sustain public lands’ health, diversity, and productivity.</p>
<p>As a government agency, the U.S. Army Corps of Engineers (USACE) does not actively solicit donations but is authorized to accept them when voluntarily offered.</p>
<p>With Recreation.gov, visitors who willingly want to support their public lands have the option to donate money to a specific USACE recreation area.</p>
<p>These donations have no impact on your Recreation.gov reservation and will directly fund the chosen recreation site to support programs and their overall mission.</p>""",
              termsLink = "/usace-donations-terms-and-conditions",
              limit = limit
            )
          } else {
            // Its description, like the default one, leaves out the sentence saying that donations
            // fund the chosen site, which the first two branches include.
            if (searchAsset.orgId == "131") {
              return DonationPreferences(
                facilityId = searchAsset.entityId,
                parentId = searchAsset.parentId,
                parentName = searchAsset.parentName,
                orgId = searchAsset.orgId,
                orgName = searchAsset.orgName,
                body = "Make a donation to support a National Forest or Grassland as part of your reservation.",
                subtitle = "Make a Donation to Support a National Forest or Grassland",
                description = """<p>Visitors generously give every day through their tax dollars to sustain public lands’ health, diversity, and productivity.</p>
<p>As a government agency, the U.S. Forest Service does not actively solicit donations and is authorized to accept them when voluntarily offered.</p>
<p>With Recreation.gov, visitors who willingly want to support their public lands have that option with nominal monetary donations to a specific National Forest or Grassland.</p>
<p>These donations have no impact on your Recreation.gov reservation.</p>""",
                termsLink = "/usfs-donations-terms-and-conditions",
                limit = limit
              )
            } else { // Default
              // Reached for a null orgId or any other value, for example "200". It still copies
              // orgId and orgName as given, and it uses the same terms path as the "126" branch.
              return DonationPreferences(
                facilityId = searchAsset.entityId,
                parentId = searchAsset.parentId,
                parentName = searchAsset.parentName,
                orgId = searchAsset.orgId,
                orgName = searchAsset.orgName,
                body = "Make a donation to support recreation area as part of your reservation.",
                subtitle = "Make a Donation to Support a Recreation Area",
                description = """<p>Visitors generously give every day through their tax dollars to sustain public lands’ health, diversity, and productivity.</p>
<p>With Recreation.gov, visitors who willingly want to support their public lands have that option with nominal monetary donations to a specific recreation area.</p>
<p>These donations have no impact on your Recreation.gov reservation.</p>""",
                termsLink = "/blm-donations-terms-and-conditions",
                limit =limit
              )
            }
          }
        }
      }
      // Reached only when searchAsset is null, since every branch above returns.
      return null
    }
  }
}
