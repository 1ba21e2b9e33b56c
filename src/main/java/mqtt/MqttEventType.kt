/*
 * Event kinds, each tied to a numeric code; ShakeHands uses 1100.
 */
package mqtt

enum class MqttEventType(val code : Int) {
    ShakeHands(1100),
    DevicesChange(1001),
    DeviceOnlineChange(1002),
    DeviceInfoChange(1003),
    PasswordChange(1004),
    DeviceGroupChange(1005),
}
