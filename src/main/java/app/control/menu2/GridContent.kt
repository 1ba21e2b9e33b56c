/*
 * Fills a lazy grid with one cell per current gesture image entry, each cell drawn by
 * GridItemsContent.
 */
package app.control.menu2

import app.composable.ComposableLambdas
import app.functions2.UnaryFunction
import app.gesture.GestureSources
import app.lazygrid.GridScope
import kotlin.jvm.internal.Lambda

object GridContent : Lambda<Unit>(1), UnaryFunction<GridScope, Unit> {
    override fun invoke(lazyGridScope: GridScope) {
        val items = GestureSources.gestureImages.value
        // The same list snapshot feeds both the key lookup and the item content.
        lazyGridScope.items(items.size, null, ListItemKeyLookup(items), ComposableLambdas.composableLambdaInstance(GridItemsContent(items), 1229287273, true))
    }
}
