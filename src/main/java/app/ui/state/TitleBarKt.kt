package app.ui.state

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.device.DisplayUtils
import app.device2.StatusBarUtils
import com.blankj.utilcode.util.BarUtils
import app.remote.modifier.clickWithDelay
import app.state.NavControllerProvider
import app.theme.SharedState
import cn.i4.remote.R

@Composable
fun BasicTitleLayout(
    immersive: Boolean = true,
    statusBarsColor: Color = SharedState.defaultState.current.unit5,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Status bar icons are set on every composition of this layout, with a transparent bar colour,
    // so the Spacer below shows through as the bar background.
    StatusBarUtils.applyStatusBarIcons(Color.Transparent, true)
    Column(Modifier.fillMaxWidth()) {
        // With immersive off, no Spacer is drawn and content starts at the top of the Column, so
        // the window itself must keep content out of the status bar.
        if (immersive) {
            // Placeholder with the height of the system status bar
            Spacer(
                modifier = Modifier
                    .background(statusBarsColor)
                    .height(DisplayUtils.pxToDp(BarUtils.getStatusBarHeight().toFloat()).dp)
                    .fillMaxWidth()
            )
        }
        content.invoke(this)
    }
}

@Composable
fun TitleBar(
    modifier: Modifier = Modifier,
    immersive: Boolean = true,
    title: String? = null,
    titlePadding: Float = 60f,
    statusBarsColor: Color = SharedState.defaultState.current.unit5,
    titleBarsColor: Color = SharedState.defaultState.current.unit5,
    @DrawableRes backIcon: Int = R.drawable.public_svg_back,
    backVisibility: Boolean = true,
    backOnClick: (() -> Unit)? = null,
    centerLayout: (@Composable RowScope.() -> Unit)? = null,
    endLayout: (@Composable RowScope.() -> Unit)? = null,
) {
    val navController = NavControllerProvider.appNavController.current
    // backVisibility false leaves the start slot empty, but the title still keeps its symmetric
    // padding.
    val backLayout: @Composable RowScope.() -> Unit = {
        if (backVisibility) {
            Image(
                painter = painterResource(id = backIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 13.dp, top = 9.dp, bottom = 9.dp)
                    .size(34.dp)
                    .clickWithDelay(
                        action = {
                            if (backOnClick != null) backOnClick.invoke() else navController.popBackStack()
                        }
                    )
                    .padding(start = 10.dp, top = 5.dp, end = 5.dp)
            )
        }
    }
    val titleLayout: @Composable RowScope.() -> Unit = {
        title?.let {
            // fillMaxWidth with horizontal padding keeps the centered title clear of the back and
            // end slots; at the default 60f it leaves 60dp on each side, and maxLines = 1 keeps
            // the bar one line tall.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = titlePadding.dp),
                color = SharedState.defaultState.current.unit2,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle.Default
            )
        }
    }

    TitleLayoutShelf(
        modifier = modifier,
        immersive = immersive,
        statusBarsColor = statusBarsColor,
        titleBarsColor = titleBarsColor,
        startLayout = backLayout,
        centerLayout = centerLayout,
        endLayout = endLayout,
        expandLayout = titleLayout
    )
}

/**
 * Title bar below the status bar placeholder; the start, center, end and
 * expand slots are placed inside a ConstraintLayout.
 */
@Composable
fun TitleLayoutShelf(
    modifier: Modifier = Modifier,
    immersive: Boolean = true,
    statusBarsColor: Color = SharedState.defaultState.current.unit5,
    titleBarsColor: Color = SharedState.defaultState.current.unit5,
    startLayout: (@Composable RowScope.() -> Unit)? = null,
    centerLayout: (@Composable RowScope.() -> Unit)? = null,
    endLayout: (@Composable RowScope.() -> Unit)? = null,
    expandLayout: (@Composable RowScope.() -> Unit)? = null,
) {
    BasicTitleLayout(immersive = immersive, statusBarsColor = statusBarsColor) {
        // The caller's modifier is chained before fillMaxWidth and the title bar colour, so its
        // padding sits outside that background.
        ConstraintLayout(
            modifier = modifier.fillMaxWidth().background(titleBarsColor),
        ) {
            val (startRef, centerRef, endRef, expandRef) = createRefs()
            Row(Modifier.constrainAs(startRef) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            }) {
                // Slot lambdas are invoked with the Row as receiver so callers can use RowScope
                // modifiers; a null slot leaves an empty Row that still takes a reference.
                startLayout?.invoke(this)
            }
            Row(Modifier.constrainAs(centerRef) { centerTo(parent) }) {
                centerLayout?.invoke(this)
            }
            Row(Modifier.constrainAs(endRef) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            }) {
                endLayout?.invoke(this)
            }
            // The expand slot is placed last, so it draws over the start, center and end slots;
            // its Row is centered on the whole bar, not fitted between the side slots.
            Row(Modifier.constrainAs(expandRef) { centerTo(parent) }) {
                expandLayout?.invoke(this)
            }
        }
    }
}
