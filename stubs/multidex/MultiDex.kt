// Stand-in for the legacy multidex installer (only the members the app calls): on ART, and on the
// JVM under Robolectric, the VM loads every dex itself, so installation is never needed here.
package multidex

import android.content.Context
import java.io.File

object MultiDex {
    /** True when the VM loads secondary dex files itself (ART, VM version 2 and above). */
    val isVmMultidexCapable: Boolean
        get() = (System.getProperty("java.vm.version") ?: "")
            .substringBefore('.').toIntOrNull()?.let { it >= 2 } ?: false

    /**
     * Always throws, where the library would extract and install the secondary dex files.
     */
    fun doInstallation(context: Context, sourceApk: File, dataDir: File) {
        throw UnsupportedOperationException("secondary dex installation needs a Dalvik VM: $sourceApk")
    }
}
