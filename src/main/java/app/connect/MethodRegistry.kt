/*
 * Collects, by reflection, the names of RemoteMessageHandlers methods annotated with
 * MessageSequence, keyed by their sequence number, and exposes the handlers object.
 */
package app.connect

object MethodRegistry {

    val methodNamesBySequence: MutableMap<Int, String> = HashMap()

    /**
     * If two methods share a sequence number, the name visited last overwrites the earlier one.
     */
    init {
        Class.forName(RemoteMessageHandlers::class.java.name)
            .declaredMethods
            .forEach { method ->
                method.annotations
                    .filterIsInstance<MessageSequence>()
                    .forEach { annotation ->
                        methodNamesBySequence[annotation.sequence] = method.name
                    }
            }
    }

    private val handlers: RemoteMessageHandlers by lazy {
        RemoteMessageHandlers
    }

    fun getRegistry() = handlers
}
