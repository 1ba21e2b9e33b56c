/*
 * Builds the Compose screens for the device list: an add-device guide, a device card, the panel
 * inside that card, and an empty state. DeviceCard wraps DeviceInfoPanel in a shadowed card. The
 * panel places an icon, name, connection code, public IP and a status dot in a ConstraintLayout,
 * taking each constraint block from this package's constraint classes and remembering it against
 * the refs it reads. Online state is read as device.online == 1 throughout, so any other value
 * renders the offline look. A tap on the panel passes the whole DeviceInfo to onDeviceClick, and
 * the guide's second link runs OpenDownloadPageAction.
 */
package app.device.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import backgrounds.backgroundShapeStroke
import app.ui.state.CardShadow
import clicks.clickWithRipple
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.remote.R
import common.riskCount
import common.warningCount
import format.formatWithSpacing
import androidx.compose.ui.text.font.FontWeight
import app.color.ColorPalette
import shapes.CardShape
import app.ui.text.AnnotatedText
import textui.TextWithAlign
import textui.TextWithLineHeight
import textui.TextWithSpacing
import textui.createClickableStyle
import theme.LocalAppColors

/**
 * 添加设备引导
 * @param [large] 大字号
 */
@Composable
fun DeviceAddGuide(large: Boolean = false) {
    // Both link segments use this fixed 16sp size, so the guide's heading stays 16sp whatever
    // large is.
    val title16 = 16.sp
    // 按 large 计算的字号，结果未被使用
    val textSize = if (large) 16.sp else 14.sp

    // First heading segment, in the primary text colour, with an empty onClick, so tapping it does
    // nothing.
    val linkText1 = createClickableStyle(
        text = stringResource(R.string.public_device_add11),
        textColor = LocalAppColors.current.textPrimary,
        onClick = { },
        fontSize = title16,
        fontWeight = FontWeight.Medium
    )
    // Second segment, in the highlight colour; its onClick is the OpenDownloadPageAction
    // singleton, which opens a link read from a string resource through an ACTION_VIEW intent.
    val linkText2 = createClickableStyle(
        text = stringResource(R.string.public_device_add12),
        textColor = LocalAppColors.current.textHighlight,
        onClick = OpenDownloadPageAction,  // 点击打开下载页
        fontSize = title16,
        fontWeight = FontWeight.Medium
    )

    val linkTexts = arrayOf(linkText1, linkText2)

    // The guide emits its texts and images as bare siblings with no container of its own, so the
    // caller's parent decides how they stack and align.
    AnnotatedText(
        annotatedStyle = linkTexts,
        modifier = Modifier
            .padding(top = 24.dp)
    )

    // All three step images share a 252dp width and 14dp of padding above and below; only their
    // heights differ (156, 220 and 184dp).
    Image(
        painter = painterResource(id = R.mipmap.public_png_device_add1),
        contentDescription = null,
        modifier = Modifier
            .padding(top = 14.dp, bottom = 14.dp)
            .size(
                width = 252.dp,
                height = 156.dp
            )
    )

    // Each later caption comes right before its image: caption add2 then image add2, caption add3
    // then image add3, while image add1 follows the link heading.
    TextWithSpacing(
        text = stringResource(R.string.public_device_add2),
        color = LocalAppColors.current.textPrimary,
        fontWeight = FontWeight.Medium
    )
    Image(
        painter = painterResource(id = R.mipmap.public_png_device_add2),
        contentDescription = null,
        modifier = Modifier
            .padding(top = 14.dp, bottom = 14.dp)
            .size(
                width = 252.dp,
                height = 220.dp
            )
    )

    TextWithSpacing(
        text = stringResource(R.string.public_device_add3),
        color = LocalAppColors.current.textPrimary,
        fontWeight = FontWeight.Medium
    )
    Image(
        painter = painterResource(id = R.mipmap.public_png_device_add3),
        contentDescription = null,
        modifier = Modifier
            .padding(top = 14.dp, bottom = 14.dp)
            .size(
                width = 252.dp,
                height = 184.dp
            )
    )
}

/**
 * 设备卡片-显示设备基础信息
 * @param [modifier] 样式
 * @param [device] 数据
 * @param [rippleEnabled] 启用波纹
 * @param [onDeviceClick] 点击
 */
@Composable
fun DeviceCard(
    modifier: Modifier = Modifier,
    device: DeviceInfo,
    rippleEnabled: Boolean = true,
    onDeviceClick: (DeviceInfo) -> Unit = IgnoreDeviceClick
) {
    // The padding is chained after the caller's modifier, so it sits inside whatever that modifier
    // sets and insets the card 18dp per side and 6dp top and bottom.
    CardShadow(
        modifier = modifier.padding(horizontal = 18.dp, vertical = 6.dp),
        color = LocalAppColors.current.cardBackground,
        borderRadius = 6.dp,
        shadowRadius = 4.dp,
        shadowOffsetX = 0.dp,
        shadowOffsetY = 1.dp,
        shadowEndAlpha = 0.15f,
    ) {
        // Click handling lives in DeviceInfoPanel; the card only forwards rippleEnabled and the
        // callback, whose default here is IgnoreDeviceClick rather than the panel's
        // NoOpDeviceClick.
        DeviceInfoPanel(device, rippleEnabled,
            showLine = false,
            onDeviceClick = onDeviceClick)
    }
}

