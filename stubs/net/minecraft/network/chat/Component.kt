// Stand-in for Minecraft's chat text (the game is not served by any registry here): literal and
// translatable text with a style. Translatable text resolves through the lang files on the
// classpath, with its arguments, when its string is read.
package net.minecraft.network.chat

import net.minecraft.ChatFormatting
import net.minecraft.locale.Language

data class Component(
    val text: String,
    val key: String?,
    val args: List<Any?>,
    val style: Style,
) {
    val string: String
        get() = if (key == null) text
        else Language.getInstance().getOrDefault(key)
            .format(*args.map { if (it is Component) it.string else it }.toTypedArray())

    fun withStyle(style: Style) = copy(style = style)

    companion object {
        @JvmStatic
        fun literal(text: String) = Component(text, null, emptyList(), Style.EMPTY)

        @JvmStatic
        fun translatable(key: String, vararg args: Any?) = Component("", key, args.toList(), Style.EMPTY)

        @JvmStatic
        fun empty() = literal("")
    }
}

/** Text style; only the colour is kept. */
data class Style(val color: Int? = null) {
    fun applyFormat(format: ChatFormatting) = copy(color = format.color)

    companion object {
        @JvmField
        val EMPTY = Style()
    }
}
