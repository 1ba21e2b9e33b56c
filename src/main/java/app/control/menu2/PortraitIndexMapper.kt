package app.control.menu2

// Slide offset that equals the full size
object PortraitIndexMapper : (Int) -> Int {
    /**
     * Returns the height unchanged, so entry starts one full height below.
     */
    override fun invoke(value: Int): Int {
        return value
    }
}
