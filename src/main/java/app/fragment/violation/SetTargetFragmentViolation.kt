package app.fragment.violation

import androidx.fragment.app.Fragment

/**
 * 表示设置 Fragment 的目标 Fragment.
 *
 * @param targetFragment 在设定目标中使用的 Fragment
 * @param requestCode 在目标 Fragment 中要使用的请求代码
 */
class SetTargetFragmentViolation(
    fragment: Fragment,
    private val targetFragment: Fragment,
    private val requestCode: Int,
) : FragmentTargetViolation(
    1,
    fragment,
    "Attempting to set target fragment $targetFragment with request code " +
            "$requestCode for fragment $fragment",
)
