// Stand-in for the client's player (the game is not served by any registry here).
package net.minecraft.client.player

import net.minecraft.world.scores.PlayerTeam

class LocalPlayer(val scoreboardName: String) {
    var team: PlayerTeam? = null
}
