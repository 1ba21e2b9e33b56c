/*
 * Shows a dropdown list of media albums over a half-transparent backdrop. The list slides down
 * from the top while uiState.albumDropdown is true and slides back up when it turns false. Tapping
 * the backdrop asks the caller to close the list through updateDropdown(false). Tapping a row
 * reports that album through selectedMediaAlbum and then closes the list. Each row is drawn by
 * AlbumItem. The open or closed state lives in the caller's uiState, and this code only requests
 * changes to it.
 */
package app.album.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithDelay
import app.theme.LocalAppColors
import app.ui.text.AppText
import cn.i4.photochoose.data.MediaAlbum
import cn.i4.photochoose.ui.page.choose.MediaChooseUiState
import cn.i4.remote.R
import coil.compose.AsyncImage

@Composable
fun MediaAlbumDropdown(
    uiState: MediaChooseUiState,
    updateDropdown: (Boolean) -> Unit = {},
    selectedMediaAlbum: (MediaAlbum) -> Unit = {},
) {
    val showAlbumDropdown = uiState.albumDropdown
    val theme = LocalAppColors.current
    // remember keyed on updateDropdown gives the backdrop the same close lambda across
    // recompositions, and makes a new one only when a different updateDropdown is passed in.
    val dismissDropdown = remember(updateDropdown) { { updateDropdown(false) } }

    // The backdrop modifier is attached to the AnimatedVisibility itself, so it appears and
    // disappears together with the list.
    AnimatedVisibility(
        visible = showAlbumDropdown,
        // 添加背景遮罩层
        modifier = Modifier
            .fillMaxSize()
            .background(theme.unit9.copy(alpha = 0.5f))
            .clickWithDelay(dismissDropdown),
        enter = slideInVertically(
            animationSpec = tween(200),
            initialOffsetY = { -it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(200),
            targetOffsetY = { -it }
        )
    ) {
        // The list's height is capped at 470 dp, so longer album lists scroll inside that height
        // instead of covering the whole backdrop.
        Box(Modifier.heightIn(max = 470.dp)) {
            LazyColumn(
                Modifier
                    .heightIn(max = 470.dp)
                    .fillMaxWidth()
                    .background(theme.unit5)
            ) {
                // Rows come from uiState.photos, which holds MediaAlbum entries rather than single
                // photos.
                items(uiState.photos) { item: MediaAlbum ->
                    AlbumItem(item) {
                        // The selection is reported before the close request, so the caller sees
                        // the chosen album first.
                        selectedMediaAlbum(it)
                        updateDropdown(false)
                    }
                }
            }
        }
    }
}

@Composable
fun AlbumItem(item: MediaAlbum, selectedMediaAlbum: (MediaAlbum) -> Unit) {
    val theme = LocalAppColors.current
    Row(
        modifier = Modifier
            .clickWithDelay { selectedMediaAlbum(item) }
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Albums without images show a placeholder cover
        val cover: Any = if (item.images.isEmpty()) R.drawable.public_place else item.images[0].path
        // The model is either a drawable resource id or the path of the album's first image; Coil
        // loads either kind and crops it into a 66 dp circle.
        AsyncImage(
            model = cover,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 18.dp)
                .clip(CircleShape)
                .size(66.dp),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the name whatever width is left between the cover and the tick slot,
        // which bounds the text so that long names are cut with an ellipsis.
        Row(
            Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppText(
                text = item.name,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 18.dp),
                color = theme.textPrimary,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
        }
        if (item.check) {
            Image(
                painter = painterResource(R.drawable.public_svg_tick),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp, end = 19.dp)
                    .size(26.dp)
            )
        } else {
            // The Spacer uses the tick's padding and size, so names stay the same width whether or
            // not the album is checked.
            Spacer(
                Modifier
                    .padding(start = 10.dp, end = 19.dp)
                    .size(26.dp)
            )
        }
    }
}
