package app.helper

import cn.i4.frame.data.model.MqttInfoBean

/** The MQTT connection info last received from the backend (set by the MQTT connect flow). */
@Volatile
var mqttInfo: MqttInfoBean? = null
