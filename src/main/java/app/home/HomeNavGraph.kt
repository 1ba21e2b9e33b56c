package app.home

import OooOOOO.o0ooOOo_2
import androidx.compose.runtime.Composable
import app.home.screen.HomeScreen
import o000O0.OooOO0_2

object HomeNavGraph {
    /**
     * The graph content ignores its argument and always shows HomeScreen.
     */
    internal val homeGraph: @Composable o0ooOOo_2.(OooOO0_2) -> Unit = {
        HomeScreen()
    }
}
