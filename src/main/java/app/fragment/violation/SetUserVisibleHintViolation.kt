package app.fragment.violation

import androidx.fragment.app.Fragment

/**
 * 表示设置 Fragment 的用户可见提示.
 *
 * @param isVisibleToUser 要设置的用户可见提示值
 */
class SetUserVisibleHintViolation(
    fragment: Fragment,
    private val isVisibleToUser: Boolean,
) : FragmentViolation(
    fragment,
    "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment",
)
