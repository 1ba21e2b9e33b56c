/*
 * Composable body, typed as a (Composer, Int) function, that places the given column content in a
 * Column centred horizontally.
 */
package app.update.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class UpdateDialogContent(private val content: @Composable (ColumnScope.() -> Unit)) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // wrapContentSize keeps the column only as large as its children and centres it when the
        // parent offers more room.
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}
