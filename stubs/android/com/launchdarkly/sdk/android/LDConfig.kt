/* Stand-in for LaunchDarkly's Android client: the client's configuration, of which only the mobile key is kept. */
package com.launchdarkly.sdk.android

class LDConfig private constructor(val mobileKey: String?) {
    class Builder(autoEnvAttributes: AutoEnvAttributes) {
        private var mobileKey: String? = null

        fun mobileKey(key: String): Builder = apply { mobileKey = key }

        fun build(): LDConfig = LDConfig(mobileKey)

        enum class AutoEnvAttributes { Enabled, Disabled }
    }
}
