package app.fragment.violation

import androidx.fragment.app.Fragment

/**
 * 表示尝试复用一个之前已有 ID 的 Fragment。
 *
 * @param previousFragmentId 该 Fragment 之前的 ID。
 */
class FragmentReuseViolation(
    fragment: Fragment,
    private val previousFragmentId: String,
) : FragmentViolation(
    fragment,
    "Attempting to reuse fragment $fragment with previous ID $previousFragmentId",
)
