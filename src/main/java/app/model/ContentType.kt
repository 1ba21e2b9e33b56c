package app.model

/**
 * 内容显示类型
 */
enum class ContentType(val code: Int) {
    /**
     * The code values are the stable identifiers, so check them before changing the order.
     */
    empty(0),// 无
    text(1),// 文本
    image(2),// 图片
    doubleText(3), // 双行文本
}
