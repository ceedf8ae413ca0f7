package com.seltalor.r1smobile.api.base

/**
 * Send this object as response when it's not necessary to specify something.
 * Can represent Unit on Kotlin
 */
data object DefaultResponse
