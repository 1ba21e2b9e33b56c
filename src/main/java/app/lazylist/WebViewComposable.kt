/*
 * Composable lambda that renders WebPageContent with the stored modifier, URL and title callback,
 * passing the supplied Composer through.
 */
package app.lazylist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.functions2.BinaryFunction
import app.functions2.UnaryFunction
import compose.ComposeHelper

class WebViewComposable(
    val changed: Int,
    val default: Int,
    val modifier: Modifier,
    val webUrl: String,
    val onUpdateTitle: UnaryFunction<String, Unit>
) :
    BinaryFunction<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Before going through ComposeHelper.changedFlags, changed always has its lowest bit set,
        // and p2 is not used.
        WebPageContent(
            ComposeHelper.changedFlags(changed or 1),
            default,
            p1,
            modifier,
            webUrl,
            onUpdateTitle
        )
    }
}
