/*
 * Implements Fabric's ModInitializer with an empty onInitialize, so initialization performs no
 * setup.
 */
package dev.pelletec.keepmysword.fabric;

import net.fabricmc.api.ModInitializer;

public final class KeepMySwordFabric implements ModInitializer {
    @Override
    public void onInitialize() {
    }
}
