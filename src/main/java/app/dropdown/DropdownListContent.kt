/*
 * Shows the saved QuickInfo entries as a scrolling list. Each row has an avatar icon, the entry's
 * phone and deviceString text, and a close icon. Tapping a row passes its QuickInfo to
 * onItemClick, and tapping the close icon passes its phone value to deleteDropdownItem. The list
 * keeps no state of its own, so a deletion appears only after the caller updates dropdownList.
 * Neither click draws a ripple, because both pass indication = null.
 */
package app.dropdown

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.LocalColorScheme
import app.ui.text.Text
import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.remote.R

@Composable
fun DropdownListContent(
    dropdownList: List<QuickInfo>,
    onItemClick: (item: QuickInfo) -> Unit,
    deleteDropdownItem: (id: String) -> Unit
) {
    LazyColumn {
        items(dropdownList) {
            // The key is built from fid, phone, volume, thirdId, role, userName and type. This
            // keeps each row's remembered interaction source attached to the same entry when rows
            // are added, removed or reordered. A change in any of these fields gives the row fresh
            // state.
            key(it.run { fid + phone + volume + thirdId + role + userName + type }) {
                // The clickable comes before the horizontal padding, so the whole 60 dp tall,
                // full-width row reacts to a tap, including the padded edges.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(60.dp)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() },
                            enabled = true,
                            onClickLabel = null
                        ) {
                            onItemClick(it)
                        }
                        .padding(horizontal = 16.dp),
                    contentAlignment = Center

                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = CenterVertically,
                    ) {
                        // When obtainThirdId is 2, the avatar is main_ic_google_user_circle. Every
                        // other value falls back to main_ic_fb_user_circle.
                        Image(
                            painter = painterResource(
                                if (it.obtainThirdId == 2) R.mipmap.main_ic_google_user_circle
                                else R.mipmap.main_ic_fb_user_circle
                            ),
                            modifier = Modifier.width(37.dp).height(37.dp),
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Weight 1f gives the text column all the width left after the 37 dp icon,
                        // the two 8 dp spacers and the 24 dp close icon. This keeps the close icon
                        // at the right edge even when the text is long.
                        Column(
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(
                                text = it.phone,
                                fontWeight = FontWeight.Bold,
                                fontStyle = FontStyle.Normal
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = it.deviceString,
                                fontWeight = FontWeight.Light,
                                fontStyle = FontStyle.Normal,
                                color = LocalColorScheme.current.unit9
                            )
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // This inner clickable consumes the tap, so pressing the close icon only
                        // calls deleteDropdownItem and does not also fire the row's onItemClick.
                        Image(
                            painter = painterResource(R.drawable.public_svg_close_white_circle),
                            modifier = Modifier
                                .size(24.dp, 24.dp)
                                .clip(CircleShape)
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() },
                                    enabled = true,
                                    onClickLabel = null
                                ) {
                                    // The caller receives the entry's phone value here, not its
                                    // fid, so any lookup for deletion has to match on phone.
                                    deleteDropdownItem(it.phone)
                                },
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}
