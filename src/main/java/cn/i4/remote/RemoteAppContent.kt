/*
 * Builds the app's root composable. It reads the theme's status bar colour and applies it to the
 * status bar icons. It creates one navigation controller and provides it, along with the theme
 * controller, to everything below through composition locals. Inside that scope it hosts the
 * routes that RemoteNavGraph registers, then draws the login dialogs, which therefore see the same
 * locals.
 */
package cn.i4.remote

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import app.viewmodel2.showLoginDialogs
import app.functions.NavHost
import app.state.ActivityRef
import app.state.FlagProvider
import app.state.NavControllerProvider
import app.state.NullNavHolder
import app.device2.StatusBarUtils
import app.theme.statusBarColor
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollConfiguration

/**
 * 主应用内容组件
 * 负责初始化导航控制器、提供状态管理，并设置应用全局 UI 配置。
 *
 * @param themeController 主题状态提供者，用于控制应用主题
 * @param firstStart 标识是否为首次启动
 * @param mainActivity 主 Activity 实例，用于访问 ViewModel
 *
 */
@OptIn(ExperimentalFoundationApi::class)
class RemoteAppContent(
    private val themeController: FlagProvider,
    private val firstStart: Boolean,
    private val mainActivity: MainActivity
) {
    /**
     * A custom getter means each read of content yields a fresh lambda. One colour value drives
     * both the status bar icons and the overscroll glow. The start route is Main_Home when
     * firstStart is true and Setting_Guide when false, and both must stay registered in
     * RemoteNavGraph. mainActivity.viewModel must already be set when this composes, because the
     * !! throws a NullPointerException on null.
     */
    val content: @Composable () -> Unit
        get() = {
            // 获取当前主题状态栏颜色
            val statusBarColor = statusBarColor
            // 应用状态栏图标颜色
            StatusBarUtils.applyStatusBarIcons(statusBarColor)

            // 初始化导航控制器
            val navController = rememberNavController()
            ActivityRef.activity = navController // 保存导航控制器引用

            // 提供应用级依赖
            CompositionLocalProvider(
                NavControllerProvider.appNavController.provides(navController),
                NullNavHolder.nullableNav.provides(themeController),
                LocalOverscrollConfiguration.provides(OverscrollConfiguration(glowColor = statusBarColor))
            ) {
                // 设置导航宿主
                NavHost(
                    navController = navController,
                    defaultDestination = if (firstStart) "Main_Home" else "Setting_Guide", // 根据首次启动标志设置起始页
                    builder = RemoteNavGraph
                )

                // 显示登录相关对话框
                showLoginDialogs(mainActivity.viewModel!!)
            }
        }
}
