package app.anim

object AnimationCurves {

    /**
     * Both calls run once, on first access of the object. Their return values are not kept.
     */
    init {
        l2.a_2.b(0.0f, 0.0f, 1.0f, 1.0f)
        l2.a_2.b(0.4f, 0.0f, 0.4f, 1.0f)
    }
}
