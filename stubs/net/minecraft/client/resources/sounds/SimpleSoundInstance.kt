// Stand-in for a sound to play (the game is not served by any registry here).
package net.minecraft.client.resources.sounds

import net.minecraft.sounds.SoundEvent

class SimpleSoundInstance(val sound: SoundEvent, val pitch: Float, val volume: Float) {
    companion object {
        /** A sound heard the same wherever the player is, such as a menu click. */
        @JvmStatic
        fun forUI(sound: SoundEvent, pitch: Float, volume: Float) = SimpleSoundInstance(sound, pitch, volume)
    }
}
