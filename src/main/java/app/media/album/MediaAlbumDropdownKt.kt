/*
 * Renders a slide-down album picker over a dimmed backdrop, driven entirely by the caller's
 * MediaUiState: albumDropdown decides visibility and photos supplies the rows. Picking a row
 * reports the album through selectedMediaAlbum and then asks the caller to close through
 * updateDropdown(false). Tapping the backdrop also calls updateDropdown(false). The caller must
 * flip albumDropdown in response, or the dropdown stays open.
 */
package app.media.album

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import cn.i4.transfer.model.MediaAlbum
import cn.i4.transfer.ui.page.media.MediaUiState
import cn.i4.remote.R
import app.remote.modifier.clickWithRipple
import app.remote.modifier.noRippleClickable
import app.theme.SharedState

/**
 * Both callbacks default to no-ops, so with the defaults nothing changes the caller's state and
 * the dropdown cannot close itself.
 */
@Composable
fun AlbumDropdown(
    uiState: MediaUiState,
    updateDropdown: (Boolean) -> Unit = { },
    selectedMediaAlbum: (MediaAlbum) -> Unit = { },
) {
    val albumDropdown = uiState.albumDropdown
    // Dimmed backdrop while the dropdown is open; tapping it closes the dropdown.
    val surfaceColor = if (uiState.albumDropdown) {
        // The colour follows the flag at once, so during the exit slide the backdrop is already
        // transparent while the list is still animating away.
        SharedState.defaultState.current.unit11.copy(alpha = 0.5F)
    } else {
        Color.Transparent
    }
    // Keyed on updateDropdown, so the same dismiss lambda is reused across recompositions until
    // the caller passes a different callback.
    val dismiss = remember(updateDropdown) { { updateDropdown(false) } }

    AnimatedVisibility(
        albumDropdown,
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceColor)
            .noRippleClickable(dismiss),
        enter = slideInVertically { -it },
        exit = slideOutVertically { -it },
    ) {
        // Both the box and the list cap at 470dp; once the albums are taller than that, they
        // scroll inside the LazyColumn.
        Box(
            modifier = Modifier.heightIn(max = 470.dp),
        ) {
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = 470.dp)
                    .fillMaxWidth()
                    .background(SharedState.defaultState.current.listBackground),
            ) {
                // For each album, the selection is reported before the close request, so the
                // caller sees the chosen album while the dropdown is still marked open.
                items(uiState.photos) { album ->
                    AlbumItem(
                        album = album,
                        onSelect = {
                            selectedMediaAlbum(album)
                            updateDropdown(false)
                        },
                    )
                }
            }
        }
    }
}

@Composable
fun AlbumItem(
    album: MediaAlbum,
    onSelect: (MediaAlbum) -> Unit,
) {
    // The whole row is the tap target and passes its own album to onSelect.
    Row(
        modifier = Modifier
            .clickWithRipple(onClick = { onSelect(album) })
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Albums without media show a placeholder cover.
        val cover: Any = if (album.medias.isEmpty()) {
            // cover is typed Any because AsyncImage takes either this drawable id or a media path
            // as its model.
            R.drawable.public_place
        } else {
            // Index 0 cannot be out of range here, because the empty case is handled above.
            album.medias[0].path
        }
        AsyncImage(
            model = cover,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 18.dp)
                .clip(CircleShape)
                .size(66.dp),
            contentScale = ContentScale.Crop,
        )

        // weight(1f) lets the name take all remaining width, which keeps the tick slot pinned to
        // the row's end.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val name = album.name
            Text(
                text = name,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 18.dp),
                color = SharedState.defaultState.current.textColor,
                fontWeight = FontWeight.Medium,
            )
        }

        // Both branches take the same 26dp size and padding, so names line up whether a row is
        // checked or not.
        if (album.check) {
            Image(
                painter = painterResource(R.drawable.public_svg_tick),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp, end = 19.dp)
                    .size(26.dp),
            )
        } else {
            Spacer(
                Modifier
                    .padding(start = 10.dp, end = 19.dp)
                    .size(26.dp),
            )
        }
    }
}
