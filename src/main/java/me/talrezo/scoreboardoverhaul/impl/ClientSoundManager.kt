/*
 * Plays the update sound as a note block pling, a UI sound sent through the client's sound
 * manager.
 */
package me.talrezo.scoreboardoverhaul.impl

import me.talrezo.scoreboardoverhaul.api.ISoundManager
import net.minecraft.client.Minecraft
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.sounds.SoundEvents

class ClientSoundManager : ISoundManager {
    override fun playUpdateSound(volume: Float) {
        // forUI takes pitch before volume, so the pitch stays at 1 and the given volume sets the
        // loudness.
        Minecraft.getInstance().soundManager.play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING, 1f, volume))
    }
}
