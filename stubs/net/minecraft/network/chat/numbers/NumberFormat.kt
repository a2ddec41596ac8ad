// Stand-in for the number formats of scores (the game is not served by any registry here): blank
// shows nothing, fixed shows its text.
package net.minecraft.network.chat.numbers

import net.minecraft.network.chat.Component

interface NumberFormat

object BlankFormat : NumberFormat

class FixedFormat(val value: Component) : NumberFormat
