/*
 * Builds the safety report page. SafetyReportPage passes the optional report and device name into
 * the view model inside a lifecycle callback, then collects the view model's UI state and hands it
 * to a top banner and a scrolling list. The banner and the list's header card each choose an icon
 * or image, a tip text and, in the banner, a colour by the same order: high count first, then
 * medium count, then nothing. The list places RiskMessage cards around two section headings. Each
 * card and heading is laid out with the constraint blocks from this package.
 */
package app.safety.risk

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import app.color.ColorPalette
import app.color.LocalAppColors
import app.remote.modifier.singleClick
import app.report.highCount
import app.report.mediumCount
import app.state.NavControllerLocal
import app.shape.cardShape
import app.theme.tagShape
import app.ui.text.MediumText
import app.ui.text.NormalText
import app.ui.text.SmallText
import cn.i4.control.ui.page.safety_report.DeviceSafetyReportUiState
import cn.i4.control.ui.page.safety_report.DeviceSafetyReportViewModel
import cn.i4.control.ui.page.safety_report.RiskMessage
import cn.i4.frame.data.model.ClientSafetyReport
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEffect

/**
 * The item order is fixed: header card, then riskHighList cards, then the high heading, then
 * riskMiddleList cards, then the potential heading, then riskSafeList cards. An empty list adds no
 * cards, but the heading items still appear.
 */
@Composable
fun RiskLists(uiState: DeviceSafetyReportUiState){
    // The 18dp content padding surrounds the whole list. The 14dp spacing applies between every
    // pair of items, headings included.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item{
            SafetyReportHeader(uiState)
        }
        items(uiState.riskHighList){
            RiskMessageItem(it)
        }
        item {
            HighRiskItem(uiState)
        }
        items(uiState.riskMiddleList){
            RiskMessageItem(it)
        }
        item {
            PotentialRiskItem()
        }
        items(uiState.riskSafeList){
            RiskMessageItem(it)
        }
    }
}
@Composable
fun RiskMessageItem(item: RiskMessage){
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surface, cardShape())
            .padding(bottom = 26.dp),
    ) {
        // Each reference is bound to one child by constrainAs. content and other take the
        // reference above them, so the text blocks chain downward from the title.
        val (title, content, other, stateTag) = createRefs()
        MediumText(
            text = stringResource(item.title),
            modifier = Modifier.constrainAs(title, RiskCountConstraints),
            color = LocalAppColors.current.textPrimary,
            fontWeight = FontWeight.Bold,
        )
        MediumText(
            text = stringResource(item.content),
            modifier = Modifier.constrainAs(content, TitleConstraints(title)),
            color = LocalAppColors.current.textSecondary,
        )
        // Copying to a local lets the null check narrow the type for stringResource. The extra
        // line is drawn only when contentOther is set.
        val contentOther = item.contentOther
        if (contentOther != null) {
            SmallText(
                text = stringResource(contentOther),
                modifier = Modifier.constrainAs(other, ContentConstraints(content)),
                color = ColorPalette.RiskOther,
            )
        }
        // The tag appears only when deviceOperateState is set, and that value also supplies the
        // tag's background and text colours. A null state string gives an empty tag that still
        // shows its padding and background.
        val deviceOperateState = item.deviceOperateState
        if (deviceOperateState != null) {
            val state = item.state
            val stateText = if (state != null) stringResource(state) else null
            SmallText(
                text = stateText ?: "",
                modifier = Modifier
                    .constrainAs(stateTag, IconConstraints)
                    .background(deviceOperateState.backgroundColor, tagShape())
                    .padding(horizontal = 8.dp)
                    .padding(vertical = 2.dp),
                color = deviceOperateState.textColor,
            )
        }
    }
}
/**
 * Heading row with three parts: a label at the default position, a 10dp bar spanning the label's
 * width along its bottom edge, and a count pill 10dp to the label's right. The bar is composed
 * before the label, so the label draws over it.
 */
@Composable
fun RiskCountBadge(
    @StringRes stringRes: Int,riskCount: Int,
    countBgColor: Color
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
    ) {
        val (name, bar, count) = createRefs()
        // Faint bar under the name, tinted with the count color
        Spacer(
            modifier = Modifier
                .height(10.dp)
                .background(countBgColor.copy(alpha = 0.1f))
                .constrainAs(bar, NameConstraints(name)),
        )
        NormalText(
            text = stringResource(stringRes),
            modifier = Modifier.constrainAs(name, EmptyConstraints),
        )
        // A count of 0 or less hides the pill. This happens for HighRiskItem with an empty
        // riskHighList and always for PotentialRiskItem, which passes 0.
        if (riskCount > 0)
            SmallText(
                text = riskCount.toString(),
                modifier = Modifier
                    .constrainAs(count, CountConstraints(name))
                    .background(countBgColor, tagShape())
                    .padding(horizontal = 5.dp),
                color = LocalAppColors.current.surface,
            )
    }
}
/**
 * Top banner. A full-width image chosen by risk level sits behind a column that holds the back
 * button with the centred title, then the device name and a coloured tip line.
 */
