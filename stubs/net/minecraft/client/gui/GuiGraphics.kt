// Stand-in for the game's GUI drawing (the game is not served by any registry here): nothing is
// rendered; each call is recorded in screen coordinates, after the pose's translation and scale,
// for the host to print.
package net.minecraft.client.gui

import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import org.joml.Matrix3x2fStack
import org.joml.Vector2f

class GuiGraphics {
    val calls = mutableListOf<String>()
    private val pose = Matrix3x2fStack(16)

    fun pose() = pose

    fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        calls += "fill ${at(x1, y1)} to ${at(x2, y2)} ${hex(color)}"
    }

    fun drawString(font: Font, text: Component, x: Int, y: Int, color: Int, shadow: Boolean): Int {
        val shown = text.style.color?.let { it or 0xFF000000.toInt() } ?: color
        calls += "text \"${text.string}\" at ${at(x, y)} ${hex(shown)}" + (if (shadow) " shadow" else "")
        return x + font.width(text)
    }

    fun blit(
        texture: Identifier, x: Int, y: Int, u: Float, v: Float, width: Int, height: Int,
        uWidth: Int, vHeight: Int, textureWidth: Int, textureHeight: Int, color: Int,
    ) {
        calls += "blit $texture ${at(x, y)} to ${at(x + width, y + height)} from ${u.toInt()},${v.toInt()} " +
            "size ${uWidth}x$vHeight of ${textureWidth}x$textureHeight ${hex(color)}"
    }

    private fun at(x: Int, y: Int) = pose.transformPosition(Vector2f(x.toFloat(), y.toFloat())).let { "%.1f,%.1f".format(it.x, it.y) }

    private fun hex(color: Int) = "#%08x".format(color)
}

/** Every character is 6 pixels wide, lines 9 high. */
class Font {
    val lineHeight = 9

    fun width(text: Component) = text.string.length * 6
}
