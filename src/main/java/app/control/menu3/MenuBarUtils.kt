/*
 * Adds to a menu list one audio item, picked by connection state, or one record item, picked by
 * pause state.
 */
package app.control.menu3

import app.desktop.state.VideoSessionState

fun addCommonMenuBar(list: ArrayList<ControlMenuItem>) {
    list += if (VideoSessionState.connected) ControlMenuItem.AudioOnItem else ControlMenuItem.AudioOffItem
}

fun addOptionalMenuBar(list: ArrayList<ControlMenuItem>) {
    list += if (VideoSessionState.paused) ControlMenuItem.RecordEndItem else ControlMenuItem.RecordItem
}
