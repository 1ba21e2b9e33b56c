package app.ref

/** A value shared with (and changed by) a lambda or coroutine, like kotlin.jvm.internal.Ref.ObjectRef. */
class ElementHolder<T>(@JvmField var element: T)

/** An Int shared with a lambda, like kotlin.jvm.internal.Ref.IntRef. */
class IntHolder(@JvmField var element: Int = 0)

/** A Boolean shared with a lambda, like kotlin.jvm.internal.Ref.BooleanRef. */
class LongPressState(@JvmField var element: Boolean = false)
