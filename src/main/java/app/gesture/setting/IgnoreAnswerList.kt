package app.gesture.setting

// Default no-op callback for a finished gesture setting
internal object IgnoreAnswerList : (List<Int>) -> Unit {
    /**
     * Used as the finish default, so the finished pattern is dropped.
     */
    override fun invoke(it: List<Int>) {
    }
}
