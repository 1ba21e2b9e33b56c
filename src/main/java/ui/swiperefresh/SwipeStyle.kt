/*
 * Lists the layout modes for how content and indicator move while pulling.
 */
package ui.swiperefresh

enum class SwipeStyle {
    /**
     * 平移样式，页面随着手势滑动
     */
    Translate,

    /**
     * 下拉时固定在刷新指示view后面
     */
    FixedBehind,

    /**
     * fixedBehind的反状态
     */
    FixedFront,

    /**
     * 正常下拉刷新，页面不随手势滑动
     */
    FixedContent
}
