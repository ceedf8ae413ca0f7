package app.map.util

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** Style expressions of the map screens. */
object ExpressionUtils {
    /** Picks the output that follows the first label equal to the input; the last one is the fallback. */
    @JvmStatic
    fun match(vararg expressions: Expression): Expression = Expression.match(*expressions)

    /** A feature property. */
    @JvmStatic
    fun property(name: String): Expression = Expression.get(name)

    @JvmStatic
    fun colorOf(color: Int): Expression = Expression.color(color)
}
