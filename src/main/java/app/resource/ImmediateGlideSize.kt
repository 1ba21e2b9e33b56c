/*
 * A resolvable size that is already known, holding one fixed Size.
 */
package app.resource

internal data class ImmediateGlideSize(val size: Size) : ResolvableGlideSize()
