/*
 * Registers every screen on a NavGraphBuilder, binding each string route to a content composable
 * held by a feature object. The routes fall into home, remote control, login, settings, file
 * transfer, security and media picking. RemoteAppContent passes this object as the builder of its
 * NavHost, so any route it navigates to or starts on must be declared here. Routes are plain
 * literals with no declared arguments, so every caller must spell them exactly. The few routes
 * that set transitions override the NavHost defaults only for the directions they name.
 */
package cn.i4.remote

import androidx.navigation.NavGraphBuilder
import app.logging.ComposableScopeLambda
import app.logging.ComposableScopeLambdaAlt
import app.logging.DeviceComposables
import app.logging.SecondRouteScreen
import app.logging.StartRouteScreen
import app.logging.ThirdRouteScreen
import app.home.HomeNavGraph
import photo.route.PhotoRoutes
import app.navgraph.NavGraphDestinations
import app.navigation.NavGraphScreens
import transfer.navigation.EmptyRouteBuilder
import transfer.navigation.EmptyRouteBuilderThree
import transfer.navigation.EmptyRouteBuilderTwo
import transfer.FingerprintAction
import transfer.navigation.HostRouteBuilder
import transfer.navigation.ListRouteBuilder
import transfer.navigation.TransferRouteBuilder
import transfer.navigation.UploadRouteBuilder
import androidx.navigation.compose.composable
import app.sms.routes.SmsRoutes

/**
 * 导航图配置对象
 *
 * 定义应用所有页面的导航路由映射，按功能模块划分：
 * - 首页路由
 * - 控制中心路由
 * - 用户认证路由
 * - 设置页面路由
 * - 文件传输路由
 * - 安全中心路由
 * - 媒体选择路由
 */
