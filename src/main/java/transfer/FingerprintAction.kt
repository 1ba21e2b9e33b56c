/*
 * Holds the composable content lambdas for the file-transfer navigation routes. Each lambda
 * receives the route's back stack entry, reads any arguments it needs from it and then shows its
 * screen.
 */
package transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.docselect.SelectDocFileScreen
import app.functions.getArgumentOrNull
import app.media.ui.MediaScreen
import app.transfer.updater.TransferHost
import cn.i4.frame.data.database.tab.TransferFileTable
import transfer.history.ui.TransferHistoryContent
import transferhistory.HistoryScreen

/**
 * Screen content of the file-transfer routes (Transfer_Main, _Media, _Document, _History, _See).
 */
object FingerprintAction {
    /**
     * The entry is ignored, because the transfer host reads no route arguments.
     */
    val mainContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        TransferHost()
    }

    /** Photos when transfer_update_type is true, videos when false. */
    val mediaContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        MediaScreen(isImage = entry.getArgumentOrNull<Boolean>("transfer_update_type") ?: true)
    }

    /**
     * Like mainContent, this takes nothing from the entry.
     */
    val documentContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SelectDocFileScreen()
    }

    /**
     * The entry is unused here too.
     */
    val historyContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HistoryScreen()
    }

    /** Preview of the downloaded file passed as Transfer_File_Table. */
    val seeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        entry.getArgumentOrNull<TransferFileTable>("Transfer_File_Table")?.let {
            // When the Transfer_File_Table argument is missing or null, the let is skipped and the
            // route renders nothing.
            TransferHistoryContent(transferTable = it)
        }
    }
}
