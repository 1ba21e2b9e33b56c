package app.helper

import cn.i4.transfer.model.FileItem
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import kotlinx.coroutines.flow.StateFlow

/** The files on screen: the search result while searching, else the folder's files. */
fun getVisibleFiles(state: TransferHostUiState): List<FileItem> =
    if (state.searchState) state.searchFiles else state.files

/** Remote path of the open folder; each stack entry ends in a backslash. */
fun getCurrentDirectoryPath(state: StateFlow<TransferHostUiState>): String =
    state.value.curDirectory.joinToString("")

/** A copy of the open folder's path stack. */
fun getCurrentDirectoryFiles(state: StateFlow<TransferHostUiState>): ArrayList<String> =
    ArrayList(state.value.curDirectory)
