package photo.route

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.choose.ChooseScreen
import app.functions.getArgumentOrNull
import cn.i4.photochoose.data.PhotoArgs
import androidx.compose.animation.AnimatedContentScope
import ui.crop.CropHeader

/**
 * 照片模块的路由页面内容
 */
object PhotoRoutes {
    /**
     * app.choose.ChooseScreen页面，导航参数mediaChoose存在时写入PhotoArgs.args
     */
    val mediaChooseComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        val args = entry.getArgumentOrNull<PhotoArgs>("mediaChoose")
        args?.apply { PhotoArgs.args = this }
        ChooseScreen()
    }

    /**
     * 以导航参数file_path打开的页面
     */
    val previewComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        val path = entry.getArgumentOrNull<String>("file_path")
        CropHeader(path = path)
    }
}
