/*
 * Fills a lazy list with two fixed items in order: the device-not-present notice, then the
 * add-device guide.
 */
package app.devices.groups

import androidx.compose.foundation.lazy.LazyListScope

object HomeLazyColumnContent : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // A null key makes the list key each item by its position.
        lazyListScope.item(
            key = null,
            contentType = null,
            content = HomeItemComposables.deviceNotItem
        )
        lazyListScope.item(
            key = null,
            contentType = null,
            content = HomeItemComposables.defaultItem
        )
    }
}
