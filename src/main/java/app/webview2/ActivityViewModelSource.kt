/*
 * Returns, when invoked, the hosting activity's view-model store (kind 0), creation extras (kind
 * 1) or default factory (any other kind).
 */
package app.webview2

import com.seltalor.r1smobile.activities.web.BasicWebViewFragment

class ActivityViewModelSource(val fragment: BasicWebViewFragment, val kind: Int) : () -> Any? {
    override fun invoke() = when (kind) {
    0 -> fragment.requireActivity().viewModelStore
    1 -> fragment.requireActivity().defaultViewModelCreationExtras
    else -> fragment.requireActivity().defaultViewModelProviderFactory
}
}
