/*
 * Builds the Compose screens for adding a custom shortcut key: a row of the keys already picked, a
 * nickname field, and a two-page picker of system operations and keyboard keys. Each public entry
 * reads its lists from the State<CustomShortcutKeyAddState> it is given and reports taps through
 * callbacks, so the caller owns every change to the data. The picker's keyboard page splits one
 * flat key list into fixed index ranges and lays out each range with ShortcutKeyFlowRow. Cells are
 * drawn by TextItem, ImageItem or DoubleTextItem.
 */
package app.shortcut.keys

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.i4.control.ui.page.shortcut_keys.state.CustomShortcutKeyAddState
import cn.i4.frame.data.database.tab.CustomShortcutKeysTable
import app.model.ContentType
import cn.i4.remote.R
import kotlinx.coroutines.launch
import shape.roundedShape
import theme.LocalAppColors
import widget.HintTextField

/**
 * 按键网格，每行 5 个
 */
@Composable
private fun OneItemSection(
    list: List<CustomShortcutKeysTable>,
    onClick: (CustomShortcutKeysTable) -> Unit
) {
    // The grid has five fixed columns with 10 dp gaps and fills the pager page, so a long list
    // scrolls vertically inside it.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp, 20.dp, 20.dp, 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Each cell is 50 dp high and passes the whole table entry on tap, leaving the caller to
        // decide what selecting it means.
        items(list) { table ->
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .clickable { onClick(table) }
            ) {
                // Cells here are always drawn as text, whatever the entry's type code.
                TextItem(table)
            }
        }
    }
}

/**
 * 自定义快捷键一的内容
 */
@Composable
fun AddPageContentOne(uiState: State<CustomShortcutKeyAddState>, oneItemClick: (CustomShortcutKeysTable) -> Unit, oneItemCleanClick: (CustomShortcutKeysTable) -> Unit) {
    // customShortcutKeysData is itself a state holder, so reading its value ties this row to its
    // changes as well as to uiState's.
    val customShortcutKeysData = uiState.value.customShortcutKeysData
    val customShortcutKeysTables = customShortcutKeysData.value
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .height(60.dp),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // There is one box per picked key, at the full height of the 60 dp row, with a close icon
        // over its top-end corner.
        items(customShortcutKeysTables) { table ->
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable { oneItemClick(table) }
            ) {
                // Picked keys are always drawn as text, whatever their type code.
                TextItem(table)
                // The icon has its own clickable nested inside the box's. A tap on the icon goes
                // to oneItemCleanClick, and a tap elsewhere in the box goes to oneItemClick.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable { oneItemCleanClick(table) }
                )
            }
        }
    }
}

