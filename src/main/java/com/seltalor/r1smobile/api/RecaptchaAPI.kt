package com.seltalor.r1smobile.api

/**
 * Access point to the recaptcha Api
 */
val RecaptchaAPI: RecaptchaAPIImpl = RecaptchaAPIImpl()
