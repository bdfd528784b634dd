/*
 * Wraps each client tick so that code running inside it gets the connection's registry access from
 * RegistryContext.current().
 */
package dev.pelletec.keepmysword.client.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.pelletec.keepmysword.item.RegistryContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Minecraft.class)
public abstract class ClientContextMixin {
    @WrapMethod(method = "runTick")
    private void kms$registryContext(boolean render, Operation<Void> original) {
        ClientPacketListener connection = ((Minecraft) (Object) this).getConnection();
        // Without a connection, null is passed. RegistryContext.call then leaves the thread's
        // existing scope untouched, so current() falls back to whatever was already set.
        RegistryContext.call(connection == null ? null : connection.registryAccess(), () -> {
            original.call(render);
            return null;
        });
    }
}
