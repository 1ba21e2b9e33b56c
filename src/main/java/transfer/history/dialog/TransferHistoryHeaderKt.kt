/*
 * Draws the top bar of the history page as an extension on TransferHistoryViewModel: a spacer the
 * height of the status bar, then a row with a left control, a search field in the middle and a
 * right control. The left and right controls swap on uiState.isSelectStatus. Outside select status
 * they are a back arrow and an icon that enters select mode. Inside it they are a select-all or
 * cancel label and a quit label. The bar only reads uiState, and every click or text change goes
 * back to the view model through allSelectOrQuit, searchContentChange or updateState.
 */
package transfer.history.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.i4.transfer.ui.page.history.TransferHistoryUiState
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import cn.i4.remote.R
import app.theme.SharedState
import clicks.clickSingle
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import app.defaults2.DeletableTextField
import app.helper.getVisibleHistory
import app.state.LocalNavController
import theme.LocalAppColors
import widget.AppText

/**
 * 历史记录页面的导航栏
 *
 * 包含返回按钮、搜索框以及全选/取消全选操作
 */
@Composable
fun TransferHistoryViewModel.InjectHistoryHeader(
    uiState: TransferHistoryUiState
) {
    // Read from the composition; only the back arrow uses it, to pop the back stack.
    val navHostController = LocalNavController.current
    val textStyle = SharedState.defaultState

    // Only the right-hand select icon uses marginEnd, while margin is shared by the row's bottom
    // gap, the left label and the quit label.
    val marginEnd = 14.dp
    val margin = 18.dp
    // Padding order matters: the outer 18dp sits below the row, and the inner 7dp pads above and
    // below the content, so the content gets 7 + 7 + 18 = 32dp of vertical space.
    val modifier = Modifier
        .padding(bottom = margin)
        .fillMaxWidth()
        .padding(vertical = 7.dp)

    // 状态栏高度的占位
    Spacer(
        modifier = Modifier
            .background(LocalAppColors.current.background, RectangleShape)
            .windowInsetsTopHeight(WindowInsets.statusBars)
            .fillMaxWidth()
    )

    // Vertical centering lines up the text labels with the 34dp icons.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box {
            // 编辑模式下显示“全选”或者“取消全选”按钮，非编辑模式下显示 “返回" 按钮
            if (uiState.isSelectStatus) {
                // The label reads as cancel when everything is already selected, but the tap goes
                // to allSelectOrQuit in both cases.
                val text = stringResource(
                    if (uiState.isAllSelect) R.string.transfer_select_cancel
                    else R.string.transfer_select
                )
                AppText(
                    text = text,
                    modifier = Modifier
                        .clickSingle(onClick = this@InjectHistoryHeader::allSelectOrQuit)
                        .padding(start = margin),
                    color = LocalAppColors.current.textPrimary,
                )
            } else {
                // The outer 13dp padding lies outside the 34dp tap area, and the inner 10dp
                // padding shrinks the drawn arrow to 24dp wide inside that area.
                Image(
                    painter = painterResource(R.drawable.public_svg_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 13.dp)
                        .size(34.dp)
                        .clickSingle(onClick = { navHostController.popBackStack() })
                        .padding(start = 10.dp, top = 0.dp),
                )
            }
        }

        // weight(1f) gives the search box all the width the two side controls leave, minus 15dp at
        // the start and 28dp at the end.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(start = 15.dp, end = 28.dp)
        ) {
            // The field is controlled: its text always comes from uiState.searchContent. The 36dp
            // start inset clears the overlaid search icon, which ends at 10 + 22 = 32dp.
            DeletableTextField(
                text = uiState.searchContent,
                onTextChanged = this@InjectHistoryHeader::searchContentChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .padding(start = 36.dp),
                hint = stringResource(R.string.transfer_history_search_hint),
            )

            // Drawn after the field in the same Box, so it sits on top of the field's start edge.
            Image(
                painter = painterResource(R.drawable.public_svg_search),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp)
                    .size(22.dp),
            )
        }

        // In select status, quitting clears isAllSelect and then applies SelectStatusOffUpdate, in
        // that order. It then marks every displayed item as unselected, so no selection carries
        // over.
        if (uiState.isSelectStatus) {
            // getVisibleHistory receives the uiState captured in this composition, not the state
            // produced by the two updates before it.
            AppText(
                text = stringResource(R.string.public_quit),
                modifier = Modifier
                    .padding(end = margin)
                    .clickSingle(onClick = {
                        updateState { it.copy(isAllSelect = false) }
                        updateState(SelectStatusOffUpdate)
                        getVisibleHistory(uiState).forEach { it.check.value = false }
                    }),
                color = LocalAppColors.current.textPrimary,
            )
        } else {
            // The 34dp tap area, minus 5dp of inner padding on each side, leaves a 24dp icon; the
            // 14dp end padding lies outside the tap area.
            Image(
                painter = painterResource(R.drawable.transfer_svg_selected),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = marginEnd)
                    .size(34.dp)
                    .clickSingle(onClick = {
                        updateState(EnterSelectModeUpdate)
                    })
                    .padding(5.dp),
            )
        }
    }
}
