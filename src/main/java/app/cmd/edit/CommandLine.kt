/*
 * Shows a terminal-style list of command results, with an editable field after the last result.
 * The field's text begins with that result's output, which the user cannot change. Edits after
 * that output are saved back into the result's inputCmd, and a typed newline sends the command
 * through inputCommand. A LaunchedEffect keyed on keyboard height and results scrolls the list and
 * moves focus. A bottom spacer sized from the keyboard height keeps the field reachable.
 */
package app.cmd.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.i4.protobuf.proto.desktop.CmdResult
import kotlinx.coroutines.launch
import kotlin.math.max
import app.common.removeEmoji
import app.color.ColorPalette
import app.device.DisplayUtils
import app.device2.WindowUtils
import app.remote.modifier.clickWithDelay
import app.remote.modifier.focusWithKeyboard
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import com.blankj.utilcode.util.ScreenUtils

@Composable
fun CommandLine(
    results: List<CmdResult>,
    keyboardHeight: Int,
    needShowKeyboard: Boolean,
    inputCommand: (normalInput: String, lastInput: String) -> Unit,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // The same requester is used by the effect below and by the field's focusWithKeyboard, so the
    // effect can move focus into the field.
    val focuser = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()

    // Runs again whenever keyboardHeight or results changes. It scrolls whenever there is at least
    // one result, but asks for focus only while the keyboard height is positive.
    LaunchedEffect(key1 = keyboardHeight, key2 = results, block = {
        if (results.isNotEmpty()) {
            // The list holds results.size result rows and then one input row, so index size - 1 is
            // the last result row.
            listState.scrollToItem(results.size - 1)
        }
        if (keyboardHeight > 0 && results.isNotEmpty()) {
            focuser.requestFocus()
        }
    })
    val modifier = Modifier.fillMaxSize()
        .padding(horizontal = 28.dp)
        .clickWithDelay(onClick = {
            // Tapping the list shows the keyboard when it is hidden and hides it otherwise
            WindowUtils.toggleKeyboard(context, keyboardHeight <= 0)
        })
    LazyColumn(state = listState, modifier = modifier) {
        items(results.size, itemContent = CmdResultItemContent(results, results).content)
        // The input row shows nothing when results is empty.
        item {
            results.lastOrNull()?.let { cmdResult ->
                val inputMinLength = cmdResult.result.length
                // The text starts as the prior output plus any pending input, with the caret at
                // its end.
                var inputText by remember {
                    val lastText = cmdResult.result + cmdResult.inputCmd
                    mutableStateOf(TextFieldValue(text = lastText, selection = TextRange(lastText.length)))
                }
                // Remembers the last collapsed caret position at or after the output prefix,
                // starting at the prefix end.
                var currentSelected by remember {
                    mutableStateOf(TextRange(inputMinLength, inputMinLength))
                }
                // If an edit shortens the text below the prefix or changes the prefix, inputText
                // is left unchanged, so the field keeps its previous value.
                BasicTextField(
                    value = inputText,
                    onValueChange = { value ->
                        if (value.text.length < cmdResult.result.length || !value.text.startsWith(cmdResult.result)) {

                        } else if (value.text.endsWith("\n")) {
                            // For example, with result "$ " and text "$ ls\n", substring(2) gives
                            // "ls\n", which becomes "ls".
                            val text = value.text.substring(
                                cmdResult.result.length
                            ).replace("\n", "")
                            inputCommand.invoke("", removeEmoji(text))

                        } else {
                            val temp_text = value.text.substring(cmdResult.result.length)
                            cmdResult.inputCmd = removeEmoji(temp_text)
                            // A collapsed caret placed inside the output is moved back. For
                            // example, with a prefix of length 5 and a tap at 2, the caret returns
                            // to currentSelected.
                            inputText = if (value.selection.collapsed && value.selection.min < inputMinLength) value.copy(selection = currentSelected) else value

                            // Keep the cursor from moving into the already printed output
                            if (value.selection.start >= inputMinLength) {
                                // Only positions at or past the prefix are stored, so the restore
                                // value never points into the output.
                                currentSelected = TextRange(value.selection.start, value.selection.start)
                            }

                            // The call runs in a coroutine because scrollToItem suspends and
                            // onValueChange does not.
                            coroutineScope.launch {
                                listState.scrollToItem(results.size - 1)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(1f)
                        .focusWithKeyboard(focuser, needShowKeyboard)
                        .onKeyEvent { false },
                    textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
                    cursorBrush = SolidColor(Color.White),
                    maxLines = Int.MAX_VALUE,
                )
                // The pixel height is max(keyboardHeight + 100, half the screen height), divided
                // by density. For example, with a keyboard of 800, a screen of 2400 and a density
                // of 3, max(900, 1200) = 1200, and 1200 / 3 + 0.5 = 400.5 dp.
                Spacer(
                    modifier = Modifier.height(
                        (max(keyboardHeight + 100, ScreenUtils.getScreenHeight() / 2) / DisplayUtils.density + 0.5f).dp
                    )
                )
            }
        }
    }
}
