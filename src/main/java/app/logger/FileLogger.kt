/*
 * create only stores the directory. Logging to files starts when install writes it into the global
 * LogUtils config, which affects every LogUtils caller.
 */
package app.logger

import com.blankj.utilcode.util.LogUtils

/** Writes the app's log lines to files in [dir] as well as to the console, once installed. */
class FileLogger private constructor(val dir: String) {
    companion object {
        fun create(dir: String): FileLogger = FileLogger(dir)

        fun install(logger: FileLogger) {
            LogUtils.getConfig().setDir(logger.dir).setLog2FileSwitch(true)
        }
    }
}
