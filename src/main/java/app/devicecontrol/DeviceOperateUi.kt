/*
 * Renders control items as tappable tiles. DeviceOperateList places them in a fixed three-column
 * lazy grid and hands each cell to DeviceOperateBar, which stacks an icon area above a title. In
 * the icon area, a ConstraintLayout uses the singleton constraint objects below to place the 60 dp
 * icon, a dot shown only for selected items, and an optional safety-level badge. A tap reports the
 * item's type to the caller's callback, or to a handler that does nothing when none is passed.
 */
package app.devicecontrol

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import app.remote.modifier.singleClick
import app.risk.ControlItem
import app.risk.ControlType
import app.ui.text.SubText
import app.ui.text.Text

@Composable
fun DeviceOperateBar(
    deviceOperate: ControlItem,
    operateEvent: (ControlType) -> Unit = NoOpEventHandler,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .singleClick(onClick = { operateEvent(deviceOperate.type) })
            .padding(vertical = 9.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ConstraintLayout(modifier = Modifier.wrapContentSize()) {
            val (center, title, startTop) = createRefs()

            Image(
                painter = painterResource(deviceOperate.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .constrainAs(center, CenterConstraints),
            )

            // Small dot marker at the top end of the icon
            if (deviceOperate.selected) {
                // The reference named title holds this dot, which TitleConstraints places 12 dp in
                // from the parent's top and end.
                Box(
                    Modifier
                        .constrainAs(title, TitleConstraints)
                        .size(8.dp)
                        .background(Color.Red, CircleShape)
                )
            }

            // Optional badge label overlapping the top end corner
            val badge = deviceOperate.safetyLevel
            if (badge != null) {
                // The badge colours and label all come from safetyLevel, so an item without one
                // shows no badge at all.
                SubText(
                    text = stringResource(badge.labelRes),
                    modifier = Modifier
                        .constrainAs(startTop, StartTopConstraints)
                        .background(badge.backgroundColor, CircleShape)
                        .padding(horizontal = 4.dp)
                        .padding(vertical = 1.dp),
                    color = badge.textColor,
                )
            }
        }

        Text(
            text = stringResource(deviceOperate.titleRes),
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colors.onSurface,
        )
    }
}

@Composable
fun DeviceOperateList(
    operateList: List<ControlItem>,
    operateEvent: (ControlType) -> Unit = NoOpOperateHandler,
) {
    // The grid always has three equal-width columns. The padding sits outside the 300 dp height,
    // so the grid takes 330 dp vertically.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .padding(top = 30.dp)
            .padding(horizontal = 24.dp)
            .height(300.dp)
            .wrapContentHeight(),
    ) {
        // Every tile receives the same callback, and tiles appear in list order.
        items(operateList) { operate ->
            DeviceOperateBar(operate, operateEvent)
        }
    }
}

object StartTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraintSet: ConstrainScope) {
        // The negative margins push the badge outward: its top sits 8 dp above the parent's top,
        // and its end sits 12 dp past the parent's end.
        constraintSet.top.linkTo(constraintSet.parent.top, (-8).dp)
        constraintSet.end.linkTo(constraintSet.parent.end, (-12).dp)
    }
}

object CenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraintSet: ConstrainScope) {
        // The icon is linked only at top, start and end, so it is centred horizontally and pinned
        // to the top.
        constraintSet.top.linkTo(constraintSet.parent.top)
        constraintSet.start.linkTo(constraintSet.parent.start)
        constraintSet.end.linkTo(constraintSet.parent.end)
    }
}

object TitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraintSet: ConstrainScope) {
        // With a 60 dp icon, this margin puts the 8 dp dot between 12 and 20 dp from the top and
        // end edges.
        val margin = 12.dp
        constraintSet.top.linkTo(constraintSet.parent.top, margin)
        constraintSet.end.linkTo(constraintSet.parent.end, margin)
    }
}

/**
 * This is the default for DeviceOperateBar. NoOpOperateHandler below behaves identically and is
 * the default for DeviceOperateList.
 */
object NoOpEventHandler : (ControlType) -> Unit {
    override fun invoke(it: ControlType) {
    }
}

object NoOpOperateHandler : (ControlType) -> Unit {
    override fun invoke(it: ControlType) {
    }
}
