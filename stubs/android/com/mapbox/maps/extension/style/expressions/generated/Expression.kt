/* Stand-in for the Mapbox Maps SDK (not served): style expressions, kept as the JSON arrays of the style spec. */
package com.mapbox.maps.extension.style.expressions.generated

import android.graphics.Color
import com.mapbox.bindgen.Value

class Expression : Value {
    constructor(literal: String) : super(literal)
    constructor(literal: Double) : super(literal)
    constructor(literal: Long) : super(literal)
    constructor(literal: Boolean) : super(literal)
    private constructor(operator: String, arguments: List<Value>) : super(listOf<Value>(Value(operator)) + arguments)

    /** Builds an expression of [operator] from the arguments added in order. */
    class ExpressionBuilder(private val operator: String) {
        private val arguments = mutableListOf<Value>()

        fun addArgument(value: Expression): ExpressionBuilder = apply { arguments += value }

        fun build(): Expression = Expression(operator, arguments.toList())
    }

    companion object {
        @JvmStatic fun literal(value: String) = Expression(value)
        @JvmStatic fun literal(value: Double) = Expression(value)
        @JvmStatic fun literal(value: Long) = Expression(value)
        @JvmStatic fun literal(value: Boolean) = Expression(value)
        @JvmStatic fun literal(value: List<Any>) = Expression("literal", listOf(Value.of(value)))

        @JvmStatic fun get(key: String) = Expression("get", listOf(Value(key)))
        @JvmStatic fun has(key: String) = Expression("has", listOf(Value(key)))
        @JvmStatic fun zoom() = Expression("zoom", emptyList())
        @JvmStatic fun match(vararg expressions: Expression) = Expression("match", expressions.toList())
        @JvmStatic fun eq(vararg expressions: Expression) = Expression("==", expressions.toList())
        @JvmStatic fun all(vararg expressions: Expression) = Expression("all", expressions.toList())
        @JvmStatic fun any(vararg expressions: Expression) = Expression("any", expressions.toList())
        @JvmStatic fun not(expression: Expression) = Expression("!", listOf(expression))
        @JvmStatic fun concat(vararg expressions: Expression) = Expression("concat", expressions.toList())
        @JvmStatic fun toString(expression: Expression) = Expression("to-string", listOf(expression))
        @JvmStatic fun toNumber(expression: Expression) = Expression("to-number", listOf(expression))
        @JvmStatic fun rgb(red: Double, green: Double, blue: Double) = Expression("rgb", listOf(Value(red), Value(green), Value(blue)))
        @JvmStatic fun rgba(red: Double, green: Double, blue: Double, alpha: Double) =
            Expression("rgba", listOf(Value(red), Value(green), Value(blue), Value(alpha)))

        /** A colour int as an rgba expression. */
        @JvmStatic fun color(intColor: Int) = rgba(
            Color.red(intColor).toDouble(), Color.green(intColor).toDouble(), Color.blue(intColor).toDouble(), Color.alpha(intColor) / 255.0,
        )
    }
}
