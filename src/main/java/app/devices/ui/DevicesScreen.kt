/*
 * Shows the devices home page. DevicesRoute collects the view model's UI state and version info,
 * then shows either the logged-in DevicesScreen or the not-logged-in content. It wires each screen
 * callback either to a navigation call or to a view model update. DevicesScreen lays out a
 * scaffold whose top bar elevation follows the scroll position of a list state it shares with the
 * page content, with a verify card above a pull-to-refresh area.
 */
package app.devices.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.data.model.RemoteClientVerify
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.main.ui.page.devices.DevicesViewModel
import cn.i4.main.ui.page.devices.state.DevicesUiState
import app.devices.dialog.DevicesScreenDialog
import app.devices.groups.HomeScreenComposables
import app.functions.navigateWithListArgs
import app.functions.navigateWithPairArg
import app.report.sendReport
import app.state.NavControllerProvider
import app.ui.verify.ClientVerifyCard
import app.ui.state.SwipeRefreshLayout

/**
 * Route names used by the navigation calls in DevicesRoute.
 */
private const val ControlDetailRoute = "Control_Detail"
private const val ControlSearchRoute = "Control_Search"

/**
 * Stateless screen: every action goes out through the callbacks, and only groupItemOnLongClick and
 * searchClick have no default.
 */
@Composable
fun DevicesScreen(
  uiState: DevicesUiState,
  remoteVersion: RemoteClientVerify,

  onDeviceClick: (DeviceInfo) -> Unit = {},
  notifyDevices: () -> Unit = {},
  retryClick: () -> Unit = {},
  groupItemOnLongClick: () -> Unit,
  searchClick: () -> Unit,
  addClick: () -> Unit = {},
  sortClick: () -> Unit = {},
) {

  /**
   * 列表滚动状态指示器
   *
   * Remember the scroll state of the scrollable elements.
   */
  val lazyListState = rememberLazyListState()

  uiState.online

  // The top bar reads lazyListState through derivedStateOf, so it recomposes only when the first
  // visible index changes. Index 0 gives 0.dp elevation; index 1 or more gives 5.dp.
  Scaffold(
    modifier = Modifier
      .fillMaxSize().background(
      color = LightAndDarkBackgroundColor
    ),
    topBar = {
      // only compute the elevation as the scroll state changes.
      // 仅在滚动状态发生变化时才会计算高度
      val firstVisibleItemIndex by remember { derivedStateOf { lazyListState.firstVisibleItemIndex } }
      val elevation = if (firstVisibleItemIndex > 0) 5.dp else 0.dp

      DefaultHomeTopBar(elevation = elevation)
      {
        // The result of DevicesTopBarContent is invoked at once inside the top bar slot.
        DevicesTopBarContent(searchClick, addClick, sortClick)()
      }
    },
    content = { paddingValues ->
      Column(
        modifier = Modifier
          .fillMaxSize()
          .background(color = LightAndDarkBackgroundColor)
          .padding(top = paddingValues.calculateTopPadding()),
        horizontalAlignment = Alignment.Start,
      ) {

        // The card sits outside SwipeRefreshLayout, so it stays in place while the list below is
        // pulled.
        ClientVerifyCard(
          Modifier
            .padding(top = 14.dp),
          remoteVersion = remoteVersion,
          updateClick = {}
        )

        // 下拉刷新
        SwipeRefreshLayout(
          refreshState = uiState.refreshState,
          // 下拉刷新回调
          onRefresh = { notifyDevices() },
          modifier = Modifier.fillMaxSize(),
        ) {

          // It receives the same lazyListState that the top bar reads, which is what ties the
          // bar's elevation to this list's scrolling.
          DevicesPageContent(
            uiState = uiState,
            retryClick = retryClick,
            onDeviceClick = onDeviceClick,
            groupItemOnLongClick = groupItemOnLongClick,
            lazyListState = lazyListState
          )()
        }
      }
    },
  )
}

@Composable
fun DevicesRoute(viewModel: DevicesViewModel) {
  // The State holder is kept as well as its value because DevicesScreenDialog takes the holder
  // itself.
  val uiStateHolder = viewModel.readonlyUiState.collectAsState()
  val uiState by uiStateHolder
  // Recomposes the screen whenever updateSource emits new version info.
  val verify by viewModel.versionRepository.updateSource.collectAsState()

  val navHostController = NavControllerProvider.appNavController.current

  // 引入 lifecycle 页面生命周期状态
  LifecycleEventsEffect(
    onCreate = viewModel::injectLifecycleOwner,
  )

  // Each lambda captures the uiState of this composition, so navigation passes the allDevices list
  // current at that time.
  if (uiState.loginState) {
    // sub content
    DevicesScreen(
      uiState = uiState,
      remoteVersion = verify,
      onDeviceClick = {
        navHostController.navigateWithListArgs(
          ControlDetailRoute,
          listOf(
            "device_code" to it.connectionCode,
            "device_list" to uiState.allDevices
          )
        )
        sendReport(50100)
      },
      notifyDevices = viewModel::pullRefresh,
      retryClick = { viewModel.updateLoginState(true) },
      groupItemOnLongClick = { viewModel.updateUiState(UpdateGroupManageDialog(true)) },

      searchClick = {
        navHostController.navigateWithPairArg(
          ControlSearchRoute,
          "device_list" to uiState.allDevices
        )
      },

      addClick = { viewModel.updateUiState(UpdateDevicesListAddDialog(true)) },
      sortClick = { viewModel.updateUiState(ResetDeviceListState) }
    )
  } else {
    // Shown whenever loginState is false.
    HomeScreenComposables.notLoginContent()
  }

  // Outside the if, so the dialogs are composed in both login states.
  viewModel.DevicesScreenDialog(uiStateHolder)
}
