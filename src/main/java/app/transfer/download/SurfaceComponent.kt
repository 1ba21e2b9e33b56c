/*
 * Forwards each call to the controller's messageCallback as it is at call time; a null callback is
 * skipped.
 */
package app.transfer.download

class SurfaceComponent(private val controller: UploadTaskController) : (Boolean, String?) -> Unit {
    override fun invoke(isExist: Boolean, path: String?) {
        controller.messageCallback?.invoke(isExist, path)
    }
}
