// The example: a server breaks a player's diamond sword, then a client draws what the hand holds.
package example;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;

public final class Main {
    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        ItemStack held = breakInHand(server, new Player(new ServerLevel()), new ItemStack(Items.DIAMOND_SWORD));
        System.out.println("Main hand: " + held.getCount() + " x " + held.typeHolder().key() + " named " + held.getHoverName().getString());
        held.get(DataComponents.LORE).lines().forEach(line -> System.out.println("Lore: " + line.getString()));
        look(new Minecraft(new ClientPacketListener(server.registryAccess())), held).forEach(System.out::println);
    }

    public static ItemStack breakInHand(MinecraftServer server, Player player, ItemStack stack) {
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        server.execute(() -> stack.hurtAndBreak(stack.getMaxDamage(), player, EquipmentSlot.MAINHAND));
        server.runServer();
        return player.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public static List<String> look(Minecraft client, ItemStack stack) {
        List<String> look = new ArrayList<>();
        client.execute(() -> {
            ItemModelResolver resolver = new ItemModelResolver();
            resolver.updateForTopItem(stack);
            look.add("Model drawn: " + resolver.models);
            stack.getTooltipLines(null, null, null).forEach(line -> look.add("Tooltip: " + line.getString() + (line.style() == null ? "" : " (" + line.style() + ")")));
        });
        client.runTick(true);
        return look;
    }
}
