// Stand-in for Fabric Loader's client entrypoint type (Fabric is not served by any registry
// here). The example host calls it as Fabric would.
package net.fabricmc.api

interface ClientModInitializer {
    fun onInitializeClient()
}
