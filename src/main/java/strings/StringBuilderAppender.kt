package strings

object StringBuilderAppender {
    @JvmStatic
    fun append(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first).append(second).append(third).append(fourth)
    }
}
