/*
 * Stores gesture lock entries per user as one JSON list under a single key-value entry. Every
 * change reloads that whole list, edits it and writes it back.
 */
package cn.i4.frame.utils.security

import androidx.annotation.Keep
import app.common.formatDate
import app.device.MmkvHolder
import util.JsonParser

object SecurityVerify {

    var maxAttempts: Int = 5

    fun findGestureMethod(userId: Int): GestureMethod? {
        return loadGestureMethods().find { it.userId == userId && it.gesture.isNotEmpty() }
    }

    /**
     * Returns a new empty list when nothing is stored or parsing fails, so callers can always edit
     * and save the result.
     */
    fun loadGestureMethods(): MutableList<GestureMethod> {
        val mmkv = MmkvHolder.mmkv
        val json = mmkv.getString("GestureLockPwd", null).orEmpty()
        if (json.isEmpty()) return mutableListOf()
        return try {
            JsonParser.fromJson(json, GestureListTypeToken().type) ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /**
     * The gesture is stored as the list's toString text, so [1, 4, 7] becomes "[1, 4, 7]"; an
     * update keeps the entry's remaining count and date.
     */
    fun saveGesture(userId: Int, gesture: List<*>) {
        val methods = loadGestureMethods()
        val method = methods.find { it.userId == userId }
        if (method != null) {
            // 更新
            method.gesture = gesture.toString()
        } else {
            // 新增
            methods.add(GestureMethod(userId = userId, gesture = gesture.toString()))
        }
        // 保存
        MmkvHolder.mmkv.putString("GestureLockPwd", JsonParser.toJson(methods))
    }

    /** Attempts left today for this user's gesture; the count returns to 4 on another day. */
    fun saveRemaining(userId: Int, remaining: Int) {
        val methods = loadGestureMethods()
        // A user without a saved gesture entry is left unchanged.
        val method = methods.find { it.userId == userId } ?: return
        method.remainingCount = remaining
        method.lastLockedDate = formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
        MmkvHolder.mmkv.putString("GestureLockPwd", JsonParser.toJson(methods))
    }

    fun removeGesture(userId: Int) {
        val methods = loadGestureMethods()
        methods.removeAll { it.userId == userId }
        MmkvHolder.mmkv.putString("GestureLockPwd", JsonParser.toJson(methods))
    }

    @Keep
    data class GestureMethod(
        val userId: Int,
        var gesture: String,
        var remainingCount: Int = 4,
        var lastLockedDate: String = "", // 用于记录锁定日期
    ) {
        /**
         * The stored count is valid only on the day it was saved: a count of 2 saved today reads
         * as 2, but read on a later day it gives 4.
         */
        val remaining: Int
            get() {
                val todayDate = formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
                return if (lastLockedDate == todayDate) {
                    remainingCount
                } else {
                    4 // 每日还原
                }
            }
    }

}
