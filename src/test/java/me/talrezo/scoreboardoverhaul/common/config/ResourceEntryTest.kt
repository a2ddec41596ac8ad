/*
 * Decodes one ResourceEntry with the shared json instance and checks its priority, its title
 * pattern and its frame fields, including a border given as one number and a width and title
 * texture left out of the JSON.
 */
package me.talrezo.scoreboardoverhaul.common.config

import me.talrezo.scoreboardoverhaul.common.utils.json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ResourceEntryTest {
    @Test
    fun `an entry decodes its frames, a bare number rect giving all four sides`() {
        val entry = json.decodeFromString<ResourceEntry>("""{"priority": 3, "matchTitle": "a.b",
            "frame": {"texture": "ns:frame.png", "border": 4, "padding": {"left": 1, "top": 2, "right": 3, "bottom": 5}}}""")

        assertEquals(3, entry.priority)
        // The title pattern matches anywhere in the title but takes its dot literally, because an
        // unescaped a.b would also match "axb".
        assertEquals(true, entry.matchTitleRegex!!.containsMatchIn("xa.by"))
        assertEquals(false, entry.matchTitleRegex!!.containsMatchIn("axb"))
        assertEquals(listOf(4, 4, 4, 4), entry.frame.border.vec.let { listOf(it.x, it.y, it.z, it.w) })
        assertEquals(listOf(1, 2, 3, 5), entry.frame.padding.let { listOf(it.left, it.top, it.right, it.bottom) })
        assertEquals("ns:frame.png", entry.frame.texture)
        assertEquals(null, entry.title.texture)
        // No width is in the JSON, so 32 here is the default.
        assertEquals(32, entry.frame.width)
    }
}
