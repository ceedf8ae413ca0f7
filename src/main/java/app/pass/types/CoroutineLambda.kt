package app.pass.types

/** A card with a title and a description. */
interface CoroutineLambda {
    val title: CharSequence
    val description: CharSequence
}
