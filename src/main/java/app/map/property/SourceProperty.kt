package app.map.property

import com.mapbox.bindgen.Value

/** One property of a map source or layer, by its style name. */
class SourceProperty(val name: String, val value: Value) {
    constructor(name: String, value: Any?) : this(name, Value.of(value))
}
