package cn.i4.control.ui.page.control.state

import androidx.annotation.Keep
import kotlinx.coroutines.Job

/**
 * <p>描述: 无动作时间对象 </p>
 */
@Keep
data class NoOperationTimeData(
    var recordTime: Long = 0,
    var autoEndRecordTime: Long = 0,
    var autoEndJob: Job? = null,
)
