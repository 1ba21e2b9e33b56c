/*
 * Captures the generic type MqttInfoBean? so Gson can deserialize it.
 */
package app.repo.impl

import cn.i4.frame.data.model.MqttInfoBean
import com.google.gson.reflect.TypeToken

class MqttInfoBeanType : TypeToken<MqttInfoBean?>() {
}
