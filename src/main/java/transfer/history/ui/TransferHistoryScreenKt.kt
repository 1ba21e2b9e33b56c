/*
 * Shows the detail screen for one transferred file record: a title bar with share and details
 * actions, then either an image preview or a placeholder with an "open with another app" button,
 * chosen by the file's extension. The details dialog's visibility is held in the view model's
 * state: the details icon sends HistoryEnableUpdate, and changes reported by the dialog come back
 * as HistoryFlagUpdate, so the screen only reads and forwards that flag.
 */
package transfer.history.ui

import androidx.hilt.navigation.compose.hiltViewModel
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.i4.frame.data.database.tab.TransferFileTable
import cn.i4.remote.R
import cn.i4.transfer.ui.page.history.TransferHistoryUiState
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel
import click.appClickable
import coil.compose.AsyncImage
import com.blankj.utilcode.util.Utils
import androidx.compose.ui.res.painterResource
import app.common.formatDateMinute
import app.common.formatSize
import app.common.substringAfterLastDot
import app.common.toFile
import app.filesort.ui.showFileDetailDialog
import app.remote.modifier.buttonBrush
import app.remote.modifier.buttonClip
import app.resolver.StringResolver
import app.transfer.ui.fileIconRes
import app.ui.state.TitleBar
import share.getShareUris
import share.setMultipleUriShareIntent
import theme.LocalAppColors
import widget.AppText

/**
 * Builds the screen from the given record and reads the dialog flag from the view model's state
 * stream, which collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED.
 */
@Composable
internal fun TransferHistoryContent(
  viewModel: TransferHistoryViewModel = hiltViewModel(),
  transferTable: TransferFileTable
) {
  val context = LocalContext.current

  val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
  val state = (uiState as TransferHistoryUiState)
  val fileDetailDialog = state.fileDetailDialog

  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(LocalAppColors.current.background)
      .navigationBarsPadding(),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Share wraps the single record in a list because getShareUris takes a collection, then hands
    // the resulting URIs to the multiple-URI share intent.
    TransferTitleLayout(
      transferTable.fileName,
      onShare = {
        val uris = getShareUris(arrayListOf(transferTable))

        context.setMultipleUriShareIntent(uris)
      },
      onFileDetails = {
        viewModel.updateState(HistoryEnableUpdate)
      }
    )

    val ext = transferTable.fileLocalPath.substringAfterLastDot()
    // Matching is exact string equality against the listed lowercase extensions; any other result,
    // including an empty one, takes the unsupported-file branch.
    when (ext) {
      "jpg", "jpeg", "png", "bmp", "webp", "gif", "svg" -> {
        ImagePreviewLayout(transferTable.fileLocalPath)
      }
      else -> {
        UnsupportedFilePreview(
          transferTable,
          onOpenOther = {
            try {
            // The authority is the app package plus ".fileProvider", so it must match a
            // FileProvider declared under that name; a path outside its configured roots makes
            // this call throw, which the catch below absorbs.
            val uri = FileProvider.getUriForFile(
              Utils.getApp(),
              Utils.getApp().packageName + ".fileProvider",
              transferTable.fileLocalPath.toFile()
            )
            com.blankj.utilcode.util.LogUtils.d("文件类型", Utils.getApp().contentResolver.getType(uri))
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Without the read grant the receiving app could not open the content URI; NEW_TASK
            // lets the launch work even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra("oneshot", 0)
            intent.putExtra("configchange", 0)
            intent.setDataAndType(uri, Utils.getApp().contentResolver.getType(uri) ?: "*/*")
            context.startActivity(intent)
            } catch (e: Exception) {
              // no installed app can open this file, or its path has no content URI
            }
          }
        )
      }
    }
  }

  val fileInfoList = mutableListOf<Pair<String, String>>()
  val fileInfoStrArr = StringResolver.resolveArray(R.array.transfer_file_info)
  // Labels are taken by position: name, local path, size, completion time. The whole array is
  // built before addAll, so a resource array with fewer than four entries adds none of the rows.
  try {
    fileInfoList.addAll(
      arrayOf(
        Pair(fileInfoStrArr[0], transferTable.fileName),
        Pair(fileInfoStrArr[1], transferTable.fileLocalPath),
        Pair(
          fileInfoStrArr[2],
          formatSize(2, transferTable.fileSize)
        ),
        Pair(
          fileInfoStrArr[3],
          formatDateMinute(transferTable.fileCompleteTime)
        )
      ))
  } catch (e: Exception) {
    // a missing entry leaves the details list empty
  }

  // Called after the Column, so the dialog is composed on every recomposition with the current
  // flag; whether it shows depends only on fileDetailDialog.
  showFileDetailDialog(
    fileInfoList,
    fileDetailDialog,
    detailDialogChange = {
      viewModel.updateState(HistoryFlagUpdate(it))
    }
  )
}

