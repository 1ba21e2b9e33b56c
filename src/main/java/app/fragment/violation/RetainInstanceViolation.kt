/*
 * An exception for getting or setting a Fragment's retain-instance flag; it always passes 0 as the
 * type to FragmentTargetViolation.
 */
package app.fragment.violation

import androidx.fragment.app.Fragment

/**
 * 表示获取或设置 Fragment 的保留实例。
 *
 * @param type 为 1 时表示设置，其他值表示获取
 */
class RetainInstanceViolation(fragment: Fragment, type: Int) : FragmentTargetViolation(
    0,
    fragment,
    when (type) {
        /**
         * Only 1 selects the set message; 0, 2 or any other value gives the get message.
         */
        1 -> {
            "Attempting to set retain instance for fragment $fragment"
        }

        else -> {
            "Attempting to get retain instance for fragment $fragment"
        }
    },
)
