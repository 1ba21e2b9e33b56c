/*
 * Lets an implementer hand out its list of containers.
 */
package app.core2

interface ContainerProvider {
    fun getContainers(): ContainerList
}