/**
 * Title bar whose end slot holds two 24dp icons without ripple: share, then details, with 18dp
 * horizontal padding that spaces the details icon from the share icon and the edge.
 */
@Composable
private fun TransferTitleLayout(
  title: String,
  onShare: () -> Unit,
  onFileDetails: () -> Unit
) {
  TitleBar(
    title = title,
    titlePadding = 100f,
    endLayout = {
      Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
          painter = painterResource(id = R.drawable.transfer_svg_share),
          contentDescription = null,
          modifier = Modifier
            .size(24.dp)
            .appClickable(onClick = onShare, showRipple = false)
        )
        Image(
          painter = painterResource(id = R.drawable.transfer_svg_details),
          contentDescription = null,
          modifier = Modifier
            .padding(horizontal = 18.dp)
            .size(24.dp)
            .appClickable(onClick = onFileDetails, showRipple = false)
        )
      }
    })
}

/**
 * Emits its children straight into the caller's Column, so they inherit its centered horizontal
 * alignment; the icon comes from the path's file type, and the size text uses the same formatter
 * as the details dialog.
 */
@Composable
fun UnsupportedFilePreview(
  transferFileTable: TransferFileTable,
  onOpenOther: () -> Unit
) {
  Image(
    painter = painterResource(id = transferFileTable.fileLocalPath.fileIconRes()),
    contentDescription = null,
    modifier = Modifier
      .padding(top = 96.dp)
      .size(86.dp)
  )
  AppText(
    text = transferFileTable.fileName,
    modifier = Modifier.padding(top = 18.dp),
    fontWeight = FontWeight.Medium
  )
  AppText(
    text = formatSize(2, transferFileTable.fileSize),
    modifier = Modifier.padding(top = 10.dp),
    color = LocalAppColors.current.textSecondary
  )
  AppText(
    text = stringResource(R.string.transfer_local_view_is_not_supported),
    modifier = Modifier.padding(top = 58.dp),
    fontWeight = FontWeight.Medium
  )
  //不支持的文件的点击事件
  Column(
    modifier = Modifier
      .height(120.dp)
      .fillMaxWidth()
      .background(LocalAppColors.current.background)
  ) {
    // Modifier order matters: the 80dp side padding sits outside the clickable area, the clip and
    // gradient apply only to the button itself, and the final 12dp vertical padding sits inside
    // the drawn button.
    AppText(text = stringResource(R.string.transfer_open_with_another_app),
      color = LocalAppColors.current.background,
      textAlign = TextAlign.Center,
      modifier = Modifier
        .fillMaxWidth(1f)
        .padding(top = 18.dp)
        .padding(horizontal = 80.dp)
        .appClickable(onClick = onOpenOther)
        .buttonClip()
        .background(buttonBrush())
        .padding(vertical = 12.dp)
    )
  }
}

/**
 * Declared on ColumnScope so weight(1f) can give the image all height left below the title bar;
 * Crop fills that area and trims any overflow.
 */
@Composable
private fun ColumnScope.ImagePreviewLayout(
  path: String
) {
  //是图片显示
  AsyncImage(
    model = path,
    contentDescription = null,
    modifier = Modifier
      .weight(1f),
    contentScale = ContentScale.Crop
  )
}
