package app.update.ui

import androidx.compose.ui.text.input.TextFieldValue
import app.common.removeEmoji

// 输入变化时先去掉开头空白，再去掉表情后回传
internal class NameFieldChangeHandler(private val nameChange: (String) -> Unit) :
    Function1<TextFieldValue, Unit> {
    override fun invoke(newTextFildValue: TextFieldValue) {
        // Leading whitespace is trimmed first, then emoji are removed.
        nameChange(removeEmoji(newTextFildValue.text.trimStart()))
    }

}
