/* Stand-in for LaunchDarkly's Android client: told the keys of the flags whose values changed. */
package com.launchdarkly.sdk.android

fun interface LDAllFlagsListener {
    fun onChange(flagKeys: List<String>)
}
