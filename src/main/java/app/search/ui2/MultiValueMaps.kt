/*
 * Builds MultiValueMap instances from key/value pairs or from a map, and turns a value list into
 * one string, using per-key separators and multi-value flags held on MultiValueMap.
 */
package app.search.ui2

import app.params.MultiValueMap
import app.params.ValueKey
import app.ui2.parseValues

fun joinValues(key: ValueKey, values: Collection<*>): String {
    // The separator comes from MultiValueMap.separators for the key, else ", "; for example,
    // values a and b with no entry give "a, b".
    return values.joinToString(MultiValueMap.separators[key] as String? ?: ", ")
}

// Blank keys are skipped; collections are appended element-wise, and a
// multi-valued key stores the parsed form of the value instead of appending it.
fun fromPairs(pairs: Collection<Pair<String?, Any>>): MultiValueMap {
    val output = MultiValueMap()
    for ((key, rawValue) in pairs) {
        // A null key becomes "" and then, like any blank key, null, so the pair is dropped.
        var cleanKey: String? = key ?: ""
        if (cleanKey.isBlank()) cleanKey = null

        if (cleanKey != null) {
            if (rawValue is Collection<*>) {
                if (rawValue.isNotEmpty()) {
                    val stringValues = rawValue.map { it.toString() }
                    val existing = output[cleanKey] as Collection<String>
                    val additions = stringValues.map { it.toString() }
                    // Plain keys accumulate: pairs ("k", "a") then ("k", listOf("b", "c")) leave k
                    // with a, b, c.
                    val merged = existing + additions
                    output.setValues(cleanKey, merged)
                }
            } else {
                val text = rawValue.toString()
                val shouldStore = isMultiValued(ValueKey(cleanKey))
                if (shouldStore) {
                    val storedValue = text.toString()
                    // A later pair for a multi-valued key replaces earlier values for it, so only
                    // the last pair's parsed values remain.
                    output.setValues(cleanKey, parseValues(storedValue) as Collection<String>)
                } else {
                    val existingValues = output[cleanKey] as Collection<String>
                    val combined = existingValues + text.toString()
                    output.setValues(cleanKey, combined)
                }
            }
        }
    }
    return output
}

fun fromMap(source: Map<String?, Any>): MultiValueMap {
    return fromPairs(source.entries.map { Pair(it.key, it.value) })
}

fun isMultiValued(key: ValueKey): Boolean {
    val flags = MultiValueMap.multiValued as Map<*, *>
    // A key absent from the flags map counts as single-valued.
    val value = flags[key] as Boolean?
    return value ?: false
}
