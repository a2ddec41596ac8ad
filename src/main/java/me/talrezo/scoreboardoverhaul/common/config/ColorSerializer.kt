/*
 * Reads and writes java.awt.Color as a hex string with an optional leading '#', where 4 and 8
 * digit forms put alpha first (AARRGGBB).
 */
package me.talrezo.scoreboardoverhaul.common.config

import java.awt.Color

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ColorSerializer : KSerializer<Color> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(Color::class.java.name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Color {
        val str = decoder.decodeString().removePrefix("#")
        val hasAlpha = str.length == 4 || str.length == 8
        // Three or four digits are shorthand: each digit stands for two, so "#8f00" is "#88ff0000".
        val hex = if (str.length == 3 || str.length == 4) str.map { "$it$it" }.joinToString("") else str

        // Without alpha, Color ignores the top byte and makes the color opaque, so "#fff" becomes
        // ffffff at full alpha.
        return Color(hex.toUInt(16).toInt(), hasAlpha)
    }

    override fun serialize(encoder: Encoder, value: Color) {
        // rgb is ARGB and is negative when alpha is high; going through UInt keeps the sign off,
        // so opaque white is written as "#ffffffff".
        val hex = value.rgb.toUInt().toString(16).padStart(8, '0')
        encoder.encodeString("#$hex")
    }

}
