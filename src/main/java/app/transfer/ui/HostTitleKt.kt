/*
 * Draws the top bars of a file transfer host page: a title bar that swaps between a title and a
 * search field, and a selection bar used while items are being chosen. The composables take
 * everything from TransferHostUiState and send changes back only through callbacks, keeping no
 * state of their own beyond a focus requester and an enable flag. When diskState is true,
 * HostTitle drops its back arrow and all right-side actions. SelectedTitle offers quit plus a
 * select-all/cancel toggle.
 */
package app.transfer.ui

import app.defaults2.DeletableTextField
import app.helper.getVisibleFiles
import app.remote.modifier.clickWithDelay
import app.theme.SharedState
import app.ui.state.LoadState
import app.ui.text.TextWithColor
import app.ui.text.Text
import cn.i4.remote.R
import cn.i4.transfer.model.FileItem
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * The back arrow and the right-side actions both depend on diskState being false, so in that state
 * only the centred title or search field remains.
 */
@Composable
fun HostTitle(
    title: String,
    uiState: TransferHostUiState,
    backClick: () -> Unit = {},
    searchStateChange: (Boolean) -> Unit,
    goSelectChange: () -> Unit,
    searchContentChange: (String) -> Unit = {}
) {
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 7.dp)
            .height(52.dp)
    ) {
        if (!uiState.diskState) {
            Image(
                painter = painterResource(id = R.drawable.public_svg_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 13.dp)
                    .size(34.dp)
                    .clickWithDelay({
                        backClick()
                        // Leaving the page through the back arrow also reports search as closed,
                        // so search mode is not left on behind the page.
                        searchStateChange(false)
                    })
                    .padding(start = 10.dp, top = 5.dp)
                    .align(Alignment.CenterStart)
            )
        }
        // Remembered so the same requester survives recomposition and stays attached to the search
        // field below.
        val focusRequester = remember { FocusRequester() }
        // Keyed on searchState, so this runs only when search opens or closes. Focus is requested
        // only when entering search with no text. For example, if search reopens with leftover
        // content "abc", the field is shown but the keyboard is not forced up.
        LaunchedEffect(uiState.searchState) {
            if (uiState.searchState && uiState.searchContent.isEmpty())
                focusRequester.requestFocus()
        }
        // The 80dp side padding keeps the centre content clear of the back arrow on the left and
        // the icons or quit text on the right.
        Box(modifier = Modifier.align(Alignment.Center).padding(horizontal = 80.dp)) {
            if (uiState.searchState) {
                // The 36dp start padding leaves room for the search icon drawn over the field's
                // left edge. That icon sits at 10dp plus 22dp, so it ends at 32dp, inside the
                // padding.
                DeletableTextField(
                    text = uiState.searchContent,
                    onTextChanged = searchContentChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(38.dp)
                        .focusRequester(focusRequester)
                        .padding(start = 36.dp),
                    hint = stringResource(id = R.string.transfer_history_search_hint),
                )
                Image(
                    painter = painterResource(id = R.drawable.public_svg_search),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 10.dp)
                        .size(22.dp)
                )
            } else {
                // The fixed 200dp width with maxLines = 1 keeps long titles from growing into the
                // side actions.
                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(200.dp),
                    maxLines = 1,
                    color = SharedState.defaultState.current.unit2
                )
            }
        }
        if (!uiState.diskState) {
            if (uiState.searchState) {
                TextWithColor(
                    text = stringResource(id = R.string.public_quit),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 18.dp)
                        .clickWithDelay({
                            searchStateChange(false)
                            // Clearing the text along with the flag means the next opening starts
                            // empty, so the focus effect above fires again.
                            searchContentChange("")
                        }),
                    color = SharedState.defaultState.current.actionText
                )
            } else {
                // The search and select icons appear only after a successful load with a non-empty
                // file list.
                if (uiState.pageState == LoadState.Success && uiState.files.isNotEmpty()) {
                    Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                        SearchAndSelectIcons(searchStateChange, goSelectChange)
                    }
                }
            }
        }
    }
}

/**
 * Meant to be placed in a Row. Each icon pads 14dp outside its 34dp touch area, so the margin is
 * not clickable, and 5dp inside it, which shrinks the drawn image to 24dp.
 */
@Composable
fun SearchAndSelectIcons(searchStateChange: (Boolean) -> Unit, goSelectChange: () -> Unit) {
    Image(
        painter = painterResource(id = R.drawable.public_svg_search_dark),
        contentDescription = null,
        modifier = Modifier.padding(end = 14.dp).size(34.dp).clickWithDelay({
            searchStateChange(true)
        }).padding(5.dp)
    )
    Image(
        painter = painterResource(id = R.drawable.transfer_svg_selected),
        contentDescription = null,
        modifier = Modifier.padding(end = 14.dp).size(34.dp).clickWithDelay({
            goSelectChange()
        }).padding(5.dp)
    )
}

@Composable
fun SelectedTitle(
    uiState: TransferHostUiState,
    selectStateChange: (Boolean) -> Unit = {},
    allSelectOrQuit: () -> Unit = {}
){
    // Starts false, so select-all is disabled until the effect below has run at least once.
    var enable by remember { mutableStateOf(false) }

    // Selecting is only possible once loaded and at least one visible entry is a file
    LaunchedEffect(uiState.selectStatus) {
        // The effect is keyed only on selectStatus, so a change to pageState or the files by
        // itself does not recompute enable. If the result is empty, any returns false and the
        // button stays disabled.
        enable = if (uiState.pageState != LoadState.Success) {
            false
        } else {
            getVisibleFiles(uiState).any { !(it as FileItem).item.isDirectory }
        }
    }

    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 7.dp)
            .height(52.dp)
    ) {
        TextWithColor(
            text = stringResource(id = R.string.public_quit),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 18.dp)
                .clickWithDelay({ selectStateChange(false) })
                .padding(horizontal = 10.dp, vertical = 5.dp),
            color = SharedState.defaultState.current.actionText
        )
        // The label follows isAllSelect, but the click always calls the same allSelectOrQuit,
        // leaving the caller to decide whether to select or clear.
        val textSelect = if(uiState.isAllSelect)stringResource(id = R.string.transfer_select_cancel) else stringResource(id = R.string.transfer_select)
        TextWithColor(
            text = textSelect,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 18.dp)
                .clickWithDelay({ allSelectOrQuit() }, enabled = enable)
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .alpha(if (enable) 1.0f else 0.5f),
            color = SharedState.defaultState.current.actionText
        )
    }
}
