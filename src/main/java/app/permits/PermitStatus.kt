/*
 * Makes the UI package's permit status type usable under the permits package.
 */
package app.permits

typealias PermitStatus = app.ui2.PermitStatus