/**
 * 自定义快捷键三的内容
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ColumnScope.CustomizeShortcutKeysAddPageContentThree(uiState: State<CustomShortcutKeyAddState>, threeItemClick: (CustomShortcutKeysTable, Boolean) -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    // There are exactly two pages, 0 for system operations and 1 for keyboard keys. The tab row
    // and the pager below both rely on these indices.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val customShortcutKeysData = uiState.value.customShortcutKeysData
    // When nothing is picked yet, firstOrNull gives null and the default true picks the system
    // page, so an empty selection opens on page 0.
    val value = customShortcutKeysData.value.firstOrNull()?.isSystemOperation ?: true
    // 系统操作显示第 0 页，否则显示第 1 页
    LaunchedEffect(value) {
        // The effect restarts only when the first picked entry's kind changes, and it jumps
        // without animation. A later tab tap or swipe can move the pager away until that kind
        // changes again.
        launch {
            pagerState.scrollToPage(if (value) 0 else 1)
        }
    }
    Row(modifier = Modifier.padding(start = 20.dp, top = 28.dp)) {
        // Tab colour and weight follow pagerState.currentPage, which changes as the pager scrolls,
        // so they track swipes as well as taps.
        Text(
            text = stringResource(R.string.control_add_shortcut_keys_system_operation),
            modifier = Modifier.clickable {
                // animateScrollToPage suspends, so it runs in the composition's coroutine scope,
                // which is cancelled when this content leaves composition.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(0)
                }
            },
            color = if (pagerState.currentPage == 0) LocalAppColors.current.textPrimary else LocalAppColors.current.textSecondary,
            fontWeight = if (pagerState.currentPage == 0) FontWeight.SemiBold else FontWeight.Normal
        )
        Text(
            text = "|",
            modifier = Modifier.padding(horizontal = 10.dp),
            color = LocalAppColors.current.textSecondary.copy(alpha = 0.3f)
        )
        Text(
            text = stringResource(R.string.control_add_shortcut_keys_keyboard_key_combination),
            modifier = Modifier.clickable {
                coroutineScope.launch {
                    pagerState.animateScrollToPage(1)
                }
            },
            color = if (pagerState.currentPage == 1) LocalAppColors.current.textPrimary else LocalAppColors.current.textSecondary,
            fontWeight = if (pagerState.currentPage == 1) FontWeight.SemiBold else FontWeight.Normal
        )
    }
    // weight(1f) relies on the ColumnScope receiver, so the pager takes whatever height is left
    // below the tab row.
    HorizontalPager(
        modifier = Modifier.weight(1f),
        state = pagerState
    ) { page ->
        when (page) {
            // The Boolean passed to threeItemClick tells the caller which page the entry came
            // from: true for system operations, false for keyboard keys.
            0 -> OneItemSection(uiState.value.systemOperationData.value) { threeItemClick(it, true) }
            else -> ThreeItemSections(uiState.value.keyboardKeyData.value) { threeItemClick(it, false) }
        }
    }
}

@Composable
fun NicknameField(uiState: State<CustomShortcutKeyAddState>, onValueChange: (TextFieldValue) -> Unit) {
    // The field shows the nickname held in uiState, and typed changes go to onValueChange. The
    // displayed text changes only once the caller stores the new value back in the state.
    val currentShortcutKeyNickname = uiState.value.currentShortcutKeyNickname
    val targetIndex = currentShortcutKeyNickname.text.length
    val selection = TextRange(targetIndex, targetIndex)
    currentShortcutKeyNickname.copy(selection = selection)
    HintTextField(
        value = currentShortcutKeyNickname,
        onValueChange = onValueChange,
        modifier = Modifier
            .padding(top = 28.dp)
            .padding(horizontal = 20.dp)
            .height(54.dp)
            .background(color = LocalAppColors.current.itemBackground)
            .clip(roundedShape()),
        contentPadding = PaddingValues(start = 8.dp, end = 8.dp),
        textColor = LocalAppColors.current.primary,
        hint = stringResource(R.string.control_add_shortcut_keys_nickname_hint),
        fontSize = 16.sp,
        maxLength = 8,
    )
}

/**
 * 快捷键bean的FLowRow
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShortcutKeyFlowRow(
    count: Int? = null,
    data: List<CustomShortcutKeysTable>,
    threeItemClick: (CustomShortcutKeysTable) -> Unit
) {
    // With a count, each row holds at most count items. Without one, there is no item limit per
    // row, and the weights below decide how a row is shared.
    FlowRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        maxItemsInEachRow = count ?: Int.MAX_VALUE
    ) {
        this.run {
            data.forEachIndexed { index, customShortcutKeysTable ->
                val empty = customShortcutKeysTable.type == ContentType.empty.code
                // Weights are shares of a row. With count 10 each key gets 1/10 = 0.1, and with
                // count 6 each gets about 0.167. Without a count, the first seven keys get 0.1 and
                // later ones 0.15. For the 9-key row from ThreeItemSections, that sums to 7 × 0.1
                // + 2 × 0.15 = 1.0, with the last two keys half again as wide.
                val width = when (count) {
                    null -> if (index >= 7) 0.15f else 0.1f
                    else -> 1 / count.toFloat()
                }
                // 空位只占位置，不显示也不可点击
                Box(
                    modifier = Modifier
                        .padding(bottom = 7.dp)
                        .weight(width, true)
                        .height(50.dp)
                        .alpha(if (empty) 0f else 1f)
                        .background(
                            color = if (customShortcutKeysTable.selected) LocalAppColors.current.itemSelected else LocalAppColors.current.itemBackground
                        )
                        .clip(roundedShape())
                        .clickable(enabled = !empty) { threeItemClick(customShortcutKeysTable) }
                ) {
                    // The type code picks the renderer. Any other code, including the empty code,
                    // draws nothing inside the box.
                    when (customShortcutKeysTable.type) {
                        ContentType.text.code -> TextItem(customShortcutKeysTable)
                        ContentType.image.code -> ImageItem(customShortcutKeysTable)
                        ContentType.doubleText.code -> DoubleTextItem(customShortcutKeysTable)
                        else -> {}
                    }
                }
            }
        }
    }
}

@Composable
internal fun DoubleTextItem(table: CustomShortcutKeysTable) {
    // Only a list of exactly two strings is drawn, the first at top-start and the second at
    // bottom-end. A null list or any other size leaves the cell blank.
    if (table.doubleText?.size == 2) {
        table.doubleText?.let { doubleText ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 4.dp)
            ) {
                Text(
                    text = doubleText[0],
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 2.dp, top = 2.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = LocalAppColors.current.textPrimary
                )
                Text(
                    text = doubleText[1],
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 2.dp, bottom = 2.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = LocalAppColors.current.textPrimary
                )
            }
        }
    }
}

/**
 * 键盘按键，按行分组
 */
@Composable
private fun ThreeItemSections(
    list: List<CustomShortcutKeysTable>,
    threeItemClick: (CustomShortcutKeysTable) -> Unit
) {
    // The keyboard page scrolls vertically because the six flow rows together can be taller than
    // the pager page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        // The ranges cover indices 0 to 86 in groups of 8, 20, 9, 10, 30 and 10 keys, with per-row
        // limits of 8, 10, none, 10, 6 and 10. The list must hold at least 87 entries, or subList
        // throws IndexOutOfBoundsException. Entries past index 86 are not shown.
        ShortcutKeyFlowRow(8, list.subList(0, 8), threeItemClick)
        ShortcutKeyFlowRow(10, list.subList(8, 28), threeItemClick)
        ShortcutKeyFlowRow(null, list.subList(28, 37), threeItemClick)
        ShortcutKeyFlowRow(10, list.subList(37, 47), threeItemClick)
        ShortcutKeyFlowRow(6, list.subList(47, 77), threeItemClick)
        ShortcutKeyFlowRow(10, list.subList(77, 87), threeItemClick)
    }
}

@Composable
private fun BoxScope.ImageItem(table: CustomShortcutKeysTable) {
    // keycodeImage is used as a drawable resource id and drawn 20 dp square in the centre. When it
    // is null, the cell stays empty.
    table.keycodeImage?.let { keycodeImage ->
        Image(
            painter = painterResource(id = keycodeImage),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(20.dp)
        )
    }
}

@Composable
private fun BoxScope.TextItem(table: CustomShortcutKeysTable) {
    // A null selectText is shown as an empty string, so the cell keeps its size but has no label.
    Text(
        text = "${table.selectText ?: ""}",
        modifier = Modifier
            .align(Alignment.Center)
            .padding(2.dp),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        color = LocalAppColors.current.textPrimary
    )
}
