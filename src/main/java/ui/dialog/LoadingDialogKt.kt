/*
 * Shows a loading dialog driven by a view model's loading flag, with optional automatic closing
 * after a delay. DelayLoadingDialog collects the flag, starts or cancels a timer held in a
 * file-level job, and passes the flag to LoadingDialog. LoadingDialog composes
 * LoadingDialogContent only while the flag is true, which puts a themed Lottie animation and
 * message inside CustomDialog.
 */
package ui.dialog

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.lazylist.ThemedContent
import app.sms.verify.LifecycleViewModel
import cn.i4.remote.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Pending auto-dismiss of the loading dialog, shared by all DelayLoadingDialog instances.
private var delayJob: Job? = null

@Composable
fun DelayLoadingDialog(
    viewModel: LifecycleViewModel,
    isDelayTime: Boolean = true,
    delayTime: Int = 10,
    lottieName: String = "loading.json",
    content: String = stringResource(R.string.public_loading),
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutside: Boolean = false,
) {
    // Each change of this value restarts the effect keyed on it below.
    val loading by viewModel.loadingState.value.collectAsState()
    if (isDelayTime) {
        val coroutineScope = rememberCoroutineScope()
        LaunchedEffect(loading) {
            if (loading) {
                // Cancelling the previous job first keeps at most one timer across instances; with
                // the default delayTime of 10, the dialog hides 10 s after showing.
                delayJob?.cancel()
                // The timer runs in the remembered scope rather than the effect's, so the else
                // branch can tell whether this instance owns it by checking that scope's children.
                delayJob = coroutineScope.launch { DismissAfterDelay(delayTime, viewModel) }
            } else {
                // Hiding the dialog by other means cancels this instance's pending dismiss, so a
                // later show is not closed early by an old timer.
                delayJob?.takeIf { it in coroutineScope.coroutineContext[Job]?.children.orEmpty() }?.cancel()
            }
        }
    }
    // A non-null loadingMessage overrides the default text, and dismiss requests call hideLoading.
    LoadingDialog(
        show = loading,
        lottieName = lottieName,
        content = viewModel.loadingMessage ?: content,
        onDismissRequest = viewModel::hideLoading,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside
    )
}

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun LoadingDialog(
    show: Boolean,
    lottieName: String = "loading.json",
    content: String = stringResource(R.string.public_loading),
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
) {
    if (show) {
        LoadingDialogContent(
            lottieName,
            content,
            onDismissRequest,
            dismissOnBackPress,
            dismissOnClickOutside
        )
    }
}

@Composable
fun LoadingDialogContent(
    lottieName: String = "loading.json",
    content: String = stringResource(R.string.public_loading),
    onDismissRequest: () -> Unit = {},
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
) {
    CustomDialog(
        onDismissRequest = onDismissRequest,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
    ) {
        ThemedContent(LottieAnimationContent(lottieName, content))
    }
}
