package app.update.ui

import androidx.compose.runtime.Composable

/** Body of the privacy-policy dialog: the warm prompt with its agreement and policy links. */
@Composable
fun ShowPrivacyPolicyDialog() = ShowWarmPromptDialog()
