package app.ui.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** titlebar.TitleLayout under the parameter names some screens use: [leading] fills the bar, [trailing] sits at its end. */
@Composable
fun TitleLayout(
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    leading: @Composable RowScope.() -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {},
) = titlebar.TitleLayout(modifier = modifier, showBackIcon = showBack, content = leading, actions = trailing)
