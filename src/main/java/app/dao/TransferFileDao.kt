package app.dao

import app.connect.ConnectFlags
import app.device.MmkvHolder
import app.state.LoginInfoStore
import com.blankj.utilcode.util.GsonUtils
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.database.tab.TransferFileTable

/**
 * The default arguments are evaluated on every call that leaves them out. Because of this, the
 * userId default reads the currently stored login each time.
 */
interface TransferFileDao {

    /**
     * 查询传输文件列表
     *
     * @param isUploadDownload        是否是上传操作
     * @param isDeleteTransferRecord  条件：是否删除传输文件
     * @param deviceCode              设备唯一标识
     * @return                        列表记录
     */
    fun queryFiles(
        isUploadDownload: Boolean = true,
        isDeleteTransferRecord: Boolean = false,
        deviceCode: String? = ConnectFlags.defaultDeviceCode,
        userId: Int = try {
            // If no login is stored, the empty-string default makes the parsed result null, and
            // that null falls through to userId 0.
            val loginUserInfo = MmkvHolder.mmkv.decodeString("LoginUserInfo", "")
            val loginInfoTable = if (loginUserInfo.isNullOrEmpty()) {
                null
            } else {
                // Parsing uses the type from LoginInfoStore, so the stored JSON has to match that
                // shape.
                GsonUtils.fromJson<LoginInfoTable>(loginUserInfo, LoginInfoStore().type)
            }
            loginInfoTable?.userId ?: 0
        } catch (e: Exception) {
            // Any failure while reading or parsing gives userId 0, the same value used when no
            // login is stored, so the query never throws from here.
            0
        }
    ): ArrayList<TransferFileTable>

    /**
     * Insert.
     * @param transferFileTable table.
     */
    fun insert(transferFileTable: TransferFileTable): Long

    /**
     * 根据id 删除文件记录
     *
     * @param id  传输记录id
     */
    fun deleteById(id: Long)

    /**
     * 根据id来删除
     *
     * @param ids  传输记录id集合
     */
    fun deleteByIds(ids: List<Long>)

    /**
     * 根据id来更新
     * @param id  文件id
     */
    fun updateDeleteFlagById(id: Long, isDeleteTransferRecord: Boolean)

    /**
     * 根据id来更新
     *
     * @param ids  文件id
     */
    fun updateDeleteFlagByIds(ids: List<Long>, isDeleteTransferRecord: Boolean)

    /**
     * 删除指定deviceCode的数据
     *
     * @param deviceCode 设备id
     */
    fun deleteByDeviceCode(deviceCode: String)

    /**
     * 根据文件路径删除列表
     *
     * @param paths  文件路径集合
     */
    fun deleteByPaths(paths: List<String>)

    /**
     * @param isUploadDownload  true:上传；false:下载；
     */
    fun queryByUploadState(isUploadDownload: Boolean): ArrayList<TransferFileTable>

    /**
     * 更新列表中是否删除传输记录状态
     *
     * @param paths  文件路径集合
     */
    fun updateDeleteFlags(paths: List<String>, isDeleteTransferRecord: Boolean)

    /**
     * 更新数据
     *
     * @param remotePath 远程路径
     * @param isUploadDownload true:上传，false:下载；
     */
    fun updateUploadFlag(remotePath: String, isUploadDownload: Boolean)

    /**
     * 更新数据
     *
     * @param transferFileTable 文件信息
     */
    fun update(transferFileTable: TransferFileTable);

}
