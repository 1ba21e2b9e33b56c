/*
 * Sealed bases, so their subclasses must share this package and module; LoadState exposes only a
 * status.
 */
package app.resource

/** A load result as a flow emits it: its status, and for a Resource, the value. */
sealed class LoadState<ResourceT> {
    abstract val status: ResourceStatus
}

/** A target size, known now (ImmediateGlideSize) or later. */
sealed class ResolvableGlideSize
