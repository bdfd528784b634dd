/*
 * Hands RegistryContext the server's registry access and lets it invoke runServer, so the entire
 * server loop runs inside whatever context RegistryContext establishes.
 */
package dev.pelletec.keepmysword.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.pelletec.keepmysword.item.RegistryContext;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MinecraftServer.class)
public abstract class ServerContextMixin {
    @WrapMethod(method = "runServer")
    private void kms$registryContext(Operation<Void> original) {
        RegistryContext.runServer(((MinecraftServer) (Object) this).registryAccess(), original::call);
    }
}
