/*
 * Lets reCAPTCHA code refer to an execute request as a handle.
 */
package app.recaptcha

typealias RecaptchaHandle = ExecuteRequest
