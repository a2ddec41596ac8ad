/*
 * Implements IDrawService over the client font and the GuiGraphics of the frame being drawn.
 * HudCallbackImpl sets graphics just before each render callback, so drawing calls work only
 * inside that callback. Text sizes come from the font, and a nine-slice frame is made from nine
 * blits.
 */
package me.talrezo.scoreboardoverhaul.impl

import me.talrezo.scoreboardoverhaul.api.IDrawService
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import org.joml.Vector4i

/**
 * Draws on the GuiGraphics of the frame being rendered, which HudCallbackImpl sets.
 */
object DrawService : IDrawService {
    /**
     * This is lateinit, so reading it before the first render callback throws.
     */
    lateinit var graphics: GuiGraphics

    /**
     * Fetched from Minecraft.getInstance() on each use rather than stored.
     */
    private val font get() = Minecraft.getInstance().font

    override val lineHeight: Int
        get() = font.lineHeight

    override fun width(text: Component) = font.width(text)

    override fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) = graphics.fill(x1, y1, x2, y2, color)

    override fun drawText(text: Component, x: Int, y: Int, color: Int, shadow: Boolean) {
        graphics.drawString(font, text, x, y, color, shadow)
    }

    override fun drawNineSlice(
        texture: Identifier, x: Int, y: Int, width: Int, height: Int,
        textureWidth: Int, textureHeight: Int, border: Vector4i, color: Int,
    ) {
        // Columns and rows: the left/top border, the stretched middle, the right/bottom border.
        val xs = intArrayOf(x, x + border.x, x + width - border.z)
        // The middle takes what the two borders leave: a width of 100 with borders 4 and 4 gives a
        // middle 92 wide.
        val widths = intArrayOf(border.x, width - border.x - border.z, border.z)
        val us = intArrayOf(0, border.x, textureWidth - border.z)
        // For a texture 16 wide with borders 4 and 4, the source columns start at 0, 4 and 12 and
        // are 4, 8 and 4 wide. The 8-wide middle is stretched over the 92-wide middle column.
        val uWidths = intArrayOf(border.x, textureWidth - border.x - border.z, border.z)
        val ys = intArrayOf(y, y + border.y, y + height - border.w)
        val heights = intArrayOf(border.y, height - border.y - border.w, border.w)
        val vs = intArrayOf(0, border.y, textureHeight - border.w)
        val vHeights = intArrayOf(border.y, textureHeight - border.y - border.w, border.w)
        // There is one blit per cell. The corners have equal source and target sizes, so they stay
        // unscaled.
        for (column in 0..2) for (row in 0..2) {
            graphics.blit(
                texture, xs[column], ys[row], us[column].toFloat(), vs[row].toFloat(),
                widths[column], heights[row], uWidths[column], vHeights[row], textureWidth, textureHeight, color,
            )
        }
    }

    override fun pushTransform(x: Float, y: Float, scale: Float) {
        // The translation comes before the scale, so (x, y) is in GUI pixels and everything drawn
        // afterwards is scaled about that point.
        graphics.pose().pushMatrix().translate(x, y).scale(scale)
    }

    override fun popTransform() {
        // Each pushTransform needs one matching pop, which HudRenderer makes at the end of render.
        graphics.pose().popMatrix()
    }
}
