/*
 * Holds the live stats of a remote session and derives display values from them. Transfer
 * callbacks add to the byte and frame totals. calculateFrameRateRate starts a background job that
 * collects the flow from createThrottledFlowWithTimeout(1, SECONDS) with a RateSampleCollector,
 * which turns those totals into per-tick speed and frame counts. clean resets the counters and,
 * when remote stats are hidden, stops that job. setMqttInfo formats a relay packet's network, CPU
 * and memory figures into display strings.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep
import cn.i4.frame.network.mqtt.data.packet.RelayPack
import app.common.formatSize
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import number.NumberFormatter
import app.helper.createThrottledFlowWithTimeout
import java.util.concurrent.TimeUnit

/**
 * 远程服务端连接状态中的，延时、连接时长等格式化展示数据对象
 */
@Keep
data class RemoteDetailsData(

    /**
     * 是否展示服务端的 网络/CPU/内存 UI状态
     */
    var isShowRemoteNetWork: Boolean = false,

    /**
     * 是否需要计算 帧数、码率
     */
    var isNeedFrameRateRate: Boolean = false,

    /**
     * 一共传输的数据大小（一定时间间隔后清零）
     */
    var transferSize: Long = 0L,

    /**
     * 一共传输的数据长度 （一定时间间隔后清零）
     */
    var transferCount: Long = 0L,

    /**
     * 上一次传输的数据大小（一定时间间隔后清零）
     */
    var transferSizeLast: Long = 0L,

    /**
     * 上一次传输的数据帧数 （一定时间间隔后清零）
     */
    var transferCountLast: Long = 0L,

    /**
     * 连接到服务端成功的 时间点
     */
    var connectionSuccessTime: Long = 0L,

    /**
     * 服务端 连通测试时延
     */
    var testDelay: Long = 0L,

    /**
     * 服务端 连接时长 时间（ms）
     */
    var connectTime: Long = 0L,

    /**
     * 帧传输速度
     */
    var speed: Long = 0L,

    /**
     * 传输帧数
     */
    var frameRate: Long = 0L,

    /**
     * 服务端 运营商/网络 type
     */
    var mqttRemoteNetworkType: String = "-",

    /**
     * 服务端 CPU占用 状态
     */
    var mqttRemoteCpu: String = "-",

    /**
     * 服务端 内存占用 状态
     */
    var mqttRemoteMemory: String = "-",

    /**
     * 计算帧率时使用的 计时任务
     */
    var calculateJob: Job? = null
) {

    /**
     * 累计 传输帧大小与帧数
     */
    fun setRemoteTransferDataSize(size: Int) {
        // Totals grow only while either flag is on, so with both off the sampled deltas fall to
        // zero.
        if (isShowRemoteNetWork || isNeedFrameRateRate) {
            this.transferSize += size
            this.transferCount += 1
        }
    }

    /**
     * 启动一个1s的计时任务,用于计算 速度与帧
     */
    fun calculateFrameRateRate(dataResult: ((RemoteDetailsData) -> Unit)) {
        // A job starts only when none exists or the previous one is no longer active, so repeated
        // calls don't stack samplers. The callback of a job that is still running is kept, and a
        // new one is ignored.
        if (calculateJob == null || !calculateJob!!.isActive) {
            calculateJob = GlobalScope.launch {
                val flow: Flow<Long> = createThrottledFlowWithTimeout(1L, TimeUnit.SECONDS)
                flow.collect(RateSampleCollector(this@RemoteDetailsData, dataResult))
            }
        }
    }

    fun clean() {

        // 清空计算的 速度和帧的job
        if (!isShowRemoteNetWork) {
            // While remote stats are shown, byte totals and the job survive a clean; only frame
            // counters reset in every case.
            transferSize = 0
            transferSizeLast = 0
            calculateJob?.cancel()
            calculateJob = null
        }

        // 清空 传输的帧数
        transferCount = 0
        transferCountLast = 0
    }

    /**
     * 连通远程后，更新 mqtt的网络/CPU/内存状态
     */
    fun setMqttInfo(packet: RelayPack) {
        mqttRemoteNetworkType = packet.serviceProvider
        // cpuFreq is divided by 1000 before the GHz suffix, e.g. 2400 becomes 2.4GHz.
        mqttRemoteCpu =
            "${packet.cpuFreq.toFloat().div(1000)}GHz/${NumberFormatter.formatRate(packet.cpuRate)}%"

        // Builds "(used/total)/rate%", where used is memoryTotal minus memoryFree, and both sizes
        // go through formatSize with 2 as its first argument.
        mqttRemoteMemory = StringBuilder().append('(')
            .append(formatSize(2, packet.memoryTotal - packet.memoryFree)).append('/')
            .append(formatSize(2, packet.memoryTotal)).append(")/")
            .append(NumberFormatter.formatRate(packet.memoryRate)).append('%')
            .toString()
    }

}
