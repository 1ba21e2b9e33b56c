/*
 * Defines composable lambdas passed in as dialog slot content: text labels built from string
 * resources, with colors read from SharedState.current during composition, and column bodies that
 * call the user agreement or privacy policy dialog composables.
 */
package app.update.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.graphics.withAlpha
import app.layout.ColumnScope
import layout.SharesDialogReceiver
import app.theme.SharedState
import app.ui.text.Text
import cn.i4.remote.R

/**
 * Text color is the theme text color after withAlpha(0.9f) is applied.
 */
internal val disagreeDialogContent: @Composable SharesDialogReceiver.() -> Unit = {
    Text(
        text                         = stringResource(id = R.string.public_disagree),
        color                        = SharedState.current.textColor.withAlpha(0.9f)
    )
}
/**
 * Uses the accent color, unlike the disagree label.
 */
internal val agreementDialogContent: @Composable SharesDialogReceiver.() -> Unit = {
    Text(
        text                         = stringResource(id = R.string.public_agreement),
        color                        = SharedState.current.accentColor
    )
}
internal val privacyPolicyContent: @Composable ColumnScope.() -> Unit = {
    ShowUserAgreementDialog()
}

/**
 * Renders the same text and color as disagreeDialogContent.
 */
internal val disagreeTintedDialogContent: @Composable SharesDialogReceiver.() -> Unit = {
    Text(
        text                         = stringResource(id = R.string.public_disagree),
        color                        = SharedState.current.textColor.withAlpha(0.9f)
    )
}
internal val agreementTintedDialogContent: @Composable SharesDialogReceiver.() -> Unit = {
    Text(
        text                         = stringResource(id = R.string.public_agreement),
        color                        = SharedState.current.accentColor
    )
}
/**
 * Column body that shows the privacy policy dialog composable.
 */
internal val privacyPolicyScreenContent: @Composable ColumnScope.() -> Unit = {
    ShowPrivacyPolicyDialog()
}
