package com.seltalor.r1smobile.api

/**
 * This file contains constant values needed for the camping tab API
 */

const val TYPE_CAMPING_LOTTERY = "CAMPING_LOTTERY"
/**
 * Kept as a String, so comparisons against it are textual, not numeric.
 */
const val CAMP4_ID = "10004152"
