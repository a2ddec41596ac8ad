// Stand-ins for the game window's GUI size and key codes (the game is not served by any registry
// here).
package com.mojang.blaze3d.platform

class Window(val guiScaledWidth: Int, val guiScaledHeight: Int)

object InputConstants {
    @JvmField
    val UNKNOWN = Key(-1)

    class Key(val value: Int)
}
