/*
 * Shows a device search page: a title bar holding a search field and a quit button, above either
 * the matching devices or an empty-state message. SearchDevices seeds the view model's state with
 * the passed device list, collects uiState, and sends every text change to model.search. The
 * search text held in uiState decides both what the field shows and which body is drawn.
 * SearchTitleBar keeps no state of its own and takes the text and both callbacks from its caller.
 */
package control.search_device.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.i4.control.ui.page.control.search_device.SearchDevicesViewModel
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEffect
import cn.i4.remote.R
import clicks.debounceClickable
import app.control.search.SearchScreen
import app.device.ui.EmptyDeviceState
import fonts.appFontFamily
import app.device2.WindowUtils
import kotlinx.coroutines.flow.update
import modifiers.searchFieldStyle
import navhost.LocalNavController
import app.functions.navigateWithListArgs
import app.report.sendReport
import textbutton.BasisTextButton
import textfield.BasisTextField
import titlebar.TitleLayout

/**
 * 搜索设备列表
 */
@Composable
fun SearchDevices(
    model: SearchDevicesViewModel = hiltViewModel(),
    deviceList : List<DeviceInfo>?,
) {
    LifecycleEffect({
        model.onOwnerInjected(it)
        // 传入的设备列表写入界面状态
        if (deviceList != null) {
            // A null deviceList leaves allDevices as it was; update copies the state, so only
            // allDevices changes and the other fields keep their values.
            model.mutableUiState.update { state -> state.copy(allDevices = deviceList) }
        }
    })

    // collectAsState recomposes this screen on each new state the view model emits.
    val uiState by model.uiState.collectAsState()
    val navController = LocalNavController.current
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize ()
    ) {

        // The field shows uiState.searchContent, so typed text only appears after model.search has
        // written it back into the state. Quit hides the soft keyboard before popping this screen.
        SearchTitleBar(
            uiState.searchContent,
            onSearchValueChange = model::search,
            quitClick = {
                WindowUtils.toggleKeyboard(context, false)
                navController.navigateUp()
            },
        )

        // 有搜索内容时显示搜索结果，否则显示空提示
        if (uiState.searchContent.isNotEmpty()) {
            // Any non-empty text shows results; clearing the field back to "" switches to the
            // empty-state message.
            SearchScreen.DeviceSearchScreen(
                uiState.searchState,
                uiState.searchDevices.value,
            ) {
                // The detail route gets the tapped device's connection code plus
                // uiState.allDevices, the full passed-in list rather than the filtered results.
                // The report is sent after the navigation call.
                navController.navigateWithListArgs(
                    "Control_Detail",
                    listOf(
                        "device_code" to it.connectionCode,
                        "device_list" to uiState.allDevices,
                    )
                )
                sendReport(50100)
            }
        } else {
            EmptyDeviceState(R.string.public_device_search_not_content)
        }

    }

}

@Composable
fun SearchTitleBar(
    searchContent: String,
    onSearchValueChange:(value: String)->Unit,
    quitClick: ()->Unit,
) {
    // The context is only used by the keyboard's search action, which just hides the keyboard
    // because searching already runs on each text change.
    val context = LocalContext.current
    // The back icon is hidden and the quit button in actions takes its place. In that button, the
    // 13dp end padding comes before debounceClickable and so lies outside the click area, while
    // the 5dp padding after it enlarges the area that can be tapped.
    TitleLayout(
        modifier = Modifier
            .padding(top = 7.dp),
        showBackIcon = false,
        content = {
            Box(
                modifier = Modifier
                    .padding(vertical = 7.dp)
                    .padding(start = 18.dp, end = 13.dp)
            ) {
                // 搜索框
                BasisTextField(
                    value = searchContent,
                    onValueChange = onSearchValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(38.dp)
                        .searchFieldStyle(),
                    contentPadding = PaddingValues(start = 36.dp),
                    fontFamily = appFontFamily,
                    placeholder = stringResource(id = R.string.public_search_hint),
                    fontSize = 16.sp,
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        WindowUtils.toggleKeyboard(context, false)
                    }),
                )
                // The icon is drawn over the start of the field: 10dp offset plus 22dp width ends
                // at 32dp, inside the field's 36dp start padding, so the text starts just after
                // the icon.
                Image(
                    painter = painterResource(id = R.drawable.public_svg_search),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 10.dp)
                        .size(22.dp)
                )
            }
        },
        actions = {
            BasisTextButton(
                text = stringResource(id = R.string.public_quit),
                modifier = Modifier
                    .padding(end = 13.dp)
                    .debounceClickable(quitClick)
                    .padding(5.dp)
            )
        },
    )
}
