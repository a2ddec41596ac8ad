/*
 * Checks the text that each ScoreRenderType's format gives a score value, compact or expanded, and
 * for plain numbers also the colour.
 */
package me.talrezo.scoreboardoverhaul.common.data

import net.minecraft.network.chat.Component
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ScoreRenderTypeTest {
    private fun ScoreRenderType.text(value: Int, expanded: Boolean = false) = format(value, expanded).string

    @Test
    fun `numbers are compact at each threshold and expanded in full`() {
        val number = ScoreRenderType.Number()
        // Compact numbers round down, not to the nearest value: 1999 gives 1K and 2,500,000 gives
        // 2M, while a negative value such as -5000 stays in full.
        assertEquals(listOf("999", "1K", "1K", "999K", "2M", "-5000"),
            listOf(999, 1000, 1999, 999_999, 2_500_000, -5000).map { number.text(it) })
        assertEquals("1,999", number.text(1999, expanded = true))
        assertEquals(0xFF5555, number.format(1, false).style.color)
    }

    @Test
    fun `hearts repeat up to the cap, then show the count`() {
        val hearts = ScoreRenderType.Hearts()
        assertEquals("\u2665\u2665\u2665", hearts.text(3))
        // A value up to 1024 becomes that many hearts, one character each; 1025 becomes the count
        // with a grouping comma and one heart, and a negative value gives nothing.
        assertEquals(1024, hearts.text(1024).length)
        assertEquals("1,025\u2665", hearts.text(1025))
        assertEquals("", hearts.text(-2))
    }

    @Test
    fun `fixed and blank ignore the value`() {
        assertEquals("done", ScoreRenderType.Fixed(Component.literal("done")).text(42))
        assertEquals("", ScoreRenderType.Blank.text(42))
    }
}
