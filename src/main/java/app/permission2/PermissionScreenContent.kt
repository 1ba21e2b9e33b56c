/*
 * Lists every permission description with a granted mark or a settings hint, built from live
 * permission checks. A counter bumped on each resume is passed to every row and keys its
 * remembered check, so coming back from the system settings page re-reads each permission without
 * any other signal.
 */
package app.permission2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.theme.LocalAppColors
import app.ui.state.TitleBar
import cn.i4.frame.utils.permission.PermissionDescription
import cn.i4.frame.utils.permission.descriptions
import cn.i4.remote.R
import com.blankj.utilcode.util.AppUtils
import com.hjq.permissions.XXPermissions

/**
 * Setting_Permission: the app's permissions, each with whether it is granted; a tap opens the
 * app's system settings page where it can be granted or revoked. The list is re-read whenever the
 * screen resumes.
 */
@Composable
fun PermissionScreenContent() {
    // Only its changes matter, not its value: each new number forces the rows' remembered checks
    // to run again.
    val notify = remember { mutableIntStateOf(0) }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { notify.intValue++ }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.pageBackground)
    ) {
        TitleBar(title = stringResource(R.string.setting_permission_manage))
        Spacer(modifier = Modifier.height(14.dp))
        LazyColumn {
            // Rows are built by index from the shared descriptions list, so its order is the
            // screen order.
            items(descriptions.size) { index ->
                PermissionItem(descriptions[index], notify.intValue)
            }
        }
    }
}

@Composable
fun PermissionItem(item: PermissionDescription, notify: Int) {
    val context = LocalContext.current
    // Keyed on both the item and the counter: the check reruns when either changes and otherwise
    // survives recomposition.
    val granted = remember(item, notify) { XXPermissions.isGranted(context, item.permission) }
    // Every row, granted or not, opens the same app details settings page; the click sits before
    // the padding, so the whole padded row responds.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.itemBackground)
            .clickable { AppUtils.launchAppDetailsSettings() }
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the texts take all the width left over after the status at the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.title, color = LocalAppColors.current.textPrimary, fontSize = 15.sp)
            Text(
                text = item.des,
                modifier = Modifier.padding(top = 4.dp),
                color = LocalAppColors.current.textSecondary,
                fontSize = 12.sp
            )
        }
        // Granted rows show the drawable image, others the settings text in the primary colour.
        if (granted) {
            Image(
                painter = painterResource(R.drawable.public_svg_select),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
        } else {
            Text(
                text = stringResource(R.string.public_permission_setting),
                color = LocalAppColors.current.primary,
                fontSize = 13.sp
            )
        }
    }
    // A 1dp gap follows each row, letting the page background show between rows as a divider.
    Spacer(modifier = Modifier.height(1.dp))
}
