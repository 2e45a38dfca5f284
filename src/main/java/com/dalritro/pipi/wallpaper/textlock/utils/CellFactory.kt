/*
 * Keeps the nine texts of the 3x3 lock grid, stored as a JSON string list through SPUtils, and
 * builds positioned Cell objects that carry them. textList loads lazily on first access. setText
 * changes it in place and writes the whole list back. createCells spaces the cell centers evenly
 * inside the borders and gives each cell the text at its index.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import unnamed.Cell
import unnamed.StringCrypto

object CellFactory {



    val textList by lazy {
        loadTexts()
    }

    /**
     * An index past the end of the list gives an empty string, so a shorter stored list still
     * yields nine cells.
     */
    private fun textAt(i: Int): String {
        if(i < textList.size) {
            return textList[i]
        } else {
            return ""
        }
    }

    private val listKey = StringCrypto.decrypt("")

    private fun saveTextList() {
        SPUtils.getInstance().put(listKey, GsonUtils.toJson(textList))
    }

    private fun loadTexts(): MutableList<String> {
        val json = SPUtils.getInstance().getString(listKey)

        // An empty stored value and a JSON parse failure both fall back to the same nine decrypted
        // default texts.
        val textList = try {
            if(TextUtils.isEmpty(json)) {
                mutableListOf(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            } else {
                GsonUtils.fromJson<MutableList<String>>(json, GsonUtils.getListType(String::class.java))
            }
        } catch (e: Exception) {
            mutableListOf(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }


        return textList
    }

    /**
     * An index at or beyond the list size is ignored, and nothing is saved.
     */
    fun setText(index: Int, text: String) {
        if(index < textList.size) {
            textList[index] = text
            saveTextList()
        }
    }

    fun createCells(wholeWidth: Int, wholeHeight: Int, leftBorder: Int, rightBorder: Int, topBorder: Int, bottomBorder: Int): List<Cell> {
        // For example, with a width of 1080 and borders of 60, the interval is 960 / 8 = 120.
        // Column centers fall at 180, 540 and 900, and the interval also serves as the radius.
        val contentWidthInterval = (wholeWidth - leftBorder - rightBorder)/ 8f
        val contentHeightInterval = (wholeHeight - topBorder - bottomBorder)/ 8f

        val cells = ArrayList<Cell>()
        // 3x3 grid: each cell center sits at (3 * index + 1) eighths of the content area
        for (i in 0 until 9) {
            // For example, index 5 gives column 2 and row 1, so cells are numbered row by row.
            val column = i.rem(3)
            val row = i.div(3)

            cells.add(
                Cell(
                    i,
                    column,
                    row,
                    leftBorder + (column * 3 +1) * contentWidthInterval,
                    topBorder + (row * 3 +1) * contentHeightInterval,
                    contentWidthInterval,
                    text = textAt(i)
                )
            )
        }

        return cells
    }
}
