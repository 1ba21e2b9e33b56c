package cn.i4.frame.utils.security

import o0O0O0o0.OooO00o_2

/**
 * Type token so the JSON parser keeps the generic list element type.
 */
class GestureListTypeToken : OooO00o_2<MutableList<SecurityVerify.GestureMethod>>() {
}
