/*
 * Wraps an upstream Flow<Boolean?> as a Flow<Int>. Each value the upstream emits triggers one
 * repository.http.updateRemark call with the fixed deleteMode and the device's connection code,
 * and that call's result is emitted downstream. The upstream value itself is ignored, so the call
 * runs once per upstream emission. Nothing runs until collect is called.
 */
package app.connect.relay

import cn.i4.frame.data.model.DeviceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 操作数据库,并返回结果
 * @property flow Flow<Boolean?>
 * @property repository DeviceRequestRepositoryImpl
 * @property deviceInfo DeviceInfo
 * @property deleteMode Int
 */
class DeviceDeleteMapper constructor(private val flow: Flow<Boolean?>,
    private val repository: DeviceRequestRepositoryImpl,
    private val deviceInfo: DeviceInfo,
    private val deleteMode: Int) : Flow<Int> {
    /**
     * 收集数据
     * @param collector FlowCollector<Int>
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        // The downstream collector is handed to a fresh DeviceDeleteCollector, so every upstream
        // emission is forwarded through emit below.
        flow.collect(
                DeviceDeleteCollector(
                        collector, repository, deviceInfo, deleteMode
                )
        )
    }

    /**
     * 操作数据库
     * @property collector FlowCollector<Int>
     * @property repository DeviceRequestRepositoryImpl
     * @property deviceInfo DeviceInfo
     * @property deleteMode Int
     */
    class DeviceDeleteCollector<T> constructor(private val collector: FlowCollector<Int>,
        private val repository: DeviceRequestRepositoryImpl,
        private val deviceInfo: DeviceInfo,
        private val deleteMode: Int) : FlowCollector<T> {
        /**
         * 发射
         * @param value T
         */
        override suspend fun emit(value: T) {
            // The incoming value is not read; deleteMode and deviceInfo.connectionCode are the
            // only inputs to the call.
            val data = repository.http.updateRemark(
                    deleteMode, deviceInfo.connectionCode
            )
            // Runs after the call returns, so a call that throws stops the flow before anything is
            // emitted.
            collector.emit(
                    data
            )
        }
    }
}
