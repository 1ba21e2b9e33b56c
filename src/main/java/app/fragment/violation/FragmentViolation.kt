package app.fragment.violation

import androidx.fragment.app.Fragment

/**
 * 表示违反 Fragment 规则的异常。
 *
 * @param fragment 触发违规的 Fragment
 */
abstract class FragmentViolation(
    val fragment: Fragment,
    message: String?,
) : RuntimeException(message)
