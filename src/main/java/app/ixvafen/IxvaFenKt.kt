/*
 * Shows a three-step guide over the home screen: a dimmed full-screen layer with a highlighted
 * element and a caption card with buttons. IxvaFen reads a stored boolean under "IxvaFen" to
 * decide whether to show the guide, and it owns the 1-based step counter. IxvaFenHost places
 * IxvaFenStepContent (the highlight) and IxvaFenOverlay (the text and buttons) according to the
 * step, and it wires up the buttons. Next and previous clear the selection in the route list,
 * select the route at index step-1 and navigate to it. Skipping or finishing stores false and
 * hides the guide.
 */
package app.ixvafen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.device.MmkvHolder as ControllerHolder
import app.functions.navigateTo
import app.home.HomeRoute
import app.home.resetSelection
import app.remote.modifier.clickWithDelay
import app.remote.modifier.interceptClicks
import app.theme.LocalAppColors
import androidx.compose.material3.MaterialTheme
import app.ui.text.BodyText
import app.ui.text.TitleText
import cn.i4.remote.R
import ui.modifier.backgroundBackgroundShape5
import app.ui.modifier.backgroundImage

@Composable
fun IxvaFen(itemsRoute: List<HomeRoute>, navController: NavHostController) {
    // The step counter is 1-based and runs from 1 to 3, so the matching route is always
    // items[number - 1].
    val number = remember { mutableStateOf(1) }
    val show =
        remember {
            // The stored flag defaults to true, so the guide appears until some code writes false
            // under this key. Because of remember, the flag is read only once, when this
            // composable enters the composition.
            mutableStateOf(
                ControllerHolder.mmkv.decodeBool("IxvaFen", true)
            )
        }
    // Once skip or finish sets show to false, the next recomposition composes nothing here and the
    // overlay disappears.
    if (show.value) {
        IxvaFenHost(
            number = number,
            show = show,
            items = itemsRoute,
            navController = navController
        )
    }
}

@Composable
fun IxvaFenHost(
    number: MutableState<Int>,
    show: MutableState<Boolean>,
    items: List<HomeRoute>,
    navController: NavController
) {
    // The layer fills the screen with 70% black, and the two children are positioned inside it by
    // constraints.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.black.copy(alpha = 0.7f))
            .interceptClicks(ripple = false)
    ) {
        // hole is the highlight and content is the caption card; the constraints on each refer to
        // the other.
        val (hole, content) = createRefs()
        IxvaFenStepContent(
            modifier = Modifier.constrainAs(hole) {
                // On step 1 the highlight is pinned to the top with the card below it. On steps 2
                // and 3 the highlight is pinned to the bottom with the card stacked above it.
                if (number.value == 1) {
                    top.linkTo(parent.top)
                } else {
                    bottom.linkTo(parent.bottom)
                }
            },
            number = number.value,
            items = items
        )
        // Main guide content (buttons and text)
        IxvaFenOverlay(
            modifier = Modifier.constrainAs(content) {
                if (number.value == 1) {
                    top.linkTo(hole.bottom)
                } else {
                    bottom.linkTo(hole.top)
                }
            },
            number = number.value,
            skipClick = {
                ControllerHolder.mmkv.encode("IxvaFen", false)
                show.value = false
            },
            previousClick = {
                items.resetSelection()
                number.value--
                val route = items[number.value - 1]
                route.selectedState.value = true
                navController.navigateTo(route.route)
            },
            nextClick = {
                if (number.value in 1 ..< 3) {
                    items.resetSelection()
                    number.value++
                    val route = items[number.value - 1]
                    route.selectedState.value = true
                    navController.navigateTo(route.route)
                } else {
                    // Writing false under "IxvaFen" keeps the guide hidden on later launches,
                    // because IxvaFen reads this key with a default of true.
                    ControllerHolder.mmkv.encode("IxvaFen", false)
                    show.value = false
                }
            },
        )
    }
}

