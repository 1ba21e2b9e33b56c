package app.update.ui

/** Content type lookup that gives every item the same (null) type. */
object NullResultLambda : (Any?) -> Any? {
    /**
     * The argument is ignored, so every item gets the same null content type.
     */
    override fun invoke(a: Any?): Any? = null
}
