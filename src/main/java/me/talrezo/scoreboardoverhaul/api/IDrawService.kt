package me.talrezo.scoreboardoverhaul.api

import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import org.joml.Vector4i

/**
 * Platform-side drawing for one frame. Colours are ARGB ints.
 */
interface IDrawService {
  val lineHeight: Int

  fun width(text: Component): Int

  fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int)

  fun drawText(text: Component, x: Int, y: Int, color: Int, shadow: Boolean)

  /**
   * Draws the texture stretched over the rectangle, keeping its corners: the border (left, top,
   * right, bottom, in texture pixels) is drawn unscaled, the edges and middle stretched. The
   * color tints it.
   */
  fun drawNineSlice(
    texture: Identifier, x: Int, y: Int, width: Int, height: Int,
    textureWidth: Int, textureHeight: Int, border: Vector4i, color: Int,
  )

  /**
   * Moves the origin to (x, y) and scales what follows, until popTransform.
   */
  fun pushTransform(x: Float, y: Float, scale: Float)

  fun popTransform()
}