@Composable
fun SafetyReportContent(state: DeviceSafetyReportUiState) {
    val navController = NavControllerLocal.current
    Box(modifier = Modifier.fillMaxWidth()) {
        Image(
            painter = painterResource(
                id = state.clientSafetyReport?.let { report ->
                    when {
                        report.highCount > 0 -> cn.i4.remote.R.mipmap.control_svg_risk_high
                        report.mediumCount > 0 -> cn.i4.remote.R.mipmap.control_svg_risk_medium
                        else -> cn.i4.remote.R.mipmap.control_svg_risk_nothing
                    }
                } ?: cn.i4.remote.R.mipmap.control_svg_risk_nothing,
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // statusBarsPadding moves the toolbar and text below the status bar, while the background
        // image behind them is not padded.
        Column(modifier = Modifier.statusBarsPadding()) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The padding before size adds outer space. The padding after singleClick shrinks
                // the drawn image inside the 34dp area, so a tap anywhere in that area pops the
                // back stack.
                Image(
                    painter = painterResource(cn.i4.remote.R.drawable.public_svg_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 13.dp, top = 9.dp, bottom = 9.dp)
                        .size(34.dp)
                        .singleClick({ navController.popBackStack() })
                        .padding(start = 10.dp, top = 5.dp, end = 5.dp),
                )
                // The title fills the full width and centres its text, so its position does not
                // depend on the back icon beside it.
                Text(
                    stringResource(cn.i4.remote.R.string.control_safety_report_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = LocalAppColors.current.textPrimary,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle.Default,
                )
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.weight(1f)) {
                    Row(modifier = Modifier.padding(start = 18.dp, top = 42.dp)) {
                        Image(
                            painter = painterResource(cn.i4.remote.R.drawable.public_svg_windows),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                        // A null deviceName shows as empty text.
                        NormalText(
                            text = state.deviceName ?: "",
                            modifier = Modifier.padding(start = 10.dp),
                        )
                    }
                    // The tip string and its colour follow one priority. highCount 1 gives the
                    // high tips in RiskHigh. highCount 0 with mediumCount 2 gives the medium tips
                    // in RiskMedium. Otherwise, or with no report, the nothing tips appear in
                    // RiskNone.
                    SmallText(
                        text = stringResource(
                            state
                                .clientSafetyReport?.let {
                                    when {
                                        it.highCount > 0 -> cn.i4.remote.R.string.control_safety_report_high_tips
                                        it.mediumCount > 0 -> cn.i4.remote.R.string.control_safety_report_medium_tips
                                        else -> cn.i4.remote.R.string.control_safety_report_nothing_tips
                                    }
                                } ?: cn.i4.remote.R.string.control_safety_report_nothing_tips,
                        ),
                        modifier = Modifier.padding(start = 18.dp, top = 12.dp, bottom = 34.dp),
                        color = state.clientSafetyReport?.let {
                            when {
                                it.highCount > 0 -> ColorPalette.RiskHigh
                                it.mediumCount > 0 -> ColorPalette.RiskMedium
                                else -> ColorPalette.RiskNone
                            }
                        } ?: ColorPalette.RiskNone,
                    )
                }
            }
        }
    }
}
/**
 * Page entry point. The report and device name default to null, and the view model defaults to one
 * obtained through hiltViewModel.
 */
@Composable
fun SafetyReportPage(
    clientSafetyReport: ClientSafetyReport? = null,
    deviceName: String? = null,
    viewModel: DeviceSafetyReportViewModel = hiltViewModel(),
){
    // The calls run in order inside the callback. The owner is handed over first, then the report
    // and name are stored. Only after that is the stored report read back from uiStateFlow to
    // build the risk lists. When that report is null, no list update is requested.
    LifecycleEffect({ owner ->
        viewModel.onOwnerInjected(owner)
        viewModel.updateState(SafetyReportStateUpdate(clientSafetyReport, deviceName))
        viewModel.uiStateFlow.value.clientSafetyReport?.let {
            viewModel.updateState(RiskListUpdateLambda(it))
        }
    })
    // Collecting the flow as state makes the banner and the list read the newest uiState.value on
    // each recomposition.
    val uiState = viewModel.uiStateFlow.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background),
    ) {
        // The banner takes its natural height, and RiskLists, placed after it in the column, fills
        // the height that remains.
        SafetyReportContent(uiState.value)
        RiskLists(uiState.value)
    }
}
