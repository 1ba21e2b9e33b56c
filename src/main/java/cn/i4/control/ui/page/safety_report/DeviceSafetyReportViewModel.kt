/*
 * Holds the safety report screen state in a StateFlow that callers change only through
 * updateState, and subscribes the injected lifecycle owner to "MqttDeviceChange" events.
 */
package cn.i4.control.ui.page.safety_report

import androidx.lifecycle.LifecycleOwner
import app.sms.verify.LifecycleViewModel
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import helper.observeLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DeviceSafetyReportViewModel : LifecycleViewModel() {
  @JvmField
  val _uiState = MutableStateFlow(DeviceSafetyReportUiState())
  @JvmField
  val uiStateFlow = _uiState.asStateFlow()

  override fun onOwnerInjected(owner: LifecycleOwner) {
    owner.observeLiveEvent<MqttDevicePack>("MqttDeviceChange", owner) {
    }
  }

  fun updateState(updater: DeviceSafetyReportUiState.() -> DeviceSafetyReportUiState) {
    // update retries the updater if another write races it, so the updater must only copy its
    // receiver and have no side effects.
    _uiState.update(updater)
  }
}
