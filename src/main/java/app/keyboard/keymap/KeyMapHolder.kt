/*
 * Maps one-character strings to the ordered key codes that type that character, built once on
 * first read of keyCodeMap through lazy. A digit, lowercase letter or unshifted symbol maps to a
 * single code. A shifted symbol reuses the code of its unshifted key and puts the left Shift code
 * in front: "!" becomes [458977, 458782], where 458782 is also the code for "1". An uppercase
 * letter reuses the lowercase code between two Caps Lock codes: "A" becomes [458809, 458756,
 * 458809]. The Caps Lock toggle comes before the letter and again after it, so the lock ends in
 * the state it started in.
 */
package app.keyboard.keymap


/**
 * 按键映射管理器
 * 
 * 提供字符到键码的映射表，支持普通字符、Shift 组合键和大写字母
 */
object KeyMapHolder {
    
    /**
     * 字符到键码的映射表
     * 键码为 USB HID 键盘用法码（用法页 0x07）
     * 需要 Shift 的字符在前面加左 Shift（458977）
     * 大写字母前后各按一次大写锁定（458809）
     */
    val keyCodeMap by lazy {
        // Lookups take a String key, so callers split text into one-character strings and send
        // each array's codes in order. The order counts: a modifier or Caps Lock code must come
        // before the letter or symbol it changes. A character with no entry, such as a space, a
        // bracket or a newline, gives null from a map lookup. A new shifted symbol must use its
        // base key's code with 458977 in front, and a new uppercase letter must use 458809, then
        // the letter code, then 458809 again, so the layout stays the same.
        mapOf(
            // 数字
            "0" to intArrayOf(458791),
            "1" to intArrayOf(458782),
            "2" to intArrayOf(458783),
            "3" to intArrayOf(458784),
            "4" to intArrayOf(458785),
            "5" to intArrayOf(458786),
            "6" to intArrayOf(458787),
            "7" to intArrayOf(458788),
            "8" to intArrayOf(458789),
            "9" to intArrayOf(458790),

            // 特殊字符（需要shift，数字键上的符号）
            "!" to intArrayOf(458977, 458782),
            "@" to intArrayOf(458977, 458783),
            "#" to intArrayOf(458977, 458784),
            "$" to intArrayOf(458977, 458785),
            "%" to intArrayOf(458977, 458786),
            "^" to intArrayOf(458977, 458787),
            "&" to intArrayOf(458977, 458788),
            "*" to intArrayOf(458977, 458789),
            "(" to intArrayOf(458977, 458790),
            ")" to intArrayOf(458977, 458791),

            // 英文字母
            "a" to intArrayOf(458756),
            "b" to intArrayOf(458757),
            "c" to intArrayOf(458758),
            "d" to intArrayOf(458759),
            "e" to intArrayOf(458760),
            "f" to intArrayOf(458761),
            "g" to intArrayOf(458762),
            "h" to intArrayOf(458763),
            "i" to intArrayOf(458764),
            "j" to intArrayOf(458765),
            "k" to intArrayOf(458766),
            "l" to intArrayOf(458767),
            "m" to intArrayOf(458768),
            "n" to intArrayOf(458769),
            "o" to intArrayOf(458770),
            "p" to intArrayOf(458771),
            "q" to intArrayOf(458772),
            "r" to intArrayOf(458773),
            "s" to intArrayOf(458774),
            "t" to intArrayOf(458775),
            "u" to intArrayOf(458776),
            "v" to intArrayOf(458777),
            "w" to intArrayOf(458778),
            "x" to intArrayOf(458779),
            "y" to intArrayOf(458780),
            "z" to intArrayOf(458781),

            // 大写字母（大写锁定 + 字母 + 大写锁定）
            "A" to intArrayOf(458809, 458756, 458809),
            "B" to intArrayOf(458809, 458757, 458809),
            "C" to intArrayOf(458809, 458758, 458809),
            "D" to intArrayOf(458809, 458759, 458809),
            "E" to intArrayOf(458809, 458760, 458809),
            "F" to intArrayOf(458809, 458761, 458809),
            "G" to intArrayOf(458809, 458762, 458809),
            "H" to intArrayOf(458809, 458763, 458809),
            "I" to intArrayOf(458809, 458764, 458809),
            "J" to intArrayOf(458809, 458765, 458809),
            "K" to intArrayOf(458809, 458766, 458809),
            "L" to intArrayOf(458809, 458767, 458809),
            "M" to intArrayOf(458809, 458768, 458809),
            "N" to intArrayOf(458809, 458769, 458809),
            "O" to intArrayOf(458809, 458770, 458809),
            "P" to intArrayOf(458809, 458771, 458809),
            "Q" to intArrayOf(458809, 458772, 458809),
            "R" to intArrayOf(458809, 458773, 458809),
            "S" to intArrayOf(458809, 458774, 458809),
            "T" to intArrayOf(458809, 458775, 458809),
            "U" to intArrayOf(458809, 458776, 458809),
            "V" to intArrayOf(458809, 458777, 458809),
            "W" to intArrayOf(458809, 458778, 458809),
            "X" to intArrayOf(458809, 458779, 458809),
            "Y" to intArrayOf(458809, 458780, 458809),
            "Z" to intArrayOf(458809, 458781, 458809),

            // 常用符号
            "-" to intArrayOf(458797),
            "=" to intArrayOf(458798),
            "\\" to intArrayOf(458801),
            ";" to intArrayOf(458803),
            "'" to intArrayOf(458804),
            "`" to intArrayOf(458805),
            "," to intArrayOf(458806),
            "." to intArrayOf(458807),
            "/" to intArrayOf(458808),
            "_" to intArrayOf(458977, 458797),
            "+" to intArrayOf(458977, 458798),
            "|" to intArrayOf(458977, 458801),
            ":" to intArrayOf(458977, 458803),
            "\"" to intArrayOf(458977, 458804),
            "~" to intArrayOf(458977, 458805),
            "<" to intArrayOf(458977, 458806),
            ">" to intArrayOf(458977, 458807),
            "?" to intArrayOf(458977, 458808)
        )
    }
}
