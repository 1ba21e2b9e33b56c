/*
 * Pairs a load status with its value. Because the when covers every ResourceStatus, a new status
 * must be placed in one of its branches.
 */
package app.resource

data class Resource<ResourceT>(
    override val status: ResourceStatus,
    val resource: ResourceT,
) : LoadState<ResourceT>() {
    init {
        // A resource never carries the cleared status.
        require(
            when (status) {
                ResourceStatus.CLEARED -> false
                ResourceStatus.RUNNING, ResourceStatus.SUCCEEDED, ResourceStatus.FAILED -> true
            }
        )
    }
}
