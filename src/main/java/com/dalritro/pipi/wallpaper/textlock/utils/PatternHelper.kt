/*
 * Runs a two-step pattern setup and a pattern unlock check, keeping state between calls. During
 * setup, the first valid draw is remembered and the second must match it; on a match the pattern
 * is encrypted with AesCipher and stored in SPUtils. During unlock, the stored pattern is loaded
 * and decrypted, compared with the drawn one, and failures are counted up to MAX_ATTEMPTS. Each
 * validate call sets hintText and the result flags, and most outcomes are also reported through
 * the callback.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import unnamed.AesCipher
import unnamed.ClickCallback
import unnamed.StringCrypto

/**
 * 手势密码的设置与校验
 */
class PatternHelper {
    companion object {
        /**
         * SPUtils key for the encrypted pattern; it lives in the companion, so every instance
         * reads and writes the same entry.
         */
        private val savedPatternKey = StringCrypto.decrypt("")
        //最小连线个数
        const val MIN_POINTS = 2
        //最多输错次数
        const val MAX_ATTEMPTS = 5
    }

    private val hintDrawFirst = StringCrypto.decrypt("")
    private val hintDrawSecondOk = StringCrypto.decrypt("")
    private val hintUnlockOk = StringCrypto.decrypt("")
    private val hintMinSize = String.format(StringCrypto.decrypt(""), MIN_POINTS)
    private val hintDrawSecondError = StringCrypto.decrypt("")

    var  drawCompleted = false
        private set
    var  secondMatched = false
        private set

    var  unlockSuccess = false
    var unlockFinished = false

    private var errorCount: Int = 0
    private var firstPattern: String? = null
    private var storedPattern: String? = null

    var hintText: String? = null
        private set

    /**
     * Patterns are compared as List.toString text, e.g. [0, 4, 8] becomes "[0, 4, 8]", so the
     * order of points matters.
     */
    private fun patternToString(pattern: List<Int>): String {
        return pattern.toString()
    }

    private fun loadSavedPattern(): String? {
        val encryData = SPUtils.getInstance()?.getString(savedPatternKey)
        // Decrypts only when a string was read; a null read gives null.
        return encryData?.let { AesCipher.decrypt(it) }
    }

    private fun formatRemainingHint(): String {
        return String.format(StringCrypto.decrypt(""), remainingAttempts)
    }
    private fun saveLockPattern(pattern: String?) {
        Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        val encryData: String? = AesCipher.encrypt(pattern!!)
        SPUtils.getInstance().put(savedPatternKey, encryData)
    }
    /**
     * Clamped at zero, e.g. errorCount 3 gives 2, and 5 or more gives 0.
     */
    private val remainingAttempts: Int
        get() = if (errorCount < MAX_ATTEMPTS) {
            MAX_ATTEMPTS - errorCount
        } else {
            0
        }

    fun validateForChecking(pattern: List<Int>?,click: ClickCallback = {}) {
        unlockSuccess = false
        // A draw that is too short counts as a failed attempt but fires no callback.
        if (pattern == null || pattern.size < MIN_POINTS) {
            errorCount++
            unlockFinished = errorCount >= MAX_ATTEMPTS
            hintText = formatRemainingHint()
            return
        }
        storedPattern = loadSavedPattern()
        Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""))

        // If no pattern is stored, or it is empty, every attempt fails.
        if (TextUtils.isEmpty(storedPattern) || storedPattern != patternToString(pattern)) {
            errorCount++
            unlockFinished = errorCount >= MAX_ATTEMPTS
            hintText = formatRemainingHint()
            click(LockViewState.ERROR_UNLOCK)
        } else {
            hintText = hintUnlockOk
            unlockSuccess = true
            unlockFinished = true
            click(LockViewState.FINISH_UNLOCK)
        }
    }

    fun validateForSetting(pattern: List<Int>?,click: ClickCallback = {}) {
        drawCompleted = false
        secondMatched = false
        if (pattern == null || pattern.size < MIN_POINTS) {
            hintText = hintMinSize
            return
        }
        // isEmpty treats both null and "" as having no first draw, so setup starts over after
        // reset().
        if (TextUtils.isEmpty(firstPattern)) {
            firstPattern = patternToString(pattern)
            hintText = hintDrawFirst
            drawCompleted = true
            click(LockViewState.FINISH_DRAW_LINE_FOR_FIRST)
        } else {
            if (firstPattern == patternToString(pattern)) {
                hintText = hintDrawSecondOk
                saveLockPattern(firstPattern)
                drawCompleted = true
                secondMatched = true
                click(LockViewState.FINISH_DRAW_LINE_FOR_SECOND)
            } else {
                // firstPattern is kept on a mismatch, so the next draw is compared against the
                // same first pattern.
                hintText = hintDrawSecondError
                click(LockViewState.ERROR_DRAW_LINE_FOR_SECOND)
            }
        }
    }

    /**
     * Leaves hintText and the saved pattern untouched.
     */
    fun reset() {
        errorCount = 0
        firstPattern = ""
        drawCompleted = false
        secondMatched = false
        unlockSuccess = false
        unlockFinished = false
    }
}
