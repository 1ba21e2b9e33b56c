/*
 * Sets ConstraintLayout's internal designInfoProvider semantics property; the file-level
 * suppression is what lets this package reach that internal member at all.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package constraintlayout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

/** The semantics ConstraintLayout sets on its node: the measurer as design info provider. */
object ConstraintSemantics {
    fun apply(receiver: SemanticsPropertyReceiver, measurer: DesignInfoProvider) {
        receiver.designInfoProvider = measurer
    }
}
