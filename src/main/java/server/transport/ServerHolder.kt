/*
 * Gives the host side's container provider one container list for the holder's lifetime.
 */
package server.transport

import app.core2.ContainerList
import app.core2.ContainerProvider
import app.repo.RelayChannel

/**
 * Holds the host side's client containers; built on the MQTT relay channel.
 */
class ServerHolder(val relayChannel: RelayChannel) : ContainerProvider {
    /**
     * Created once with the holder; getContainers always returns this same instance.
     */
    private val containerList = ContainerList()

    override fun getContainers(): ContainerList = containerList
}
