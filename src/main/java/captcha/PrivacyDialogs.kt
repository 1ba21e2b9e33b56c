/*
 * Compose UI for the privacy-terms dialog. PrivacyDialogWithCheck composes PrivacyDialog only
 * while its flag is true, and PrivacyDialog wraps SharesButtonDialog with an OK end button around
 * PrivacyFooter's title and annotated terms text. The caller holds visibility, so the dialog
 * leaves only when that flag turns false.
 */
package captcha

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cn.i4.remote.component.text.AnnotatedStyle
import ui.dialog.SharesButtonDialog
import res.annotatedStylesResource
import app.ui.text.AnnotatedText
import widget.AppText

/**
 * The end button first dismisses the dialog, then runs [onButtonEndClick].
 */
@Composable
fun PrivacyDialog(
    onDismissRequest: () -> Unit = {},
    onButtonEndClick: () -> Unit = {}
) {
    // With the default no-op callbacks, neither OK nor dismissal changes any state, so the
    // caller's flag stays as it is.
    SharesButtonDialog(
        onDismissRequest = onDismissRequest,
        onButtonEndClick = {
            onDismissRequest()
            onButtonEndClick()
        },
        content = { PrivacyFooter() },
        buttonEnd = { AppText(text = stringResource(android.R.string.ok)) }
    )
}

/**
 * With showPrivacyDialog false nothing is composed, and neither callback can be reached.
 */
@Composable
fun PrivacyDialogWithCheck(
    showPrivacyDialog: Boolean = false,
    onDismissRequest: () -> Unit = {},
    onButtonEndClick: () -> Unit = {}
) {
    if (showPrivacyDialog) {
        PrivacyDialog(
            onDismissRequest = onDismissRequest,
            onButtonEndClick = onButtonEndClick
        )
    }
}

@Composable
fun PrivacyFooter() {
    // Full-width column inset 28dp on both sides holds title and body.
    Column(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .padding(horizontal = 28.dp)
    ) {
        val title = stringResource(cn.i4.remote.R.string.user_agree_privacy_terms)
        // Title uses onSurface at 90% alpha, medium weight and centered text, with 38dp above and
        // 10dp below.
        AppText(
            text = title,
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(top = 38.dp, bottom = 10.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // The content string at 60% onSurface alpha is the base style, and the styles loaded from
        // the terms_and resource are spread in as extra vararg arguments. The 38dp bottom gap
        // matches the title's top gap.
        AnnotatedText(
            AnnotatedStyle(
                stringResource(cn.i4.remote.R.string.user_agree_privacy_terms_content),
                MaterialTheme.typography.bodyMedium.toSpanStyle()
                    .copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            ),
            *annotatedStylesResource(cn.i4.remote.R.string.user_agree_privacy_terms_and),
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(bottom = 38.dp)
        )
    }
}
