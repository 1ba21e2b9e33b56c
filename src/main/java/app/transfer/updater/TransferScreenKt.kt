/*
 * Draws the transfer screen from TransferViewModel's state and turns user actions into state
 * updater objects passed to updateState. TransferHost creates a nav controller, provides it
 * through TransferNavGraph.navHostState and hands it, with the view model, to TransferScreen. On
 * each new state, TransferScreen shows the bottom navigation, a toast while taskType is not None,
 * and up to three dialogs driven by boolean flags. Quitting goes through the first dialog and, if
 * any upload or download is still running or paused, the second one; both of these paths and the
 * disconnect path end in exitRemoteController.
 */
package app.transfer.updater

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.filesort.ui.ToastState
import app.filesort.ui.TransferToast
import app.helper.postEvent
import app.state.NavControllerLocal
import app.theme.SharedState
import app.transfer.queue.TransferEvent
import app.transfer.widget.ToastTaskStateCoroutine
import app.transfer.widget.TransferBottomNavigation
import app.transfer.widget.UploadNavAction
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import cn.i4.transfer.ui.page.main.TransferViewModel
import transfer.navigation.TransferNavGraph
import transfer.navigation.resetItemSelection
import ui.dialog.sharesDialog

@Composable
fun TransferScreen(navHostController: NavHostController, viewModel: TransferViewModel) {

    // collectAsState subscribes this composable to uiStateFlow, so every new state recomposes it
    // and re-checks each flag below.
    val state = viewModel.uiStateFlow.collectAsState().value

    // Read here in composition because the dialog callbacks below are plain lambdas, and
    // CompositionLocal.current can only be read from composable code.
    val localNavController = NavControllerLocal.current

    // Back key presses do not navigate here; they only hand FlagTrueUpdater to the view model.
    TransferBottomNavigation(state.itemsRoute, navHostController,
        backKeyEvent = {
            viewModel.updateState(FlagTrueUpdater)
        })

    //Handle Toast Request
    if (state.taskType != TransferEvent.None) {

        val taskType = state.taskType

        // This is the controller TransferHost provides, the same one passed in as
        // navHostController.
        val transferNavHostController = TransferNavGraph.navHostState.current

        // remember keeps one ToastState, with its counter starting at 0, across recompositions
        // while taskType stays set; it is discarded once the branch leaves composition.
        val toastState = remember { ToastState(mutableIntStateOf(0)) }

        // Clearing every route's selection first means only the matched route ends up selected.
        val uploadNavAction = UploadNavAction({
            //点击通知进入传输服务内的传输列表
            state.itemsRoute.resetItemSelection()

            val targetVal =
                state.itemsRoute.firstOrNull { it.title == "Transfer_List" }

            // If no route has exactly that title, targetVal is null and every route is left
            // unselected.
            targetVal?.selected?.value = true
        }, taskType, transferNavHostController)

        // Keyed on taskType, so a different task type cancels the running coroutine and starts a
        // new one, while recomposing with the same type does not restart it.
        LaunchedEffect(taskType) {
            ToastTaskStateCoroutine(taskType, toastState, uploadNavAction).invoke()
        }

        // When TransferToast calls the trailing lambda, taskType returns to None and the whole
        // branch, toast included, is removed.
        TransferToast(toastState) {
            viewModel.updateState(ResetTaskTypeAction)
        }
    }

    if (state.firstQuitDialog) {

        val content = stringResource(R.string.transfer_first_quit_content)

        // Confirm closes this dialog and then reads both task lists once. It leaves only if none
        // is running or paused, and empty lists count as stopped because none returns true for
        // them. Example: a single paused upload makes isUploadStopped false, so
        // ShowQuitDialogAction runs instead.
        sharesDialog(
            onDismiss = {
                viewModel.updateState(DismissFirstQuitAction)
            },
            message = content,
            onConfirm = {
                viewModel.updateState(ClearUploadAction)

                val uploadList = viewModel.uploadRepository.getUploadTasks().value

                val downloadList = viewModel.downloadRepository.getDownloadTasks().value

                val isUploadStopped = uploadList.none { it.isRunningOrPause }

                val isDownloadStopped = downloadList.none { it.isRunningOrPause }

                if (isUploadStopped && isDownloadStopped) {
                    localNavController.exitRemoteController()
                } else {
                    //再次弹窗
                    viewModel.updateState(ShowQuitDialogAction)
                }

            },
            cancelText = stringResource(R.string.transfer_first_quit_close),
            confirmColor = SharedState.defaultState.current.unit1
        )

    }

    if (state.secondQuitDialog) {

        val content = stringResource(R.string.transfer_second_quit_content)

        // On confirm, each list's running task, if findRunningTask returns one, is reset; the
        // dialog then closes and the screen is left whether or not anything was reset.
        sharesDialog(
            onDismiss = {
                viewModel.updateState(DismissSecondQuitAction)
            },
            message = content,
            onConfirm = {
                //中断该文件传输
                viewModel.uploadRepository.getUploadTasks().value.findRunningTask()
                    ?.resetTask()

                viewModel.downloadRepository.getDownloadTasks().value.findRunningTask()
                    ?.resetTask()

                viewModel.updateState(ResetSecondQuitAction)

                localNavController.exitRemoteController()

            },
            confirmColor = SharedState.defaultState.current.unit1
        )
    }

    // Both buttons clear errorDialog, but only confirm leaves the remote control screen.
    if (state.errorDialog) {

        sharesDialog(
            onDismiss = {
                viewModel.updateState(DismissErrorAction)
            },
            title = stringResource(R.string.transfer_disconnect),
            onConfirm = {

                viewModel.updateState(ResetErrorAction)

                localNavController.exitRemoteController()

            },
            confirmColor = SharedState.defaultState.current.unit1
        )
    }
}

@Composable
fun TransferHost(
    model: TransferViewModel = hiltViewModel()
) {
    val navHostController = rememberNavController()

    LifecycleEventsEffect(model::injectLifecycleOwner)

    // Every composable under TransferScreen reads this same controller through
    // TransferNavGraph.navHostState, as the toast branch does.
    CompositionLocalProvider(
        TransferNavGraph.navHostState provides navHostController
    ) {
        TransferScreen(navHostController, model)
    }
}

/**
 * Pops this controller one step and then posts ExitRemoteController with true, so the event goes
 * out after the navigation call.
 */
fun NavController.exitRemoteController() {
    navigateUp()

    //退出遥控
    ("ExitRemoteController" to true).postEvent()

}
