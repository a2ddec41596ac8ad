// Stand-in for Minecraft's namespaced resource id (the game is not served by any registry here).
package net.minecraft.resources

data class Identifier(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        @JvmStatic
        fun fromNamespaceAndPath(namespace: String, path: String) = Identifier(namespace, path)

        /** "ns:path", or a bare path in the "minecraft" namespace. */
        @JvmStatic
        fun parse(id: String): Identifier {
            val parts = id.split(':', limit = 2)
            return if (parts.size == 2) Identifier(parts[0], parts[1]) else Identifier("minecraft", id)
        }
    }
}
