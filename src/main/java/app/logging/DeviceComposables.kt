package app.logging

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.cmd.state.CommandScreen
import app.control.actions.VerifyContent
import app.control.device.DevicesSettingScreen
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.data.model.VerifyInfo
import app.devicecontrol.ui.DeviceAddScreen
import app.devicegroup.DeviceGroupManageScreen
import app.devicegroup.MoveDeviceScreen
import app.functions.getArgumentOrNull
import app.remark.RemarkEditScreen
import app.safety.risk.SafetyReportPage
import app.verify.ui.InputVerifyScreen
import control.search_device.ui.SearchDevices
import devicedetail.DevicesDetailRoute

/**
 * Content of the control-center routes (RemoteNavGraph); each reads its navigation arguments and
 * shows its screen with the screen's ViewModel.
 */
object DeviceComposables {

    /** Control: arg "verify_info" (the remote-control session). */
    val verifyInfoContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        entry.getArgumentOrNull<VerifyInfo>("verify_info")?.let { VerifyContent(verifyInfo = it) }
    }

    /** Control_Cmd: arg "device". */
    val deviceCardContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        entry.getArgumentOrNull<DeviceInfo>("device")?.let { CommandScreen(deviceInfo = it) }
    }

    /** Control_Detail: args "device_code" and "device_list". */
    val deviceCodeListContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DevicesDetailRoute(it.getArgumentOrNull("device_code"), it.getArgumentOrNull("device_list"))
    }

    /** Control_Search: arg "device_list". */
    val deviceListContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SearchDevices(deviceList = it.getArgumentOrNull("device_list"))
    }

    /** Control_Setting: arg "device". */
    val deviceContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DevicesSettingScreen(it.getArgumentOrNull("device"))
    }

    /** Control_Verify: arg "verify_type" (the session's verify info). */
    val verifyTypeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        entry.getArgumentOrNull<VerifyInfo>("verify_type")?.let { InputVerifyScreen(verifyInfo = it) }
    }

    /** Control_Remark: arg "device". */
    val deviceRemarkContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RemarkEditScreen(it.getArgumentOrNull("device"))
    }

    /** Control_DeviceAdd. */
    val placeholderContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DeviceAddScreen()
    }

    /** ControlDeviceGroupManage. */
    val nullContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DeviceGroupManageScreen()
    }

    /** ControlDeviceGroupMove: arg "device". */
    val deviceInfoRemarkContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        entry.getArgumentOrNull<DeviceInfo>("device")?.let { MoveDeviceScreen(it) }
    }

    /** DeviceSafetyReport: args "DeviceSafetyReport" and "DeviceName". */
    val safetyReportContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SafetyReportPage(it.getArgumentOrNull("DeviceSafetyReport"), it.getArgumentOrNull("DeviceName"))
    }
}
