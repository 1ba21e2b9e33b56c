/*
 * Names two view targets, DeviceDetail and Controller; no behaviour is attached.
 */
package app.relay

enum class ViewTarget {
    DeviceDetail,
    Controller,
}
