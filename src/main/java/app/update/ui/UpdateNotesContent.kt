/*
 * Returns a LazyListScope block rather than emitting anything itself, so it only adds rows when
 * the caller runs it inside a lazy list.
 */
package app.update.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.text.TextWithFontSize
import cn.i4.frame.data.model.VersionUpdate

//更新日志显示
fun UpdateNotesContent(updateInfo: VersionUpdate): (LazyListScope.() -> Unit) = UpdateNotesContentLambda@{
    // 按 <br/> 拆分成多行
    val dataList = updateInfo.content.split("<br/>")

    // There is one row per split segment, and a null key means rows are keyed by position. For
    // example, "a<br/>b" gives 2 rows, and empty content still gives one empty row.
    items(
        count = dataList.size,
        key = null,
        contentType = { null },
    ) {
        // Only the first row has no start padding, and later rows are indented 12dp.
        Box(
            modifier = Modifier
                .padding(start = if (it == 0) 0.dp else 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Each segment is drawn as-is, in white at 12sp across the full width.
            TextWithFontSize(
                modifier = Modifier.fillMaxWidth(),
                text = dataList[it],
                fontSize = 12.sp,
                color = Color.White,
                textAlign = TextAlign.Start
            )
        }
    }
}
