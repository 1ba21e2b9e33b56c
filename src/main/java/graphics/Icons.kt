package graphics

import cn.i4.remote.R

/** Drawables shown while an image loads. */
object Icons {
    /** The default user header, shown until the user's own avatar has loaded. */
    val avatarPlaceholder: Int = R.drawable.public_svg_header
}
