/*
 * Room row for one configurable shortcut key of a user, identified by id, userId, os and position
 * together. Room builds rows with the primary constructor, while the ignored secondary constructor
 * fills one from preset arguments. getCurrentName picks the label shown for the key.
 * updateKeycodes and updateSelectText add entries to, or remove them from, the key code list and
 * the "+"-joined label.
 */
package cn.i4.frame.data.database.tab

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import cn.i4.frame.data.model.DrawerSlidingItem
import cn.i4.remote.R
import com.blankj.utilcode.util.StringUtils
import app.model.ContentType
import java.io.Serializable

/**
 * A row is identified only by all four key columns together, and keycodeImage is stored in the
 * popTitle column.
 */
@Entity(tableName = "CustomShortcutKeysTable", primaryKeys = ["id","userId","os","position"])
@Keep
data class CustomShortcutKeysTable(
    var id: Long = 0,
    var userId: Int = 0,
    var os: Int = 0,
    var position: Int = 0,
    var nickName: String? = null,
    var selectText: String? = null,
    var keycodes: MutableList<Int>? = null,
    var isSystemOperation: Boolean = true,
    var controllerType: String? = null,
    var isSingleOperation: Boolean = false,
    var selected: Boolean = false,
    var type: Int = ContentType.text.code,
    @ColumnInfo(name = "popTitle")
    var keycodeImage: Int? = null,
    var doubleText: List<String>? = null
) : DrawerSlidingItem(), Serializable {

    /** The preset lists (app.shortcut.ShortcutKeyPresets) name the columns by what they mean to a key. */
    @Ignore
    constructor(
        functionName: String?,
        functionKeys: MutableList<Int>? = null,
        action: String? = null,
        drawableId: Int? = null,
        aliasNames: List<String>? = null,
        isSwipe: Boolean = false,
        type: Int = ContentType.text.code
    ) : this(
        selectText = functionName, keycodes = functionKeys, controllerType = action, keycodeImage = drawableId,
        doubleText = aliasNames, isSingleOperation = isSwipe, type = type
    )

    @Ignore
    fun getCurrentName(): String {
        // Label priority is nickName, then selectText, then the please-select string only when
        // selected, otherwise an empty string.
        return if (nickName.isNullOrEmpty()) if (selectText.isNullOrEmpty()) {
            if (selected) StringUtils.getString(R.string.public_please_select) else ""
        } else selectText ?: ""
        else nickName ?: ""
    }

    @Ignore
    fun updateKeycodes(isAdd: Boolean, keycode: List<Int>?) {
        // 为空则不处理
        if (keycode.isNullOrEmpty()) return
        // The list is created on first use so that an add works on a fresh row, and removeAll
        // drops every occurrence of each given code.
        if (keycodes == null) keycodes = mutableListOf()
        // 添加或移除
        keycodes?.let { if (isAdd) it.addAll(keycode) else it.removeAll(keycode) }
    }

    @Ignore
    fun updateSelectText(isAdd: Boolean, text: String?) {
        selectText = if (text == null) return else {
            // Adding to an empty label gives the text alone, otherwise it is appended, so "Ctrl"
            // plus "C" gives "Ctrl+C".
            if (isAdd) (if (selectText.isNullOrEmpty()) text else "$selectText+$text")
            else selectText?.let {
                // Every part equal to text is dropped, so "Ctrl+C" minus "C" gives "Ctrl", and a
                // null label stays null.
                it.split("+").filter { part -> part != text }.joinToString("+")
            }
        }
    }
}
