package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

object SharedState {
    /**
     * Built lazily through DefaultStateFactory rather than holding one shared instance here.
     */
    val defaultState = staticCompositionLocalOf(DefaultStateFactory)

    /** The values in effect at this point of the composition (defaultState.current). */
    val current: UnitValues
        @Composable @ReadOnlyComposable get() = defaultState.current

    /**
     * Each invoke builds a fresh UnitValues with every default, so each use of the factory gets
     * its own copy of the state.
     */
    object DefaultStateFactory : () -> UnitValues {
        override fun invoke(): UnitValues {
            return UnitValues()
        }
    }
}
