package fieldindex

/**
 * The index form builds its message from the index, e.g. 7 gives "An unknown field for index 7".
 */
open class UnknownFieldIndexException : kotlinx.serialization.SerializationException {
    /**
     * Instantiates a new Unknown index exception.
     *
     * @param index the unknown index
     */
    constructor(index: Int) : super("An unknown field for index $index")

    /**
     * Instantiates a new Unknown index exception.
     *
     * @param message the message
     */
    constructor(message: String?) : super(message)
}
