/*
 * Shows the account-destruction notice page: a title bar, the notice text, a read-confirmation row
 * and a next-step button. AccountDestroyRoute collects the view model's state and turns view-model
 * calls into callbacks. AccountDestroyContent only reads that state and reports clicks through
 * those callbacks. The button goes on only after the notice is confirmed, and otherwise shakes the
 * confirmation row.
 */
package account.destroy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import animation.animateShake
import click.noRippleClickable
import click.singleClickable
import cn.i4.remote.R
import cn.i4.setting.ui.page.destroy.AccountDestroyUIState
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import kotlinx.coroutines.flow.update
import app.state.NavControllerProvider
import app.ui.state.TitleBar
import style.buttonBackground
import text.ButtonText
import app.ui.text.AppText as TextCard
import theme.LocalAppColors
import app.settings.accountdestroy.AccountDestroyScreen
import app.lazylist.selectIcon
import widget.scrollContent

/**
 * Both callbacks default to no-ops, so this content can be rendered with just a state and no view
 * model.
 */
@Composable
internal fun AccountDestroyContent(
    state: AccountDestroyUIState,
    noticeCheck: () -> Unit = {  },
    navigateSendSms: () -> Unit = {  },

) {

    // A local UI flag held in remember rather than in AccountDestroyUIState; setting it true
    // starts one shake.
    var animShake by remember { mutableStateOf(false) }

    // horizontal offset that shakes the notice row while animShake is set
    val shakeAnimation = animateShake(animShake) {
        // Resetting to false lets a later click change the flag false→true again; if it stayed
        // true, setting true again would not change the state and no new shake would run.
        animShake = false
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {

        TitleBar(
            title = stringResource(id = R.string.setting_account_log_out),
        )

        Column(modifier = Modifier.scrollContent()) {

            AccountDestroyScreen(R.string.setting_account_destroy_next)

            // The offset comes first in the modifier chain, so the whole row, including its click
            // area, moves with the shake.
            Row(
                modifier = Modifier
                    .offset(x = shakeAnimation.value)
                    .padding(start = 22.dp)
                    .noRippleClickable(noticeCheck)
                    .padding(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                selectIcon(state.noticeCheck)

                TextCard(text = stringResource(id = R.string.setting_account_destroy_read),
                    modifier = Modifier
                        .padding(start = 10.dp),
                    color = LocalAppColors.current.textColor
                )
            }

            val text= stringResource(id = R.string.setting_account_destroy_nextstep)
            ButtonText(text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 80.dp)
                    .padding(top = 52.dp, bottom = 20.dp)
                    .buttonBackground()
                    .clip(CircleShape)
                    .singleClickable(onClick = {
                        if(state.noticeCheck){
                            navigateSendSms()
                        }else{
                            // Instead of navigating, the unconfirmed row shakes to draw attention
                            // to it.
                            animShake = true
                        }
                    })
                    .padding(vertical = 12.dp),
                color = LocalAppColors.current.buttonTextColor,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
internal fun AccountDestroyRoute(
    model: AccountDestroyViewModel = hiltViewModel(),
){
    // Each new emission from model.state recomposes the content with the latest noticeCheck.
    val state by model.state.collectAsState()
    val navController = NavControllerProvider.appNavController.current

    // update computes the new value from the current one, so each click flips noticeCheck, and a
    // second click clears it again.
    val updateNoticeCheck = {
        model.mutableState.update {
            it.copy(noticeCheck = !it.noticeCheck)
        }
    }
    // The navigation controller is passed into nextStep, so the view model decides whether and
    // when to move to the SMS step.
    val navigateSendSms = {
        model.nextStep(SmsCodeNavLambda(navController))
    }
    AccountDestroyContent(
        state = state,
        noticeCheck = updateNoticeCheck,
        navigateSendSms = navigateSendSms
    )
}
