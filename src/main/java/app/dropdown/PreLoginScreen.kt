/*
 * Builds the pre-login panel: a 350 dp background box with a hint and a login button at its
 * bottom, followed by a round close icon below the box. The login button runs
 * NavigateToLoginAction, which calls preLoginDismissRequest before navigating to the login route.
 * The close icon only calls preLoginDismissRequest. Both taps go through debounceClickable.
 */
package app.dropdown

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalColorScheme
import app.ui.modifier.backgroundImage
import style.buttonBackground
import app.remote.modifier.debounceClickable
import app.ui.text.Text
import cn.i4.remote.R
import androidx.navigation.NavController

@Composable
fun PreLoginScreen(preLoginDismissRequest: () -> Unit, navController: NavController) {

    Column(horizontalAlignment = Alignment.CenterHorizontally) {

        // 背景
        Box(
            modifier = Modifier.height(350.dp).fillMaxWidth().backgroundImage(R.mipmap.main_png_pre_login_bg)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weighted spacer takes all the free height in the 350 dp box, which pushes
                // the hint and the button down to the box's bottom.
                Spacer(modifier = Modifier.weight(1f))

                // 提示语
                Text(
                    text = stringResource(id = R.string.home_pre_login_hint),
                    color = LocalColorScheme.current.unit9
                )

                // 立即登陆
                Text(
                    modifier = Modifier.padding(48.dp)
                        .debounceClickable(NavigateToLoginAction(navController, preLoginDismissRequest))
                        .buttonBackground()
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    text = stringResource(id = R.string.home_login),
                    color = LocalColorScheme.current.buttonText,
                    textAlign = TextAlign.Center
                )
            }
        }

        // 关闭
        Image(
            painter = painterResource(R.drawable.public_svg_close_white_circle),
            modifier = Modifier.padding(top = 52.dp).size(34.dp)
                .debounceClickable({ preLoginDismissRequest() }, false),
            contentDescription = null
        )
    }
}
