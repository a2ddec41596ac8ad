// Stand-in for the debug screen (F3) state (the game is not served by any registry here).
package net.minecraft.client.gui.components

class DebugScreenOverlay {
    private var show = false

    fun showDebugScreen() = show

    fun toggleOverlay() {
        show = !show
    }
}
