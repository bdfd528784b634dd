/*
 * Marks the NeoForge mod entry class under the shared identifier; no body.
 */
package dev.pelletec.keepmysword.neoforge;

import dev.pelletec.keepmysword.KeepMySword;
import net.neoforged.fml.common.Mod;

@Mod(KeepMySword.MOD_ID)
public final class KeepMySwordNeoForge {
}
