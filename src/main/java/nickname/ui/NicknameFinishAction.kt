/*
 * A no-argument callback that, when invoked, calls popBackStack with the key "finish_nickname"
 * paired to the current nickname text with surrounding whitespace trimmed.
 */
package nickname.ui

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import app.functions.popBackStack
import androidx.navigation.NavController

class NicknameFinishAction(
    private val navController: NavController,
    private val nicknameState: State<TextFieldValue>
): Function0<Unit> {
    override fun invoke() {
        navController.popBackStack(
            pair = "finish_nickname" to nicknameState.value.text.trim()
        )
    }

}
