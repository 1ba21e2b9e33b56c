package app.control.menu2

// Slide offset that equals the full size
object LandscapeIndexMapper : (Int) -> Int {
    /**
     * Returns the width unchanged, so entry starts one full width right.
     */
    override fun invoke(value: Int): Int {
        return value
    }
}
