package app.device

import com.tencent.mmkv.MMKV
import util.LazyFactory

object MmkvHolder {
    /**
     * The MMKV instance is created on the first read of mmkv, not when MmkvHolder loads.
     */
    private val lazyMmkv = LazyFactory.create(2) {
        MMKV.defaultMMKV()
    }

    val mmkv: MMKV by lazyMmkv
}
