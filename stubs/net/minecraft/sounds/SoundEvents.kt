// Stand-in for the game's sound ids (the game is not served by any registry here).
package net.minecraft.sounds

import net.minecraft.resources.Identifier

class SoundEvent(val location: Identifier)

object SoundEvents {
    @JvmField
    val NOTE_BLOCK_PLING = SoundEvent(Identifier("minecraft", "block.note_block.pling"))
}
