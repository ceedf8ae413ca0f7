/*
 * Gives the offline tutorial and scanner code bindings this package's names.
 */
package databinding

typealias ActivityOfflineTutorialBinding = app.binding.TutorialBinding

typealias ActivityOfflinePaymentScannerCodeBinding = app.binding.ScannerCodeBinding
