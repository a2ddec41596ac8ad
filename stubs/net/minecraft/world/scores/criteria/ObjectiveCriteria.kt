// Stand-in for how an objective's scores render (the game is not served by any registry here).
package net.minecraft.world.scores.criteria

class ObjectiveCriteria {
    enum class RenderType {
        INTEGER,
        HEARTS,
    }
}
