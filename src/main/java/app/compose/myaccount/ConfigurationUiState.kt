/*
 * Gives app.actions3.MyAccountUiState a second name, ConfigurationUiState, without creating a new
 * type.
 */
package app.compose.myaccount

typealias ConfigurationUiState = app.actions3.MyAccountUiState
