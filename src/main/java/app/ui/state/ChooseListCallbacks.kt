/*
 * Forwards the lock view's verify events to two lambdas. Verify results go to onChooseChanged,
 * with a null list replaced by a new empty list, and exhausted tries call onConfirm.
 */
package app.ui.state

import app.lock.view.PatternLockView

/**
 * 列表回调
 */
class ChooseListCallbacks(
    val onChooseChanged: (Boolean, ArrayList<Int>) -> Unit,
    val onConfirm: () -> Unit
) : PatternLockView.OnLockVerifyListener {
    override fun onTryExhausted() {
        onConfirm()
    }

    override fun onVerify(isCorrect: Boolean, chooseList: ArrayList<Int>?) {
        onChooseChanged(isCorrect, chooseList ?: arrayListOf())
    }

    override fun onPathReset() {
    }

}
