/*
 * Adapts the lock view's reset-listener events to three plain lambdas and passes arguments through
 * in the same order, replacing a null answer list with an empty one.
 */
package app.ui.state

import app.lock.view.PatternLockView

class AnswerCallbacks(
    val intRangeCallback: (Int, Int) -> Unit,
    val listCallback: (List<Int>) -> Unit,
    val boolListCallback: (Boolean, List<Int>) -> Unit
) : PatternLockView.OnLockResetListener {
    override fun onComplete(answerList: ArrayList<Int>?, isComplete: Boolean) {
        boolListCallback(isComplete, answerList.orEmpty())
    }

    override fun onAnswerSet(answerList: ArrayList<Int>?) {
        listCallback(answerList.orEmpty())
    }

    /**
     * Point count comes first, then the minimum.
     */
    override fun onTooShort(pointCount: Int, minimumCount: Int) {
        intRangeCallback(pointCount, minimumCount)
    }
}
