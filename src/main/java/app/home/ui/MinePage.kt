/*
 * Builds the Mine tab in Compose and keeps its state filled. MineRoute reads the MineViewModel
 * state flow, passes the lifecycle owner to the view model and, on create, starts a refresh on the
 * IO dispatcher. It then draws MineScreen, which stacks a transparent title bar, the LoginCard
 * header and one MineItemRow per menu item. The two coroutine classes write into the view model's
 * mutable state: first the stored login row and the menu list it selects, then each user info that
 * the repository flow emits. Tapping a row navigates or opens an outside screen, then sends a
 * report code chosen from the row's title.
 */
package app.home.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.functions.navigateTo
import app.functions.navigateWithPairArg
import app.report.sendReport
import app.state.LocalNavController
import app.remote.modifier.singleClick
import app.settings.menu.SettingMenuItem
import app.lazylist.backIcon
import app.ui.state.TitleBar
import app.ui.text.AppText
import app.ui.theme.LocalAppColors
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEffect
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.main.ui.page.mine.MineUIState
import cn.i4.main.ui.page.mine.MineViewModel
import cn.i4.remote.component.graphics.WebData
import cn.i4.remote.R
import com.blankj.utilcode.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.settings.menu.SettingMenu
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage

/**
 * Draws only what uiState holds and hands the header tap to the caller, so the same screen works
 * for both the logged-in and logged-out states.
 */
@Composable
fun MineScreen(
    uiState: MineUIState,
    onHeaderClick: () -> Unit = {},
) {
    // The background colour is drawn first and the gradient drawable is painted over it at full
    // width, so the transparent title bar shows the gradient.
    Column(
        modifier = Modifier
            .background(LocalAppColors.current.background)
            .fillMaxSize()
            .paint(
                painterResource(R.drawable.public_png_gradient_right_bg),
                contentScale = ContentScale.FillWidth
            )
    ) {
        TitleBar(
            statusBarsColor = Color.Transparent,
            titleBarsColor = Color.Transparent,
            backVisibility = false
        )
        //用户登录代码
        LoginCard(uiState.userInfo, uiState.loginInfo, onHeaderClick)
        // No keys are given, so rows are tracked by position; the list is whichever menu the state
        // holds, short or full depending on login.
        LazyColumn {
            items(uiState.items) { item ->
                MineItemRow(item)
            }
        }
    }
}

/**
 * Padding comes before singleClick, so the 28 dp above and 16 dp below the header are not part of
 * the tap target.
 */
@Composable
fun LoginCard(
    userInfo: UserInfo? = null,
    loginInfo: LoginInfoTable? = null,
    onHeaderClick: () -> Unit = {}
) {
    //头像
    ConstraintLayout(
        modifier = Modifier
            .padding(top = 28.dp, bottom = 16.dp)
            .fillMaxWidth()
            .background(Color.Transparent)
            .singleClick(onHeaderClick, false)
    ) {
        // The header places its views with constraint references, so it can only be called inside
        // this ConstraintLayout block.
        LoginHeaderContent(loginInfo, userInfo)
    }
}

@Composable
fun MineRoute(viewModel: MineViewModel) {
    // Reading value through collectAsState subscribes this composition, so each new MineUIState
    // recomposes the screen.
    val uiState = viewModel.uiState.collectAsState().value
    val navController = LocalNavController.current

    LifecycleEffect(
        onOwnerInjected = { owner ->
            viewModel.injectLifecycleOwner(owner)
        }
    )
    // The refresh is launched in the view model's scope on the IO dispatcher, so it keeps running
    // if this composition leaves and stays off the main thread.
    LifecycleEventsEffect(
        onCreate = {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.refreshUserInfo()
            }
        }
    )

    // The lambda uses the uiState of the composition that built it: with no stored login row the
    // header opens the login route, otherwise the account settings route.
    MineScreen(uiState, onHeaderClick = {
        val des = if (uiState.loginInfo == null) "User_Login" else "Setting_Account"
        navController.navigateTo(des)
    })
}

/**
 * Each row resolves its own navigation and reporting from the menu item, so callers pass only the
 * item.
 */
