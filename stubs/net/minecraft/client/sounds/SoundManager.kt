// Stand-in for the game's sound engine (the game is not served by any registry here): sounds are
// recorded, not played, for the host to print.
package net.minecraft.client.sounds

import net.minecraft.client.resources.sounds.SimpleSoundInstance

class SoundManager {
    val played = mutableListOf<SimpleSoundInstance>()

    fun play(sound: SimpleSoundInstance) {
        played += sound
    }
}
