package app.fragment.violation

import androidx.fragment.app.Fragment

/**
 * 涉及目标 Fragment 或保留实例的FragmentViolation异常的基类
 *
 * @param type 违规种类标记，两种取值的处理相同
 *
 * @see FragmentViolation
 */
abstract class FragmentTargetViolation(
    type: Int,
    fragment: Fragment,
    message: String?,
) : FragmentViolation(fragment, message)
