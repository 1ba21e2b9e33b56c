package app.shortcut.keys

/**空内容lambda*/
internal val NullContentLambda: (Any) -> Any? = { null }
