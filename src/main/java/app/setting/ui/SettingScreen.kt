/*
 * Renders the about screen as a column with a title bar, a 14 dp gap and the version section, and
 * overlays the update dialog when the state asks for it. SettingScreen collects the ViewModel's
 * state and passes it down with callbacks. Dismissing the dialog clears its flag in the state, and
 * cancelling cancels the ViewModel's versionCheckJob directly.
 */
package app.setting.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.setting.coroutines.VersionUpdateSection
import app.ui.state.TitleBar
import app.ui.theme.LocalAppColors
import app.update.ui.VersionUpdateDialog
import cn.i4.remote.R
import cn.i4.setting.ui.page.setting.SettingUIState
import cn.i4.setting.ui.page.setting.SettingViewModel

/**
 * 設定界面 UI 内容
 */
@Composable
fun SettingsContent(
    uiState: SettingUIState,
    updateVersion: () -> Unit,
    onDismissRequest: () -> Unit = {},
    updateDownload: () -> Unit = {},
    cancelDownload: () -> Unit = {}
) {
    // The update dialog is emitted after this Column, not inside it, so it is not part of the
    // column's layout.
    Column(modifier = Modifier.background(LocalAppColors.current.background)) {
        TitleBar(title = stringResource(R.string.public_about))
        
        Spacer(modifier = Modifier.height(14.dp))
        
        /* バージョン情報の表示 */
        VersionUpdateSection(
            update = uiState.versionUpdateInfo,
            updateVersion = updateVersion
        )
    }

    // Version update dialog
    if (uiState.versionUpdateDialog && uiState.versionUpdateInfo != null) {
        // The dialog shows only when the flag is set and update info is present; if either is
        // missing, nothing is drawn.
        VersionUpdateDialog(
            updateInfo = uiState.versionUpdateInfo,
            progress = uiState.progress,
            downloadError = uiState.versionUpdateError,
            onDismissRequest = onDismissRequest,
            updateDownload = updateDownload,
            cancelDownload = cancelDownload
        )
    }
}

/**
 * Entry point for the common settings screen backed by [SettingViewModel].
 */
@Composable
fun SettingScreen(
    viewModel: SettingViewModel = hiltViewModel()
) {
    // collectAsState recomposes this screen whenever the ViewModel emits a new state.
    val uiState by viewModel.uiState.collectAsState()
    
    SettingsContent(
        uiState = uiState,
        updateVersion = viewModel::clickVersionCheck,
        onDismissRequest = {
            viewModel.updateState {
                // copy keeps every other field and turns off only the dialog flag, which hides the
                // dialog on the next recomposition.
                it.copy(versionUpdateDialog = false)
            }
        },
        updateDownload = viewModel::downloadUpdatePackage,
        cancelDownload = { viewModel.versionCheckJob.cancel() }
    )
}
