/*
 * Gives every item a null content type, whatever its value.
 */
package app.devices.groups

object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
