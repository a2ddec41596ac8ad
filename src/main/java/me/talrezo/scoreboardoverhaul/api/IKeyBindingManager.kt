package me.talrezo.scoreboardoverhaul.api

/**
 * Platform-side registration of key binds.
 */
interface IKeyBindingManager {

    /**
     * Registers a key bind with the given translation key, default key code
     * (using [KeyCode]), and category.
     */
    fun registerKey(translationKey: String, code: KeyCode, category: String): IKeyBinding

}
