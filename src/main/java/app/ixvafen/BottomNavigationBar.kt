/*
 * Draws one equal-width column per HomeRoute in a full-width row, padded above the navigation bar.
 * Each item's selectedState decides its icon, its title colour and whether a tap does anything.
 * The bar reads selection only from those state values, never from the NavHostController's back
 * stack. So the selected tab and the route on screen stay in step only through the tap handler
 * below.
 */
package app.ixvafen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.functions.navigateTo
import app.home.HomeRoute
import app.home.resetSelection
import app.remote.modifier.clickWithDelay
import app.theme.LocalAppColors

/**
 * The home tabs (Control / Devices / Mine): the selected tab shows its "on" icon in the accent
 * colour; a tap selects that tab alone and opens its route, as the install guide's steps do.
 */
@Composable
fun BottomNavigationBar(items: List<HomeRoute>, navController: NavHostController) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background)
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // selected is read during composition, so writing selectedState recomposes the bar and
        // swaps the icon and colour. The click lambda uses the value from the last composition.
        items.forEach { item ->
            val selected = item.selectedState.value
            // weight(1f) splits the row evenly whatever the label lengths. clickWithDelay comes
            // before padding, so the 5 dp padding is part of the tap area.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickWithDelay(onClick = {
                        if (!selected) {
                            // Tapping the tab that is already selected does nothing, so its route
                            // is not opened again. resetSelection runs before this item is set to
                            // true, so whatever it resets cannot undo this item's selection.
                            items.resetSelection()
                            item.selectedState.value = true
                            navController.navigateTo(item.route)
                        }
                    })
                    .padding(vertical = 5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so accessibility services skip the icon and the
                // title Text names the tab.
                Image(
                    painter = painterResource(if (selected) item.iconOnRes else item.iconOffRes),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp)
                )
                Text(
                    text = stringResource(item.titleRes),
                    color = if (selected) LocalAppColors.current.primary else LocalAppColors.current.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
