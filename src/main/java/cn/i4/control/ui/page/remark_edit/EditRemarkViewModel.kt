/*
 * Holds the remark-edit screen's field text and the device being edited, and reacts to device
 * changes once a lifecycle owner is supplied. Each MQTT device-change event goes to
 * CreateEventBusBlock on the IO dispatcher, and saving runs ModifyRemarkBlock in the view-model
 * scope.
 */
package cn.i4.control.ui.page.remark_edit

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.helper.observeEvent
import app.remark.CreateEventBusBlock
import app.remark.ModifyRemarkBlock
import app.sms.verify.LifecycleViewModel
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import remote.listener.DeviceRepository

/**
 * Route Control_Remark: edits the remark of [deviceInfo] and saves it through [deviceRepository].
 */
class EditRemarkViewModel(
    val deviceRepository: DeviceRepository
) : LifecycleViewModel() {

    /** Device whose remark is edited; set by the screen from its route argument. */
    var deviceInfo: DeviceInfo? = null

    /** Text of the remark field. */
    private val eventBus = MutableStateFlow(TextFieldValue())

    /**
     * Returns the mutable flow itself, so callers can both read the field text and write it.
     */
    fun getEventBus(): MutableStateFlow<TextFieldValue> = eventBus

    /**
     * Nothing listens for device changes until this is called. Each event launches its own IO
     * coroutine, so several blocks may run at the same time.
     */
    override fun onOwnerInjected(owner: LifecycleOwner) {
        // A device change from MQTT is checked against the device being edited.
        owner.observeEvent<MqttDevicePack>("MqttDeviceChange", false) { pack ->
            viewModelScope.launch(Dispatchers.IO) { CreateEventBusBlock(pack, this@EditRemarkViewModel)(this) }
        }
    }

    /** Saves the edited remark; [onSuccess] runs on the main thread once the server accepts it. */
    fun modifyRemark(onSuccess: () -> Unit) {
        // The block runs on viewModelScope's main dispatcher. It receives this view model and the
        // callback, and it is invoked with the launching coroutine's scope.
        viewModelScope.launch { ModifyRemarkBlock(this@EditRemarkViewModel, onSuccess)(this) }
    }
}
