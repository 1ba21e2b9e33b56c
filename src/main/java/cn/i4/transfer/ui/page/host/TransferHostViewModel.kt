/*
 * Keeps the host-side file browser's state in one StateFlow and changes it only by copying
 * TransferHostUiState inside updates. openPath resets parts of the state and asks sourceRepository
 * for a folder listing, which comes back through OnSubdirListLoaded. goBack and nextSpecifyPath
 * trim the path stack and reopen the joined path. sortFiles orders the loaded files and
 * republishes pageState, which shows searchFiles instead while searchState is set. Check marks are
 * set by calling setAllChecked on the list from getVisibleFiles, next to the flag updates in
 * state.
 */
package cn.i4.transfer.ui.page.host

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.common.getStringById
import app.helper.getCurrentDirectoryFiles
import app.helper.getCurrentDirectoryPath
import app.helper.getVisibleFiles
import app.helper.observeLiveEvent
import app.helper.withTrailingBackslash
import app.sms.verify.LifecycleViewModel
import app.transfer.host.ResetPartialState
import app.transfer.host.OnSubdirListLoaded
import app.transfer.host.ClearTitleText
import app.transfer.host.SetLoadingState
import app.transfer.host.SetLoadingStateUpdate
import app.transfer.host.SetDisplayedPaths
import app.transfer.host.SetDisplayedPathsList
import app.transfer.host.ToggleAllSelected
import app.transfer.host.ToggleSelectionFlag
import app.transfer.host.UpdateWithFlag
import app.transfer.host.UpdateDiskListWithSort
import app.transfer.host.UploadConfirmCallback
import app.transfer.host.UploadEventListener
import app.transfer2.FileModifiedTimeAscComparator
import app.transfer2.FileModifiedTimeDescComparator
import app.transfer2.FileNameComparator
import app.transfer2.FileSortWay
import app.transfer2.FoldersFirstComparator
import app.transfer2.ReverseFileNameComparator
import app.transfer2.saveSortWay
import app.transfer2.setAllChecked
import app.ui.state.toListState
import cn.i4.remote.R
import cn.i4.transfer.model.FileItem
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import proto.FileTransfer
import app.transfer.task.TaskCoordinator
import app.transfer.task.UploadTaskManager

