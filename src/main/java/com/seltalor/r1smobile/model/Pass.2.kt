package com.seltalor.r1smobile.model

/**
 * A compile-time constant, so it can also serve in annotations and when branches.
 */
const val DefaultBelbenorPassId = "7005cd6e-8386-458e-b4b1-8b382bf70889"
