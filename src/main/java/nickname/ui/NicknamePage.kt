/*
 * Renders a nickname editing screen whose text lives in the TextFieldValue returned by the view
 * model's getDefaultState. NicknamePage reads that state, fills it with the passed nickname when
 * the lifecycle owner is injected, and hands it to the stateless NicknameField, which draws the
 * title bar, hint and input. Every edit is written back into the same state. Tapping the complete
 * button hides the soft keyboard and calls modifyNickname with a NicknameFinishAction that reads
 * the same state. A loading dialog follows the view model's loading flag.
 */
package nickname.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.state.LocalNavController
import app.remote.modifier.clickWithDelay
import app.ui.theme.AccentColor
import app.ui.theme.LocalAppColors
import ui.dialog.LoadingDialog
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import app.common.getActivity
import app.defaults2.SimpleTextFieldValue
import app.ui.state.TitleBar
import app.ui.text.TextWithMaxLines
import com.blankj.utilcode.util.KeyboardUtils
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEffect
import cn.i4.remote.R
import cn.i4.setting.ui.page.account.AccountViewModel

/**
 * The caller owns the value. When onValueChange is null, the field gets a no-op handler, so edits
 * are not reported anywhere.
 */
@Composable
internal fun NicknameField(
    nicknameState: TextFieldValue,
    onValueChange: ((TextFieldValue) -> Unit)? = null,
    modifiedComplete: () -> Unit
) {
    Column(
        modifier = Modifier.background(LocalAppColors.current.background)
    ) {
        TitleBar(
            title = stringResource(R.string.setting_nickname),
            endLayout = {
                TextWithMaxLines(
                    text = stringResource(R.string.public_complete),
                    color = LocalAppColors.current.primary,
                    modifier = clickWithDelay(
                        modifier = Modifier
                            .padding(end = 18.dp)
                            .clip(CircleShape)
                            .background(AccentColor),
                        onClick = modifiedComplete
                    ).padding(horizontal = 11.dp, vertical = 4.dp)
                )
            }
        )
        // The hint is drawn before the field, so the field sits over it, and both align to the
        // vertical centre at the start.
        Box(
            modifier = Modifier
                .padding(top = 14.dp)
                .height(58.dp)
                .fillMaxWidth()
                .padding(PaddingValues(start = 8.dp, end = 8.dp)),
            contentAlignment = Alignment.CenterStart
        ) {
            // The hint acts as a placeholder and shows only while the text is empty.
            if (nicknameState.text.isEmpty()) {
                TextWithMaxLines(
                    text = stringResource(R.string.setting_nickname_hint),
                    color = LocalAppColors.current.textSecondary
                )
            }
            SimpleTextFieldValue(
                value = nicknameState,
                onValueChange = onValueChange ?: {},
                modifier = Modifier.fillMaxWidth(),
                textColor = LocalAppColors.current.primary
            )
        }
    }
}

@Composable
fun NicknamePage(
    nickname: String?,
    viewModel: AccountViewModel = hiltViewModel()
) {
    // This State is read here and written through getDefaultState().value in the callbacks below,
    // so both paths see one value.
    val nicknameState = viewModel.getDefaultState().collectAsState()
    val navController = LocalNavController.current
    val context = LocalContext.current
    // Fill in the current nickname once, if the field is still empty
    val onOwnerInjected: (LifecycleOwner) -> Unit = { owner ->
        viewModel.onOwnerInjected(owner)
        if (nicknameState.value.text.isEmpty()) {
            // For nickname "Alex" this sets the text to "Alex" with the cursor collapsed at 4,
            // after the last letter. A null nickname gives empty text with the cursor at 0. The
            // isEmpty guard keeps a later injection from overwriting text that is already there.
            viewModel.getDefaultState().value = viewModel.getDefaultState().value.copy(
                text = nickname ?: "",
                selection = TextRange(nickname?.length ?: 0)
            )
        }
    }
    // The view model receives the owner before the field is filled.
    LifecycleEffect(onOwnerInjected = onOwnerInjected)
    // Each edit moves the cursor to the end of the text: typing "b" inside "Al|ex" gives "Albex"
    // with the selection at 5, so a cursor set mid-text does not survive a change.
    NicknameField(
        nicknameState = nicknameState.value,
        onValueChange = { value  ->
            viewModel.getDefaultState().value = value.copy(
                selection = TextRange(value.text.length)
            )
        },
        modifiedComplete = {
            getActivity(context)?.let { KeyboardUtils.hideSoftInput(it) }
            viewModel.modifyNickname(NicknameFinishAction(navController, nicknameState))
        }
    )
    // The dialog receives the current value of the flow held inside loadingState.
    LoadingDialog(viewModel.loadingState.value.collectAsState().value)
}
