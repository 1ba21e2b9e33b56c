package app.report

import com.blankj.utilcode.util.OooO0o_2

internal object DeviceUniqueIdProvider : () -> String {
    /**
     * Returns whatever OooO0o_2.OooO0O0 returns, without caching it.
     */
    override fun invoke(): String {
        return OooO0o_2.OooO0O0()
    }
}
