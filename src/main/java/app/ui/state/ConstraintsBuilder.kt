package app.ui.state

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 约束构建器对象
 *
 * 用于构建约束布局中的约束关系
 */
internal object ConstraintsBuilder : (ConstrainScope) -> Unit {
    /**
     * 构建约束关系
     *
     * @param scope 约束作用域
     */
    override fun invoke(scope: ConstrainScope) {
        // 顶部与父布局顶部对齐
        scope.top.linkTo(scope.parent.top)

        // 底部与父布局底部对齐
        scope.bottom.linkTo(scope.parent.bottom)

        // 起始边与父布局起始边对齐
        scope.start.linkTo(scope.parent.start)
    }
}
