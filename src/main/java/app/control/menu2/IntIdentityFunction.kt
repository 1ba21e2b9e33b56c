package app.control.menu2

// Slide offset that equals the full size
object IntIdentityFunction : (Int) -> Int {
    /**
     * Returns the size unchanged, so the menu slides fully off-screen.
     */
    override fun invoke(value: Int): Int {
        return value
    }
}