@Composable
fun IxvaFenOverlay(
    modifier: Modifier = Modifier,
    number: Int,
    totalNumber: Int = 3,
    skipClick: () -> Unit = {},
    previousClick: () -> Unit = {},
    nextClick: () -> Unit = {},
) {
    // The card background changes with the step. Any number outside 1..3 falls back to the step-1
    // drawable, and the title and body strings follow the same rule.
    ConstraintLayout(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 28.dp)
        .backgroundImage(
            when(number) {
                1 -> R.drawable.guild_install1
                2 -> R.drawable.guild_install2
                3 -> R.drawable.guild_install3
                else -> R.drawable.guild_install1
            }
        )
        .padding(horizontal = 28.dp)) {
        val (title, content, skip, previous, next) = createRefs()
        TitleText(
            text = stringResource(
                when(number) {
                    1 -> R.string.home_guide_install1_title
                    2 -> R.string.home_guide_install2_title
                    3 -> R.string.home_guide_install3_title
                    else -> R.string.home_guide_install1_title
                }
            ),
            color = LocalAppColors.current.white,
            modifier = Modifier.constrainAs(title) {
                // On step 1 the title sits 135dp below the card top. On later steps it sits 260dp
                // above the card bottom, which matches the card hanging below or above the
                // highlight.
                if (number == 1) {
                    top.linkTo(parent.top, 135.dp)
                } else {
                    bottom.linkTo(parent.bottom, 260.dp)
                }
            })
        BodyText(
            text = stringResource(
                when(number) {
                    1 -> R.string.home_guide_install1_content
                    2 -> R.string.home_guide_install2_content
                    3 -> R.string.home_guide_install3_content
                    else -> R.string.home_guide_install1_content
                }
            ),
            color = LocalAppColors.current.white,
            modifier = Modifier.constrainAs(content) {
                // The body text always follows 10dp under the title, so it moves with whichever
                // title anchor applies.
                top.linkTo(title.bottom, 10.dp)
            })
        BodyText(
            text = stringResource(
                if (number == totalNumber) R.string.public_experience_now
                else R.string.public_next
            ),
            color = LocalAppColors.current.primary,
            modifier = Modifier
                .constrainAs(next) {
                    // The next button anchors 28dp below the body text at the card's end edge. The
                    // skip and previous buttons align vertically to it.
                    top.linkTo(content.bottom, 28.dp)
                    end.linkTo(parent.end)
                }
                .backgroundBackgroundShape5()
                .clip(CircleShape)
                .clickWithDelay(nextClick)
                .padding(vertical = 6.dp)
                .padding(horizontal = 18.dp)
        )
        BodyText(
            text = String.format(stringResource(R.string.home_guide_install_skip), number, totalNumber),
            color = LocalAppColors.current.white,
            modifier = Modifier
                .constrainAs(skip) {
                    // Skip is pinned to the start edge and centered vertically on the next button.
                    start.linkTo(parent.start)
                    top.linkTo(next.top)
                    bottom.linkTo(next.bottom)
                }
                .clickWithDelay(skipClick, false)
        )
        // Previous is composed only from step 2 onward. It sits 28dp before the next button.
        if (number > 1) {
            BodyText(
                text = stringResource(R.string.public_previous),
                color = LocalAppColors.current.white,
                modifier = Modifier
                    .constrainAs(previous) {
                        end.linkTo(next.start, 28.dp)
                        top.linkTo(next.top)
                        bottom.linkTo(next.bottom)
                    }
                    .clickWithDelay(previousClick, false)

            )
        }
    }
}

@Composable
fun IxvaFenStepContent(modifier: Modifier = Modifier, number: Int, items: List<HomeRoute>) {
    // Step 1 draws a full-width white pill, 60dp high and inset 28dp on each side, 278dp below the
    // top of its slot. It shows the device hint at 30% text alpha.
    if (number == 1) {
        Box(
            modifier = modifier
                .padding(top = 278.dp)
                .fillMaxWidth()
                .size(60.dp)
                .padding(horizontal = 28.dp)
                .background(LocalAppColors.current.white, CircleShape)
        ) {
            Text(
                text = stringResource(R.string.home_device_hint),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 16.dp),
                color = LocalAppColors.current.textPrimary.copy(alpha = 0.3f),
                fontSize = 18.sp
            )
        }
    } else {
        // Steps 2 and 3 show the icon and title of the route at index number-1, which is the same
        // route that the navigation callbacks select.
        val item = items[number - 1]
        Box(
            modifier = modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(end = (if (number == 3) 30 else 0).dp),
            contentAlignment = if (number == 2) Alignment.Center else Alignment.CenterEnd
        ) {
            Column(
                modifier = Modifier
                    .size(88.dp, 65.dp)
                    .background(LocalAppColors.current.white, CircleShape),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(item.iconOnRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(5.dp)
                        .size(28.dp)
                )
                Text(
                    text = stringResource(item.titleRes),
                    modifier = Modifier,
                    color = LocalAppColors.current.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
