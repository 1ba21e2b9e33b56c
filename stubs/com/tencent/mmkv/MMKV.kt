// Stand-in for MMKV (com.tencent.mmkv; its native library has no JVM build): only the members the app calls.
// Values are kept per id in a file under <filesDir>/mmkv, written on every change.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class MMKV private constructor(private val id: String, private var file: File) : SharedPreferences, SharedPreferences.Editor {

    private val values: MutableMap<String, Any?> = load()

    @Suppress("UNCHECKED_CAST")
    private fun load(): MutableMap<String, Any?> = try {
        if (file.isFile) ObjectInputStream(file.inputStream()).use { HashMap(it.readObject() as Map<String, Any?>) } else HashMap()
    } catch (e: Exception) {
        HashMap()
    }

    /** Points this instance at [dir] (a new root from initialize) and reloads what is stored there. */
    private fun rebase(dir: String) = synchronized(this) {
        file = File(dir, id)
        values.clear()
        values.putAll(load())
    }

    private fun save() {
        file.parentFile?.mkdirs()
        ObjectOutputStream(file.outputStream()).use { it.writeObject(HashMap(values)) }
    }

    private fun set(key: String, value: Any?): Boolean = synchronized(this) {
        if (value == null) values.remove(key) else values[key] = if (value is Set<*>) HashSet(value) else value
        save()
        true
    }

    private inline fun <reified T> get(key: String?, default: T): T = synchronized(this) { values[key] as? T ?: default }

    fun encode(key: String, value: Boolean) = set(key, value)
    fun encode(key: String, value: Int) = set(key, value)
    fun encode(key: String, value: Long) = set(key, value)
    fun encode(key: String, value: Float) = set(key, value)
    fun encode(key: String, value: Double) = set(key, value)
    fun encode(key: String, value: String?) = set(key, value)
    fun encode(key: String, value: Set<String>?) = set(key, value)
    fun encode(key: String, value: ByteArray?) = set(key, value)

    fun decodeBool(key: String) = get(key, false)
    fun decodeBool(key: String, defaultValue: Boolean) = get(key, defaultValue)
    fun decodeInt(key: String) = get(key, 0)
    fun decodeInt(key: String, defaultValue: Int) = get(key, defaultValue)
    fun decodeLong(key: String) = get(key, 0L)
    fun decodeLong(key: String, defaultValue: Long) = get(key, defaultValue)
    fun decodeFloat(key: String) = get(key, 0f)
    fun decodeFloat(key: String, defaultValue: Float) = get(key, defaultValue)
    fun decodeDouble(key: String) = get(key, 0.0)
    fun decodeDouble(key: String, defaultValue: Double) = get(key, defaultValue)
    fun decodeString(key: String): String? = get<String?>(key, null)
    fun decodeString(key: String, defaultValue: String?): String? = get(key, defaultValue)
    fun decodeStringSet(key: String): Set<String>? = get<Set<String>?>(key, null)
    fun decodeStringSet(key: String, defaultValue: Set<String>?): Set<String>? = get(key, defaultValue)
    fun decodeBytes(key: String): ByteArray? = get<ByteArray?>(key, null)

    fun containsKey(key: String) = synchronized(this) { values.containsKey(key) }
    fun removeValueForKey(key: String) { set(key, null) }
    fun allKeys(): Array<String> = synchronized(this) { values.keys.toTypedArray() }
    fun clearAll() = synchronized(this) { values.clear(); save() }

    // SharedPreferences
    override fun getAll(): MutableMap<String, *> = synchronized(this) { HashMap(values) }
    override fun getString(key: String?, defValue: String?): String? = get(key, defValue)
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        synchronized(this) { (values[key] as? Set<String>)?.toMutableSet() ?: defValues }
    override fun getInt(key: String?, defValue: Int) = get(key, defValue)
    override fun getLong(key: String?, defValue: Long) = get(key, defValue)
    override fun getFloat(key: String?, defValue: Float) = get(key, defValue)
    override fun getBoolean(key: String?, defValue: Boolean) = get(key, defValue)
    override fun contains(key: String?) = synchronized(this) { values.containsKey(key) }
    override fun edit(): SharedPreferences.Editor = this
    /**
     * Both listener calls do nothing here, while MMKV throws UnsupportedOperationException for
     * them, so no listener is ever told of a change.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}

    // SharedPreferences.Editor
    override fun putString(key: String, value: String?): SharedPreferences.Editor = this.also { set(key, value) }
    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor = this.also { set(key, values) }
    override fun putInt(key: String, value: Int): SharedPreferences.Editor = this.also { set(key, value) }
    override fun putLong(key: String, value: Long): SharedPreferences.Editor = this.also { set(key, value) }
    override fun putFloat(key: String, value: Float): SharedPreferences.Editor = this.also { set(key, value) }
    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = this.also { set(key, value) }
    override fun remove(key: String): SharedPreferences.Editor = this.also { set(key, null) }
    override fun clear(): SharedPreferences.Editor = this.also { clearAll() }
    override fun commit() = true
    override fun apply() {}

    companion object {
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv").absolutePath
            synchronized(instances) {
                // Instances handed out before (cached by callers, as the app's MmkvHolder does) stay valid: like the
                // real MMKV, one id always reads the current data, here the data under the new root.
                if (rootDir != dir) instances.values.forEach { it.rebase(dir) }
                rootDir = dir
            }
            return dir
        }

        @JvmStatic
        fun getRootDir(): String? = rootDir

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = synchronized(instances) {
            val dir = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            instances.getOrPut(mmapID) { MMKV(mmapID, File(dir, mmapID)) }
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")
    }
}