@Composable
fun MineItemRow(
    item: SettingMenuItem
) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    Row(
        modifier = Modifier
            .padding(vertical = 2.dp)
            .singleClick({
                // A row with a route only navigates; rows with an empty route are matched on their
                // title below, and a title with no branch there does nothing before the report.
                if (item.route.isNotEmpty()) {
                    navController.navigateTo(item.route)
                } else {
                    when (item.titleRes) {
                        R.string.home_give_good_comment -> {
                            val mAppPkgName = AppUtils.getAppPackageName()
                            // startActivity throws when no installed app handles the market
                            // scheme; the catch keeps the tap from crashing and only prints the
                            // trace.
                            try {
                                if (!TextUtils.isEmpty(mAppPkgName)) {
                                    val uri = Uri.parse("market://details?id=$mAppPkgName")
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    val mMarketPkgName = ""
                                    if (!TextUtils.isEmpty(mMarketPkgName)) {
                                        // 如果指定应用市场
                                        intent.setPackage(mMarketPkgName)
                                    }
                                    // NEW_TASK starts the market in its own task, and together
                                    // with CLEAR_TASK any activities already in that task are
                                    // cleared first.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    context.startActivity(intent)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        R.string.home_course -> {
                            //新手教程
                            val data = WebData("https:/static.example/remote/tutorial_h5/android.html")
                            // The tutorial page travels to the web route as a pair argument under
                            // the WebDataArg key.
                            navController.navigateWithPairArg("Setting_Web", "WebDataArg" to data)
                        }
                    }
                }

                // The report is sent after the branch above for every tapped row; a title not
                // listed falls to the same code as the tutorial row, so that code alone does not
                // identify the row.
                sendReport(
                    when (item.titleRes) {
                        R.string.home_course -> {
                            60100
                        }

                        R.string.home_quality -> {
                            60200
                        }

                        R.string.home_gesture -> {
                            60300
                        }

                        R.string.home_my_downloads -> {
                            60400
                        }

                        R.string.home_login_manage -> {
                            60500
                        }

                        R.string.home_help -> {
                            60600
                        }

                        R.string.home_setting -> {
                            60700
                        }

                        R.string.home_give_good_comment -> {
                            60800
                        }

                        else -> {
                            60100
                        }
                    }
                )
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon size plus its vertical padding sets the row height: 26 + 16 + 16 = 58 dp, and the
        // row's own 2 dp top and bottom make 62 dp.
        Image(
            painter = painterResource(item.iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 30.dp)
                .padding(vertical = 16.dp)
                .size(26.dp)
        )
        // The weight takes the width left over after the icon and the arrow, which pushes the
        // arrow to the end of the row.
        AppText(
            text = stringResource(item.titleRes),
            modifier = Modifier
                .padding(start = 18.dp)
                .weight(1f),
            color = LocalAppColors.current.textPrimary
        )
        // Chained paddings add up: 5 dp before the arrow and 5 + 28 = 33 dp after it.
        backIcon(
            modifier = Modifier
                .padding(start = 5.dp)
                .padding(end = 5.dp)
                .padding(end = 28.dp)
                .size(16.dp)
        )
    }
    // the settings entry is followed by a separator band
    if (item.titleRes == R.string.home_setting) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(10.dp)
                .background(LocalAppColors.current.divider)
        )
    }
}

/**
 * Shows what is stored on the phone: the login row and the cached user info (the repository asks
 * the server when nothing is cached).
 */
class UpdateUserInfoCoroutine(private val viewModel: MineViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The login row is read and written first, so the menu and header switch before any user info
     * arrives; collect then suspends for as long as the local flow emits, storing each value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val loginInfo: LoginInfoTable? = viewModel.loginInfoDao.queryByUserId(1)
            // Downloads and login management need an account, so they are listed only when logged in.
            val items = if (loginInfo == null) SettingMenu.quickItems else SettingMenu.allItems
            // update applies the copy atomically against the latest state, so this write and the
            // user info writes do not drop each other's fields.
            viewModel.mutableUiState.update { it.copy(loginInfo = loginInfo, items = items) }
            viewModel.userInfoRepository.getLocalUserInfo().collect { info ->
                viewModel.mutableUiState.update { it.copy(userInfo = info) }
            }
        } catch (e: Exception) {
            // A failure in the DAO or the flow ends the whole load; fields already written stay in
            // the state.
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}

/** Fetches the user info from the server and shows it; nothing changes without a login. */
class RequestUserInfoCoroutine(private val viewModel: MineViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Same steps as the local load, except the user info comes from getUserInfo; the login row and
     * menu items are still written before the fetch starts.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val loginInfo: LoginInfoTable? = viewModel.loginInfoDao.queryByUserId(1)
            val items = if (loginInfo == null) SettingMenu.quickItems else SettingMenu.allItems
            viewModel.mutableUiState.update { it.copy(loginInfo = loginInfo, items = items) }
            viewModel.userInfoRepository.getUserInfo().collect { info ->
                viewModel.mutableUiState.update { it.copy(userInfo = info) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}

/**
 * The Mine header: the avatar centred at the top and the name below it. Without a login the
 * default avatar and the log-in hint show; a logged-in user without a head face gets the
 * logged-in avatar. The name is the nickname, else the phone with its middle digits masked.
 */
@Composable
fun ConstraintLayoutScope.LoginHeaderContent(loginInfo: LoginInfoTable?, userInfo: UserInfo?) {
    val (avatar, name) = createRefs()
    // One painter serves as placeholder, error and fallback, so loading, a failed load and a
    // missing URL all show the same default avatar for the login state.
    val fallback = painterResource(if (loginInfo == null) R.drawable.public_svg_header else R.drawable.public_svg_header_login)
    // Without a login the model is null, and takeIf turns an empty headFace into null, so coil
    // shows the fallback rather than requesting an empty address.
    AsyncImage(
        model = if (loginInfo == null) null else userInfo?.headFace?.takeIf { it.isNotEmpty() },
        contentDescription = null,
        placeholder = fallback,
        error = fallback,
        fallback = fallback,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(80.dp)
            .clip(CircleShape)
            .constrainAs(avatar) {
                // Linking both start and end to the parent centres the 80 dp circle horizontally.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
    )
    val phone = loginInfo?.phone
    // Only an 11-character phone is masked: characters 3 to 6 are replaced, so 12345678901 becomes
    // 123****8901; any other length is shown unchanged.
    val masked = if (phone != null && phone.length == 11) phone.replaceRange(3, 7, "****") else phone
    Text(
        text = when {
            // Order matters: the login hint wins whenever no login row exists, even if user info
            // is cached, and a logged-in user with neither nickname nor phone gets an empty name.
            loginInfo == null -> stringResource(R.string.home_login)
            !userInfo?.nickName.isNullOrEmpty() -> userInfo?.nickName.orEmpty()
            else -> masked.orEmpty()
        },
        color = LocalAppColors.current.textPrimary,
        fontSize = 20.sp,
        modifier = Modifier
            .padding(top = 14.dp)
            .constrainAs(name) {
                // The name sits under the avatar, 14 dp lower because of its top padding, and is
                // centred the same way.
                top.linkTo(avatar.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
    )
}
