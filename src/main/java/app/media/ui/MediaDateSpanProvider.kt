package app.media.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import cn.i4.transfer.model.MediaDate

/**
 * Date headers span 4 columns; any other item gets span 1.
 */
object MediaDateSpanProvider : (LazyGridItemSpanScope, Any) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, item: Any): GridItemSpan {
        return GridItemSpan(if (item is MediaDate) 4 else 1)
    }
}
