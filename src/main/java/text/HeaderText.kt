package text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** A page's centred header line, from a string resource. */
@Composable
fun HeaderText(
    textId: Int,
    modifier: Modifier = Modifier.fillMaxWidth().padding(top = 90.dp),
    color: Color = LocalAppColors.current.textPrimary,
) = androidx.compose.material3.Text(
    text = stringResource(textId),
    modifier = modifier,
    color = color,
    fontSize = 20.sp,
    fontWeight = FontWeight.Medium,
    textAlign = TextAlign.Center
)
