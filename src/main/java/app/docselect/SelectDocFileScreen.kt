/*
 * Builds the document picker screen as a scaffold. Its top bar toggles select-all, its bottom
 * sheet shows the selected count and uploads the checked files, and its body is a scrollable tab
 * row above a horizontal pager with one page per document type. The tab row and the pager share
 * one PagerState, so tapping a tab animates the pager and swiping moves the tab indicator. Each
 * page collects its own type's flow from the view model and lists its files with check boxes.
 */
package app.docselect

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.docs.ui.DrawSelectionBar
import app.media.album.AlbumSelectSheet
import app.transfer2.TransferFileRes
import app.transfer2.TransferType
import cn.i4.transfer.model.FileRes
import cn.i4.transfer.ui.page.doc.DocUiState
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import app.state.LocalNavController
import app.theme.SharedState

//--region 文档目录
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SelectDocFileScreen(
    model: SelectDocFileViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen whenever the view model's UI state flow emits.
    val docUiState = model.uiStateFlow.collectAsState().value
    val navController = LocalNavController.current
    Scaffold(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        topBar = {
            DrawSelectionBar(docUiState.itemSelected) {
                // Flips the flag and, with it, every check box of the current tab and the selected
                // count.
                AllSelectAction(model)()
            }
        },
        bottomBar = {
            AlbumSelectSheet(isShow = true, numberSheet = docUiState.selectCount) {
                // uploadSelectedFiles calls this only when at least one file is checked, so an
                // empty selection shows a toast and keeps the screen open.
                model.uploadSelectedFiles { navController.navigateUp() }
            }
        },
        backgroundColor = SharedState.defaultState.current.unit5
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
            // Created above both children so the tab row and the pager read and drive the same
            // page index.
            val pagerState = rememberPagerState()
            DocListContent(pagerState, docUiState.docPages)
            DocPageList(
                columnScope = this,
                paddingValues = paddingValues,
                docUiState,
                pagerState = pagerState, model = model
            )
        }
    }
}

//分类
@OptIn(ExperimentalPagerApi::class)
@Composable
fun DocPageList(
    columnScope: ColumnScope,
    paddingValues: PaddingValues,
    state: DocUiState,
    pagerState: PagerState,
    model: SelectDocFileViewModel
) {
    // Check state lives in each file's own mutable value, so flipping it redraws its check box.
    // The selected count is then recomputed. The cast requires every listed item to be a
    // TransferFileRes.
    val onCheckChange: (FileRes) -> Unit = { file ->
        file.check.value = !file.check.value
        SelectedCountUpdateLambda(model.docResFlow(), SelectedDocCountCalculator(model))(file as TransferFileRes)
    }
    // Keyed on pagerState, so the effect is not restarted when the UI state changes, and the block
    // keeps the state value captured when it was launched.
    LaunchedEffect(pagerState) {
        ScrollHorizontalPageEffect(pagerState, model, state)()
    }
    // weight is only reachable inside ColumnScope, hence the with block. It gives the pager the
    // column's space left under the tab row, and the bottom padding keeps the last rows clear of
    // the bottom bar.
    val pagerModifier = with(columnScope) {
        Modifier
            .padding(top = 10.dp)
            .padding(bottom = paddingValues.calculateBottomPadding())
            .weight(1f, true)
    }
    // Page i shows the type at docPages[i], the same index the tab row uses, so both must receive
    // the same list.
    HorizontalPager(
        count = state.docPages.size,
        modifier = pagerModifier,
        state = pagerState
    ) { page ->
        val docRes = model.docResFlow(state.docPages[page].kind).collectAsState().value
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(docRes.docs) { file ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The new value passed by the check box is ignored; onCheckChange flips
                    // file.check itself.
                    Checkbox(checked = file.check.value, onCheckedChange = { onCheckChange(file) })
                    Text(text = file.path)
                }
            }
        }
    }
}


/**
 * Draws one tab per document type, with the highlight and indicator following the pager. For
 * example, with three types and page 1 current, the middle tab is selected.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun DocListContent(pagerState: PagerState, docPages: List<TransferType>) {
    // Scope tied to this composition, so a running page animation is cancelled when the tab row
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    ScrollableTabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.height(48.dp),
        backgroundColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(Modifier.pagerTabIndicatorOffset(pagerState, tabPositions))
        },
        divider = {}
    ) {
        // The tab index doubles as the pager page index, so tab order must match page order.
        docPages.forEachIndexed { index, docPage ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                text = { Text(stringResource(docPage.titleRes)) }
            )
        }
    }
}
