/*
 * Mutable list of containers that callers add to and read directly.
 */
package app.core2

class ContainerList {
    val containers = ArrayList<AppContainer>()
}
