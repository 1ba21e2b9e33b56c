/*
 * A semantics block that passes its receiver and the stored DesignInfoProvider to
 * ConstraintSemantics.apply and adds nothing else itself.
 */
package app.ui.state

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import constraintlayout.ConstraintSemantics
import kotlin.jvm.internal.Lambda

internal class SemanticsMeasurer(
    private val measurer: DesignInfoProvider
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        ConstraintSemantics.apply(receiver, measurer)
    }
}
