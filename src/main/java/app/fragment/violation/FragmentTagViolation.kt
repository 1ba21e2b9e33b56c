package app.fragment.violation

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 指示 Fragment 是使用 <fragment> 标记添加到容器中的.
 *
 * @property parentContainer 在XML中包含 <fragment> 的标记容器元素
 */
class FragmentTagViolation(
    fragment: Fragment,
    private val parentContainer: ViewGroup?,
) : FragmentViolation(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container " +
            "$parentContainer",
)
