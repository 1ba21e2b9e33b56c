/*
 * Gives the top-level loadImage an object-qualified form; every argument, defaults included, is
 * passed on by name.
 */
package app.lazylist

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.i4.remote.R

/** [loadImage] called through the object name. */
object ImageLoader {
    /**
     * A null model gives a null contentDescription; error and placeholder both default to
     * R.drawable.public_place.
     */
    @Composable
    fun loadImage(
        model: Any?,
        contentDescription: String? = model?.toString(),
        modifier: Modifier = Modifier,
        @DrawableRes error: Int = R.drawable.public_place,
        @DrawableRes placeholder: Int = R.drawable.public_place,
    ) = app.lazylist.loadImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        error = error,
        placeholder = placeholder,
    )
}
