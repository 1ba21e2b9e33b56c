package app.theme

import app.runtime.LazyFactory
import app.functions2.NullaryFunction
import app.lambdas.Lambda

object SharedState {
    /**
     * Built lazily through DefaultStateFactory rather than holding one shared instance here.
     */
    val defaultState = LazyFactory.localOf(DefaultStateFactory)

    /**
     * Each invoke builds a fresh UnitValues with every default, so each use of the factory gets
     * its own copy of the state.
     */
    object DefaultStateFactory : Lambda(0), NullaryFunction<UnitValues?> {
        override fun invoke(): UnitValues? {
            return UnitValues()
        }
    }
}
