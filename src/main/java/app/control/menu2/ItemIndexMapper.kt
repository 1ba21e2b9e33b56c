package app.control.menu2

// Slide offset that equals the full size
object ItemIndexMapper : (Int) -> Int {
    /**
     * Returns the width unchanged, so exit ends one full width right.
     */
    override fun invoke(value: Int): Int {
        return value
    }
}
