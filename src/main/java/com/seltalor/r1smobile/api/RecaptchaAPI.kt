package com.seltalor.r1smobile.api

/**
 * Access point to the recaptcha Api
 */
@get:JvmName("recaptchaAPIInstance")
val RecaptchaAPI: RecaptchaAPIImpl = RecaptchaAPIImpl()

val recaptchaAPI get() = RecaptchaAPI

@JvmName("recaptchaAPIFunction")
fun getRecaptchaAPI() = RecaptchaAPI
