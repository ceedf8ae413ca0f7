package app.title

import app.ui2.formatAddress as facilityAddress
import com.seltalor.r1smobile.model.CampingFacilityAddress

/** The facility description section [name] of [builder] (the importable form of [FacilityInformationBuilder.section]). */
fun section(builder: FacilityInformationBuilder, name: String, getLabel: Boolean): String = builder.section(name, getLabel)

/** The address as the facility information shows it. */
fun CampingFacilityAddress.formatAddress(): String = facilityAddress()
