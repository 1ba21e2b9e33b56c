package app.control.menu2

class ItemLookupLambda(private val items: Array<Any?>) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        // Throws if the argument is not a Number, and an index outside the array throws on the
        // read below.
        val index = (item as Number).toInt()
        // The element is read, but the result is always null.
        items[index]
        return null
    }
}
