/*
 * Captures a loading text and shows it through LoadingWithText when invoked as a composable.
 */
package app.ui.state

import androidx.compose.runtime.Composable

/**
 * 加载中状态内容
 */
class LoadingStateLambda(private val loadingText: String) {
    @Composable
    operator fun invoke() {
        LoadingWithText(loadingText)
    }
}