/**
 * 设备信息展示面板
 * @param [device] 数据
 * @param [rippleEnabled] 启用波纹
 * @param [showLine] 未使用
 * @param [onDeviceClick] 点击
 */
@Composable
fun DeviceInfoPanel(
    device: DeviceInfo,
    rippleEnabled: Boolean = true,
    showLine: Boolean = true,
    onDeviceClick: (DeviceInfo) -> Unit = NoOpDeviceClick
) {
    // 创建 Constraint 布局，使用 ConstraintLayout
    ConstraintLayout(
        modifier = Modifier
            // 让布局填充父组件的整个宽度
            .fillMaxWidth()
            .background(LocalAppColors.current.background, CardShape)
            .clickWithRipple(
                rippleEnabled = rippleEnabled,
                onClick = {
                    onDeviceClick(device)
                })
    ) {
        // 创建布局中的引用（ID），方便后续约束声明
        val (
            platform,  // Icon ID
            name,  // Name ID
            code,  // Code ID
            publicIp,  // Public IP ID
            state,  // State ID
            line
        ) = createRefs()

        // 设备 图标
        Image(
            painter = painterResource(
                id = if (device.online == 1) R.drawable.public_svg_windows else R.drawable.public_svg_windows_off
            ),
            contentDescription = null,  // 内容描述，无
            modifier = Modifier
                .size(28.dp)
                .constrainAs(ref = platform, constrainBlock = ConstrainIconLayout)
        )

        // 设备 名称（备注为空时显示设备名）
        TextWithAlign(
            text = device.remark.ifEmpty { device.deviceName },
            color = LocalAppColors.current.textPrimary,
            maxLines = 1,
            modifier = Modifier.constrainAs(
                ref = name,
                constrainBlock = remember(platform, state) { ConstrainPlatformStateLayout(platform, state) }
            )
        )

        // 连接码
        TextWithLineHeight(
            text = stringResource(R.string.public_device_code) + device.connectionCode.formatWithSpacing(),
            color = LocalAppColors.current.textSecondary,
            maxLines = 1,
            modifier = Modifier.constrainAs(
                ref = code,
                constrainBlock = remember(name, platform) { ConstrainNameLayout(name, platform) }
            )
        )

        // 公网IP
        val isOnline = device.online == 1
        // The public IP sits right of the connection code, spans the gap to the parent's end and
        // is right-aligned; offline devices show a dashed placeholder in the offline colour
        // instead of publicIP.
        TextWithLineHeight(
            text = if (isOnline) device.publicIP else "------",
            color = if (isOnline) LocalAppColors.current.textSecondary else ColorPalette.offlineText,
            maxLines = 1,
            textAlign = TextAlign.End,
            modifier = Modifier.constrainAs(
                ref = publicIp,
                constrainBlock = remember(code) { ConstrainCodeLayout(code) }
            )
        )

        // 设备 状态
        Spacer(
            modifier = Modifier
                .size(10.dp)
                // 约束方法
                .constrainAs(
                    ref = state,
                    constrainBlock = remember(platform) { ConstrainPlatformLayout(platform) }
                )
                // 按在线状态和安全报告设置背景
                .backgroundShapeStroke(
                    colors = if (device.online == 1) {
                        // For an online device the dot colour follows the safety report, and a
                        // null report is treated the same as a safe one.
                        device.clientSafetyReport
                            ?.let { report ->
                                when {
                                    // Risks outrank warnings: a report with 1 risk and 3 warnings
                                    // lands in this branch and shows the danger pair.
                                    report.riskCount() > 0 -> listOf(
                                        ColorPalette.dangerStart,
                                        ColorPalette.dangerEnd
                                    )
                                    // Reached only when riskCount is 0; the two equal entries give
                                    // one flat warning colour, where the other branches pass a
                                    // start and end pair.
                                    report.warningCount() > 0 -> listOf(
                                        ColorPalette.warning,
                                        ColorPalette.warning,
                                    )
                                    else -> listOf(
                                        ColorPalette.safeStart,
                                        ColorPalette.safeEnd
                                    )
                                }
                            } ?: listOf(
                                ColorPalette.safeStart,
                                ColorPalette.safeEnd
                            )
                    } else {
                        // Offline devices get the offline dot colour at 40% alpha for both
                        // entries, whatever their safety report holds.
                        listOf(
                            ColorPalette.offlineDot.copy(alpha = 0.4f),
                            ColorPalette.offlineDot.copy(alpha = 0.4f)
                        )
                    })
                .backgroundShapeStroke(
                    colors = listOf(
                        LocalAppColors.current.background.copy(alpha = 0.5f),
                        LocalAppColors.current.background.copy(alpha = 0.0f)
                    ))
        )
    }
}

/**
 * 空内容-设备界面
 * @param [title] 标题
 */
@Composable
fun EmptyDeviceState(@StringRes title: Int = R.string.public_device_search_not) {
    // Fills all available space with the theme background and centres the picture and title
    // horizontally; the 115dp top padding sets how far down the picture sits.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.mipmap.public_png_empty_device),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 115.dp)
                .size(
                    width = 192.dp,
                    height = 144.dp
                )
        )
        // title defaults to R.string.public_device_search_not, and any other string resource id
        // can be passed to reuse the same layout.
        TextWithAlign(
            text = stringResource(title),
            color = LocalAppColors.current.textSecondary,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(top = 38.dp)
        )
    }
}
