// Stand-in for the client's world (the game is not served by any registry here): its scoreboard.
package net.minecraft.client.multiplayer

import net.minecraft.world.scores.Scoreboard

class ClientLevel {
    val scoreboard = Scoreboard()
}
