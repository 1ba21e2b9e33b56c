/*
 * The default MMKV instance opens on the first read of mmkv, with no thread locking.
 */
package app.device

import com.tencent.mmkv.MMKV

object MmkvHolder {
    private val lazyMmkv = lazy(LazyThreadSafetyMode.NONE) {
        MMKV.defaultMMKV()
    }

    @JvmStatic
    val mmkv: MMKV by lazyMmkv
}
