package common

import app.comparators.ProcessState
import app.comparators.isError

/** True while the drawn gesture has not failed (Error and CountUnmatched are failures). */
val ProcessState.isLocked: Boolean
    get() = !isError()
