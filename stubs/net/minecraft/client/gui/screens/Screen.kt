// Stand-in for Minecraft's screen base class (the game is not served by any registry here).
package net.minecraft.client.gui.screens

import net.minecraft.network.chat.Component

open class Screen(val title: Component)
