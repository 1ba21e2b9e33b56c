/*
 * A fragment with no view that routes activity results back to a caller-supplied callback.
 * Launcher.attach reuses the fragment tagged with this class's simple name, or creates one, then
 * overwrites its request code and callback. Only the most recent caller therefore receives
 * results, and onActivityResult forwards only the results whose code matches.
 */
package app.common

import android.content.Intent
import app.core.BaseActivity
import app.functions2.BinaryFunction

class ResultFragment : androidx.fragment.app.Fragment() {

    @JvmField
    var requestCode: Int = DEFAULT_CODE
    @JvmField
    var callback: BinaryFunction<Int, Intent?, Unit>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            callback?.invoke(resultCode, data)
        }
    }

    object Launcher {
        @JvmStatic
        fun attach(
            activity: BaseActivity,
            requestCode: Int,
            result: BinaryFunction<Int, Intent?, Unit>
        ): ResultFragment {
            val manager = activity.supportFragmentManager
            var existing = manager.findFragmentByTag(ResultFragment::class.java.simpleName)
            if (existing == null) {
                existing = ResultFragment()
                val transaction = manager.beginTransaction()
                transaction.add(existing, ResultFragment::class.java.simpleName)
                transaction.commit()
                // Runs the add right away, so a later attach call finds the fragment by its tag
                // instead of adding a duplicate.
                manager.executePendingTransactions()
            }
            val fragment = existing as ResultFragment
            fragment.requestCode = requestCode
            fragment.callback = result
            return fragment
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
