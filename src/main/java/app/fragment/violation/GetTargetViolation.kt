package app.fragment.violation

import androidx.fragment.app.Fragment

/**
 * 表示获取 Fragment 的目标 Fragment 或目标请求代码
 *
 * @param type 为 1 时表示获取目标 Fragment，其他值表示获取目标请求代码
 */
class GetTargetViolation(fragment: Fragment, type: Int) : FragmentTargetViolation(
    1,
    fragment,
    when (type) {
        /**
         * Only 1 reports the target fragment; every other value reports the request code.
         */
        1 -> {
            "Attempting to get target fragment from fragment $fragment"
        }

        else -> {
            "Attempting to get target request code from fragment $fragment"
        }
    },
)
