/*
 * Lets a Rect in JSON be either a single number or the full object of four sides. Decoding reads
 * the raw JSON tree first to tell the two apart, while encoding always writes the full object, so
 * a config holding 4 is saved back with left, top, right and bottom all set to 4.
 */
package me.talrezo.scoreboardoverhaul.common.config

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

object RectSerializer : KSerializer<Rect> {

    private val base = Rect.serializer()

    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildSerialDescriptor(Rect::class.java.name, PolymorphicKind.SEALED)

    override fun deserialize(decoder: Decoder): Rect {
        // Only JSON input works, since the tree is needed to see which form was given; other
        // decoders fail here.
        require(decoder is JsonDecoder)

        val tree = decoder.decodeJsonElement()
        // a bare number sets all four sides
        if (tree is JsonPrimitive && tree.intOrNull != null) {
            return Rect(tree.int)
        }

        return decoder.json.decodeFromJsonElement<Rect>(base, tree)
    }

    override fun serialize(encoder: Encoder, value: Rect) {
        base.serialize(encoder, value)
    }
}
