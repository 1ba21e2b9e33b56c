package cn.i4.frame.data.database.tab

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.annotation.Keep
import java.io.Serializable

/**
 * Describe:传输历史记录表单
 */
@Keep
data class TransferFileTable(
    /** 唯一值 */
    var id: Long = 0,
    /** 文件名称 */
    var fileName: String = "",
    /** 文件大小 */
    var fileSize: Long = 0,
    /** 文件完成时间 */
    var fileCompleteTime: Long = 0,
    /** 传输方式:上传或下载 */
    var isUploadDownload: Boolean = false,
    /** 远程文件地址 */
    var fileRemotePath: String = "",
    /** 本地文件地址 */
    var fileLocalPath: String = "",
    /** 是否是删除模式 */
    var isDeleteTransferRecord: Boolean = false,
    /** 设备码 code */
    var deviceCode: String = "",

    /** 当前用户id */
    var userId: Int = 0,
    /** 自定义字段check是否选中，不参与序列化 */
    @Transient val check: MutableState<Boolean> = mutableStateOf(false)
) : Serializable
