/*
 * Wraps Glide's Compose image so every call gets the same error and placeholder drawables unless
 * the caller passes others. The other parameters pass straight through to GlideImage. The drawable
 * ids are attached in requestBuilderTransform, so each request built for the model carries them.
 * The content description defaults to the model's string form, which is null when the model is
 * null.
 */
package app.lazylist

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import cn.i4.remote.R
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * 通用图片加载
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Suppress("LocalVariableName", "FunctionName")
@Composable
fun loadImage(
    model: Any?,
    contentDescription: String? = model?.toString(),
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    @DrawableRes error: Int = R.drawable.public_place,
    @DrawableRes placeholder: Int = R.drawable.public_place,
) {
    // Both drawables default to public_place, so a failed load shows the same image as a pending
    // one.
    GlideImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        requestBuilderTransform = {
            it.error(error).placeholder(placeholder)
        }
    )
}