object RemoteNavGraph : Function1<NavGraphBuilder, Unit> {
    /**
     * p1 is the builder handed over by the NavHost. Each composable call adds one destination
     * whose route is the literal string and whose body is a lambda owned by another object, so
     * this method only wires routes to screens and holds no state.
     */
    override fun invoke(p1: NavGraphBuilder) {
        // ========== 首页模块 ==========
        p1.composable(
            route = "Main_Home", // 主页
            content = HomeNavGraph.homeGraph
        )

        // ========== 控制中心模块 ==========
        p1.composable(
            route = "Control", // 控制页面
            exitTransition = ComposableScopeLambda,
            popEnterTransition = ThirdRouteScreen,
            popExitTransition = ComposableScopeLambdaAlt,
            content = DeviceComposables.verifyInfoContent
        )

        // Control, just above, sets only exit, pop-enter and pop-exit transitions, so its first
        // enter uses the NavHost default. This route and the plain control routes after it set no
        // transitions at all.
        p1.composable(
            route = "Control_Detail", // 控制详情
            content = DeviceComposables.deviceCodeListContent
        )

        p1.composable(
            route = "Control_Search", // 设备搜索
            content = DeviceComposables.deviceListContent
        )

        p1.composable(
            route = "Control_Setting", // 控制设置
            content = DeviceComposables.deviceContent
        )

        p1.composable(
            route = "Control_Remark", // 备注信息
            content = DeviceComposables.deviceRemarkContent
        )

        p1.composable(
            route = "Control_DeviceAdd", // 添加设备
            content = DeviceComposables.placeholderContent
        )

        // Control_Verify is the only control route with enter and exit transitions. It sets no pop
        // transitions, so coming back to it, or leaving it by back, falls back to the defaults.
        p1.composable(
            route = "Control_Verify", // 设备验证
            enterTransition = StartRouteScreen,
            exitTransition = SecondRouteScreen,
            content = DeviceComposables.verifyTypeContent
        )

        p1.composable(
            route = "Control_Cmd", // 快捷命令
            content = DeviceComposables.deviceCardContent
        )

        // ControlDeviceGroupManage and the route after it have no underscore, unlike the other
        // control routes. Navigation matches only these exact spellings.
        p1.composable(
            route = "ControlDeviceGroupManage", // 设备组管理
            content = DeviceComposables.nullContent
        )

        p1.composable(
            route = "ControlDeviceGroupMove", // 设备组移动
            content = DeviceComposables.deviceInfoRemarkContent
        )

        // DeviceSafetyReport is grouped with control but has no Control prefix, so searching for
        // that prefix will not find it.
        p1.composable(
            route = "DeviceSafetyReport", // 安全报告
            content = DeviceComposables.safetyReportContent
        )

        // ========== 用户认证模块 ==========
        p1.composable(
            route = "User_Login", // 登录页
            content = SmsRoutes.plainRoute
        )

        // Each login route binds to a SmsRoutes member whose name does not follow the route name.
        // Locate a screen by its route string, not by the member name.
        p1.composable(
            route = "User_Register", // 注册页
            content = SmsRoutes.listRoute
        )

        p1.composable(
            route = "User_Password_Login", // 密码登录
            content = SmsRoutes.detailRoute
        )

        p1.composable(
            route = "User_Forgot_Password", // 忘记密码
            content = SmsRoutes.settingsRoute
        )

        // User_Input_Sms_Code and User_Set_New_Password declare no route arguments. Any phone
        // number or code passed between them has to travel outside the route string.
        p1.composable(
            route = "User_Input_Sms_Code", // 验证码验证
            content = SmsRoutes.phoneSmsRoute
        )

        p1.composable(
            route = "User_Set_New_Password", // 设置新密码
            content = SmsRoutes.phoneSmsAltRoute
        )

        p1.composable(
            route = "User_Gesture_Login", // 手势登录
            content = SmsRoutes.profileRoute
        )

        p1.composable(
            route = "User_Fingerprint_Login", // 指纹登录
            content = SmsRoutes.helpRoute
        )

        // ========== 用户设置模块 ==========
        p1.composable(
            route = "Setting_Account", // 账户设置
            content = NavGraphScreens.blankScreen
        )

        // Each settings route binds to its own NavGraphScreens member and sets no transitions, so
        // all of them animate with the NavHost defaults.
        p1.composable(
            route = "Setting_Feedback", // 意见反馈
            content = NavGraphScreens.listScreen
        )

        p1.composable(
            route = "Setting_Quality", // 画质设置
            content = NavGraphScreens.detailScreen
        )

        p1.composable(
            route = "Setting_GestureDesc", // 手势说明
            content = NavGraphScreens.footerScreen
        )

        p1.composable(
            route = "Setting_Set", // 全局设置
            content = NavGraphScreens.headerScreen
        )

        p1.composable(
            route = "Setting_About", // 关于页面
            content = NavGraphScreens.loadingScreen
        )

        p1.composable(
            route = "Setting_About_Us", // 关于我们
            content = NavGraphScreens.errorScreen
        )

        // Setting_Guide is the start destination when RemoteAppContent gets firstStart as false.
        // Renaming it here without changing that literal leaves the NavHost with no matching start
        // route.
        p1.composable(
            route = "Setting_Guide", // 新手指南
            content = NavGraphScreens.summaryScreen
        )

        // Setting_Web declares no arguments, so the page it loads is not carried in the route.
        p1.composable(
            route = "Setting_Web", // 内嵌网页
            content = NavGraphScreens.webDataScreen
        )

        p1.composable(
            route = "Setting_Permission", // 权限设置
            content = NavGraphScreens.contentScreen
        )

        p1.composable(
            route = "Setting_Account_Destroy", // 注销账号
            content = NavGraphScreens.progressScreen
        )

        p1.composable(
            route = "Setting_Destroy_Enter",
            content = NavGraphScreens.statusScreen
        )

        p1.composable(
            route = "Setting_Modify_Nickname", // 修改昵称
            content = NavGraphScreens.nicknameScreen
        )

        // ========== 文件传输模块 ==========
        p1.composable(
            route = "Transfer_Main", // 传输首页
            exitTransition = EmptyRouteBuilderTwo,
            popEnterTransition = EmptyRouteBuilderThree,
            popExitTransition = EmptyRouteBuilder,
            content = FingerprintAction.mainContent
        )

        // Transfer_Main, above, mirrors Control with exit, pop-enter and pop-exit only.
        // Transfer_Media and Transfer_Document each set an enter and exit pair of their own and no
        // pop transitions, so back navigation from them uses the defaults.
        p1.composable(
            route = "Transfer_Media", // 媒体页
            enterTransition = TransferRouteBuilder,
            exitTransition = ListRouteBuilder,
            content = FingerprintAction.mediaContent
        )

        p1.composable(
            route = "Transfer_Document", // 文档页
            enterTransition = HostRouteBuilder,
            exitTransition = UploadRouteBuilder,
            content = FingerprintAction.documentContent
        )

        // Transfer_History and Transfer_See set no transitions of their own.
        p1.composable(
            route = "Transfer_History", // 历史记录
            content = FingerprintAction.historyContent
        )

        p1.composable(
            route = "Transfer_See",
            content = FingerprintAction.seeContent
        )

        // ========== 安全中心模块 ==========
        p1.composable(
            route = "Security_Login_Manage", // 登录管理
            content = NavGraphDestinations.defaultComposable
        )

        // Every security route binds to a NavGraphDestinations member and keeps the default
        // transitions.
        p1.composable(
            route = "Security_GestureLock_Manage", // 手势管理
            content = NavGraphDestinations.secondaryComposable
        )

        p1.composable(
            route = "Security_Gesture_Setting", // 设置手势
            content = NavGraphDestinations.tertiaryComposable
        )

        p1.composable(
            route = "Security_Gesture_Verify", // 验证手势
            content = NavGraphDestinations.quaternaryComposable
        )

        p1.composable(
            route = "Security_Fingerprint", // 指纹管理
            content = NavGraphDestinations.gestureComposable
        )

        // ========== 媒体选择模块 ==========
        p1.composable(
            route = "Media_Choose", // 媒体选择
            content = PhotoRoutes.mediaChooseComposable
        )

        // Media_Tailor binds to PhotoRoutes.previewComposable and declares no arguments, so the
        // item to crop is not passed through this route.
        p1.composable(
            route = "Media_Tailor", // 媒体裁剪
            content = PhotoRoutes.previewComposable
        )
    }
}
