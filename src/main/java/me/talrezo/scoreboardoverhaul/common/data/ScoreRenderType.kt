/*
 * Turns an integer score into a chat Component through a closed set of render styles, each
 * overriding format. Number and Hearts apply a style that by default is built from their
 * formatting, while Fixed and Blank ignore the value.
 */
package me.talrezo.scoreboardoverhaul.common.data

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style

/**
 * Above this count, hearts become a numeric label, which bounds the length of the repeated string.
 */
private const val MAX_REPEATED_HEARTS = 1024

sealed class ScoreRenderType {
    abstract fun format(value: Int, isExpanded: Boolean): Component

    data class Number(
        val formatting: ChatFormatting = ChatFormatting.RED,
        val style: Style = Style.EMPTY.applyFormat(formatting)
    ) : ScoreRenderType() {
        override fun format(value: Int, isExpanded: Boolean): Component {
            // Expanded values use grouped digits. Otherwise integer division truncates, so
            // 1,999,999 gives 1M and 1,500 gives 1K, while negative values stay unabbreviated.
            val number = if (isExpanded) "%,d".format(value)
            else when {
                value >= 1_000_000 -> "${value/1_000_000}M"
                value >= 1_000 -> "${value/1_000}K"
                else -> value.toString()
            }
            return Component.literal(number).withStyle(style)
        }
    }

    data class Hearts(
        val formatting: ChatFormatting = ChatFormatting.RED,
        val style: Style = Style.EMPTY.applyFormat(formatting)
    ) : ScoreRenderType() {
        override fun format(value: Int, isExpanded: Boolean): Component {
            // Negative values give an empty string, and 1025 gives "1,025♥".
            val hearts = if (value > MAX_REPEATED_HEARTS) "%,d\u2665".format(value)
            else "\u2665".repeat(value.coerceAtLeast(0))
            return Component.literal(hearts).withStyle(style)
        }
    }

    data class Fixed(
        val text: Component
    ) : ScoreRenderType() {
        override fun format(value: Int, isExpanded: Boolean) = text
    }

    data object Blank : ScoreRenderType() {
        override fun format(value: Int, isExpanded: Boolean): Component = Component.empty()
    }
}
