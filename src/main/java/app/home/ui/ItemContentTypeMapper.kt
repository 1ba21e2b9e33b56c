/*
 * Adapts an index lookup to the list: reads items[index] and passes it to contentType; an index
 * outside the list throws.
 */
package app.home.ui

import app.settings.menu.SettingMenuItem

class ItemContentTypeMapper(private val items: List<SettingMenuItem>, private val contentType: (SettingMenuItem) -> Any?) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
