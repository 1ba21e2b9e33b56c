/*
 * Picks which group dialog AddEditGroupDialog shows; Dismiss shows none.
 */
package ui.dialog.type

enum class GroupDialogType {
    Dismiss,//隐藏窗口
    Add,
    Edit,
    Delete,
}