class TransferHostViewModel(
    val sourceRepository: TaskCoordinator,
    val uploadTaskManage: UploadTaskManager,
) : LifecycleViewModel() {

    var currentItem: FileTransfer.FileList.Item? = null

    private val _state = MutableStateFlow(TransferHostUiState())
    val state = _state.asStateFlow()

    /**
     * The upload listener and the loading state are set before the first request, whose result is
     * handled by UpdateDiskListWithSort.
     */
    init {
        uploadTaskManage.setListener(UploadEventListener(this))
        updateState(SetLoadingStateUpdate)
        sourceRepository.handleResult(UpdateDiskListWithSort(this))
    }

    fun openPath(path: String, name: String = "", resetLoading: Boolean = false, clearTitle: Boolean = true) {
        if (clearTitle) updateState(ClearTitleText) // 清空标题文字

        // Entering a subfolder empties the old list before the new listing arrives and appends the
        // folder name to the path stack.
        if (name.isNotEmpty()) { // 进入新目录
            updateState { it.copy(files = ArrayList()) }
            val list = getCurrentDirectoryFiles(state)
            list.add(name.withTrailingBackslash())
            updateState(SetDisplayedPaths(list)) // 参数带上新目录名
        }

        if (resetLoading) updateState(SetLoadingState)

        updateState(ResetPartialState) // 其他 UI 重置
        // The listing request goes out only after every reset above has been applied.
        sourceRepository.requestPermission(path, OnSubdirListLoaded(this)) // 获取某文件夹下所有文件
    }

    fun sortFiles(
        files: MutableList<FileItem> = ArrayList(state.value.files),
        sortWay: FileSortWay = state.value.sortWay,
        isSortOrder: Boolean = state.value.sortOrder
    ) {
        // The chosen order is saved before sorting, even when the list is empty.
        saveSortWay(sortWay, isSortOrder)
        when (sortWay) {
            FileSortWay.Name -> {
                if (isSortOrder) {// 正序 - 按名称
                    files.sortWith(Comparator(FileNameComparator))
                } else { // 逆序 - 按名称（反向）
                    files.sortWith(Comparator(ReverseFileNameComparator))
                }
            }
            FileSortWay.Time -> {
                if (isSortOrder) {// 正序 - 按时间
                    if (files.size > 1) {
                        files.sortWith(FileModifiedTimeAscComparator())
                    }
                } else {// 按时间 - 按时间（倒序）
                    if (files.size > 1) {
                        files.sortWith(FileModifiedTimeDescComparator())
                    }
                }
            }
            else -> {}
        }
        // sortWith is stable, so this folders-first pass keeps the name or time order within each
        // group; sort ways other than Name and Time get only this pass.
        if (files.size > 1) {
            files.sortWith(FoldersFirstComparator(isSortOrder))
        }

        // While searching, pageState keeps the unsorted search results, but files is still
        // replaced with the sorted list.
        _state.update { cur ->
            val newDisplayedFiles = if (cur.searchState) {
                cur.searchFiles.toListState()
            } else {
                files.toListState()
            }
            cur.copy(sortWay = sortWay, sortOrder = isSortOrder, pageState = newDisplayedFiles, files = files)
        }
    }

    // 选择文件进行上传
    override fun onOwnerInjected(owner: LifecycleOwner) {
        // The names of the files listed now are captured before the request and passed to
        // UploadConfirmCallback with the chosen paths.
        observeLiveEvent("UploadFiles", owner, false, Observer<List<String>> {
            val excludedUploads = state.value.files.map { file -> file.item.name }
            showLoading(getStringById(R.string.transfer_uploading))

            sourceRepository.sendRequest(
                getCurrentDirectoryPath(state),
                it,
                UploadConfirmCallback(this, excludedUploads, it)
            )
        })
    }

    /**
     * Pops the deepest folder. Path entries are joined with no separator, so stack [A, B] becomes
     * [A] and reopens "A". An empty stack returns at once with no change. Popping the last entry
     * switches to the disk view and sends no request.
     */
    fun goBack() {
        val stack = getCurrentDirectoryFiles(state)
        if (stack.isEmpty()) return
        stack.removeAt(stack.size - 1)
        if (stack.isNotEmpty())
            openPath(stack.joinToString(""))
        else
            updateState { cur ->
                cur.copy(diskState = true)
            }
        // Runs after openPath, so the stack without the popped entry is stored last.
        updateState { cur -> cur.copy(curDirectory = stack) }
    }

    fun search(text: String) {
        updateState { cur -> cur.copy(searchContent = text) }

        // The match is a case-insensitive substring test on the loaded files, so empty text
        // matches every file.
        val files = state.value.files.filter { it.item.name.contains(text, ignoreCase = true) }
        updateState { cur ->
            cur.copy(pageState = files.toListState(), searchFiles = files.toMutableList())
        }
    }

    /**
     * The parameter shadows the state property, hence this.state below.
     */
    fun setSearching(state: Boolean) { // 控制搜索状态
        updateState { cur -> cur.copy(searchState = state) }

        // Leaving search also clears the selection and unchecks the files that were visible.
        if (!state) {
            updateState { cur -> cur.copy(selectStatus = false) }
            updateState { cur -> cur.copy(isUnselected = true) }

            getVisibleFiles(this.state.value).setAllChecked(false)
        }
    }

    /** Opens the folder at [index] of the path stack; the deeper entries are dropped. */
    fun nextSpecifyPath(index: Int) {
        // take tolerates an index past the end. For stack [A, B, C], index 1 opens "AB".
        val paths = getCurrentDirectoryFiles(state).take(index + 1)
        openPath(paths.joinToString(""))
        updateState(SetDisplayedPathsList(paths))
    }

    /** Enters selection mode, or leaves it with nothing checked. */
    fun selectStateChange(selecting: Boolean) {
        if (selecting) updateState(UpdateWithFlag(true)) else clearSelection()
    }

    /** Checks every visible file, or unchecks them all when all were checked. */
    fun allSelectOrQuit() {
        // The flag is flipped first, so the files below get the new isAllSelect value.
        updateState(ToggleAllSelected)
        getVisibleFiles(state.value).setAllChecked(state.value.isAllSelect)
        updateState(ToggleSelectionFlag)
    }

    /** Leaves selection mode with nothing checked and the loading dialog closed. */
    fun clearSelection() {
        hideLoading()
        getVisibleFiles(state.value).setAllChecked(false)
        updateState { cur -> cur.copy(selectStatus = false, isAllSelect = false, isUnselected = true) }
    }

    /**
     * MutableStateFlow.update retries on concurrent changes, so function may run more than once
     * and should only build the new copy.
     */
    fun updateState(function: (TransferHostUiState) -> TransferHostUiState) {
        _state.update(function)
    }
}

/**
 * Gives a folder's name, or a file name with the text after its last dot removed. "photo.jpg"
 * becomes "photo." because replaceAfterLast keeps the dot. A name with no dot stays unchanged.
 */
private val myNameSelector = { item: FileItem ->
    // 如果是文件夹类型，直接返回它的名称；如果是文件，去除后缀名再返回
    if (item.item.isDirectory) {
        item.item.name
    } else {
        item.item.name.replaceAfterLast('.', "")
    }
}
