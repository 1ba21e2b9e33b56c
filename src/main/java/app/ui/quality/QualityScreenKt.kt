/*
 * Shows a two-option picture-quality setting and keeps the user's choice in MMKV storage.
 * QualityScreen holds one boolean state, loads the stored "PictureQuality" int into it on create,
 * and passes it down to QualityOptions. QualityOptions draws two QualityOptionRow entries whose
 * checks are always opposite. A tap sends 1 or 3 back up to QualityScreen, where the value is
 * stored, mirrored into state and reported.
 */
package app.ui.quality

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.device.MmkvHolder
import app.report.sendReport
import app.lazylist.selectIcon
import app.ui.modifier.itemClickable
import app.ui.state.TitleBar
import app.ui.text.SubText
import app.ui.text.Text
import app.ui.theme.LocalAppColors
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R

@Composable
fun QualityOptions(qualityCheck: Boolean, itemClick: (Int) -> Unit = {}) {
    Column(modifier = Modifier.background(LocalAppColors.current.pageBackground, RectangleShape)) {
        TitleBar(title = stringResource(id = R.string.setting_quality_title))
        Spacer(modifier = Modifier.height(14.dp))
        // 1 selects the smooth mode, 3 the picture quality mode
        QualityOptionRow(
            qualityCheck,
            R.string.setting_quality_smooth,
            R.string.setting_quality_smooth_content,
            itemClick = {
                itemClick.invoke(1)
            }

        )
        // Gets the negated flag, so exactly one of the two rows shows as checked at any time.
        QualityOptionRow(
            !qualityCheck,
            R.string.setting_quality_picture,
            R.string.setting_quality_picture_content,
            itemClick = {
                itemClick.invoke(3)
            }

        )
    }
}

/**
 * quality and hint are string resource ids for the title and the description; the whole row is
 * clickable, and check only drives the trailing select icon.
 */
@Composable
fun QualityOptionRow(
    check: Boolean,
    quality: Int,
    hint: Int,
    itemClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.itemBackground)
            .itemClickable(itemClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all leftover width, which keeps the icon pinned to the
        // row's end.
        Column(modifier = Modifier.weight(1f).padding(start = 18.dp)) {
            Text(
                text = stringResource(id = quality),
                modifier = Modifier.padding(top = 18.dp),
                color = LocalAppColors.current.textPrimary
            )
            SubText(
                text = stringResource(id = hint),
                modifier = Modifier.padding(top = 4.dp, bottom = 18.dp),
                color = LocalAppColors.current.textSecondary
            )
        }
        selectIcon(checked = check, modifier = Modifier.padding(start = 30.dp, end = 18.dp))

    }
}

@Composable
fun QualityScreen() {
    // Starts false, so the picture row appears selected until the stored value is read.
    var qualityCheck by remember {
        mutableStateOf(false)
    }
    // A missing key defaults to 3, and any stored value other than 1 is shown as picture mode.
    LifecycleEventsEffect(onCreate = {
        val readInt = MmkvHolder.mmkv.getInt("PictureQuality", 3)
        qualityCheck = readInt == 1
    })
    // Stores the value before updating state and picks the report code from the new state, so
    // tapping the already-selected row still rewrites and reports.
    QualityOptions(qualityCheck, itemClick = { it1 ->
        MmkvHolder.mmkv.putInt("PictureQuality", it1)
        qualityCheck = (it1 == 1)
        sendReport(if(qualityCheck) 60201 else 60202)
    })
}
