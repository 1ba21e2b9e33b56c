/*
 * State reducer that flips isDrawTrack and copies every other field unchanged.
 */
package app.gesture2

import cn.i4.security.ui.page.gesture_manage.GesturePwdUiState

object GesturePwdTrackToggle : (GesturePwdUiState) -> GesturePwdUiState {
    override fun invoke(state: GesturePwdUiState): GesturePwdUiState {
        return state.copy(isDrawTrack = !state.isDrawTrack)
    }
}
