package dev.pelletec.keepmysword.item;

import dev.pelletec.keepmysword.fabric.KeepMySwordFabric;
import dev.pelletec.keepmysword.neoforge.KeepMySwordNeoForge;

import example.Main;

import java.util.*;
import java.util.function.Consumer;

import launcher.Launcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.*;

import org.junit.jupiter.api.Test;

import static net.minecraft.core.component.DataComponents.*;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

class KeepMySwordTest {
    private static final MinecraftServer SERVER = new MinecraftServer();
    private final Player player = new Player(new ServerLevel());

    private static void onServer(Runnable task) {
        SERVER.execute(task);
        SERVER.runServer();
    }

    private static ItemStack original(ItemStack carrier) {
        ItemStack[] original = new ItemStack[1];
        onServer(() -> original[0] = SealedItems.originalForRepair(carrier));
        return original[0];
    }

    private static ItemStack sword(int sharpness) {
        ItemStack sword = new ItemStack(DIAMOND_SWORD);
        CompoundTag enchantments = new CompoundTag();
        enchantments.putInt("minecraft:sharpness", sharpness);
        sword.set(ENCHANTMENTS, enchantments);
        return sword;
    }

    private ItemStack breakInHand(ItemStack stack) { return Main.breakInHand(SERVER, player, stack); }

    private ItemStack undecodable() {
        ItemStack carrier = breakInHand(sword(0));
        CompoundTag data = new CompoundTag();
        data.put(CarrierSnapshot.KEY, new CompoundTag());
        SnapshotScope.call(() -> carrier.set(CUSTOM_DATA, CustomData.of(data)));
        return carrier;
    }

    @Test
    void theLoaderStartsTheModWithItsMixinsApplied() {
        Class<?> mod = System.getProperty("loader", "fabric").equals("fabric") ? KeepMySwordFabric.class : KeepMySwordNeoForge.class;
        assertInstanceOf(mod, Launcher.MODS.get("keep_my_sword"));
        assertInstanceOf(SnapshotCache.class, ItemStack.EMPTY);
    }

    @Test
    void aSwordBrokenOnTheServerBecomesACarrierUnlessExcludedOrWithoutRegistries() {
        ItemStack sword = sword(0);
        sword.set(CUSTOM_NAME, Component.literal("Excalibur"));
        assertSame(sword, breakInHand(sword));
        assertTrue(SealedItems.isSealed(sword));
        assertEquals(List.of(1, 1, "Excalibur"), List.of(sword.getCount(), sword.get(MAX_STACK_SIZE), sword.getHoverName().getString()));
        ItemStack original = original(sword);
        assertEquals(List.of(true, 1561, "Excalibur"), List.of(original.is(DIAMOND_SWORD), original.getDamageValue(), original.getHoverName().getString()));
        assertEquals(List.of(MAINHAND), player.equipmentChanges);
        assertTrue(breakInHand(new ItemStack(GOLDEN_SWORD)).isEmpty());
        ItemStack unregistered = sword(0);
        unregistered.hurtAndBreak(1561, player, MAINHAND);
        assertTrue(unregistered.isEmpty());
        List<ItemStack> stacks = new ArrayList<>(List.of(sword(0)));
        onServer(() -> {
            stacks.add(new ItemStack(DIAMOND_SWORD.builtInRegistryHolder(), 1, unregistered.getComponentsPatch()));
            stacks.get(0).applyComponents(unregistered.getComponentsPatch());
        });
        assertTrue(stacks.stream().allMatch(SealedItems::isSealed));
    }

    @Test
    void aCarrierKeepsItsPayloadThroughCustomDataChanges() {
        ItemStack carrier = breakInHand(sword(0));
        Tag payload = carrier.get(CUSTOM_DATA).copyTag().get(CarrierSnapshot.KEY);
        ItemStack other = new ItemStack(RECOVERY_COMPASS);
        other.set(CUSTOM_DATA, CustomData.EMPTY);
        for (Runnable change : List.<Runnable>of(() -> carrier.set(CUSTOM_DATA, CustomData.EMPTY), () -> carrier.remove(CUSTOM_DATA),
                () -> carrier.applyComponents(other.getComponentsPatch()), () -> carrier.applyComponents(other.getComponents()),
                () -> carrier.applyComponentsAndValidate(other.getComponentsPatch()))) {
            change.run();
            assertEquals(payload, carrier.get(CUSTOM_DATA).copyTag().get(CarrierSnapshot.KEY));
        }
    }

    @Test
    void decodeRefusesABrokenSnapshotAndAcceptsAnOlderOne() {
        HolderLookup.Provider registries = SERVER.registryAccess();
        CompoundTag envelope = CarrierSnapshot.encode(sword(0), registries).result().orElseThrow();
        List<String> refusals = List.<Consumer<CompoundTag>>of(tag -> tag.putInt("schema", 2), tag -> tag.remove("data_version"),
            tag -> tag.putInt("data_version", VersionSupport.dataVersion() + 1), tag -> tag.remove("chunks"),
            tag -> ((ListTag) tag.get("chunks")).add(IntTag.valueOf(1)), tag -> ((ListTag) tag.get("chunks")).add(StringTag.valueOf("A".repeat(16_001))),
            tag -> tag.putAll(CarrierSnapshot.encode(breakInHand(sword(0)), registries).result().orElseThrow())).stream().map(change -> {
                CompoundTag changed = envelope.copy();
                change.accept(changed);
                return CarrierSnapshot.decode(changed, registries).error().get();
            }).toList();
        assertEquals(List.of("Unrecognized item snapshot", "Unrecognized item snapshot", "Item snapshot is from an unsupported version",
            "Missing item snapshot", "Invalid snapshot chunk", "Item snapshot too large", "Invalid original item"), refusals);
        envelope.putInt("data_version", VersionSupport.dataVersion() - 100);
        assertTrue(CarrierSnapshot.decode(envelope, registries).result().orElseThrow().is(DIAMOND_SWORD));
    }

    @Test
    void registryContextCallRestoresTheOuterContext() {
        HolderLookup.Provider inner = new HolderLookup.Provider() {};
        onServer(() -> {
            assertSame(inner, RegistryContext.call(inner, RegistryContext::current));
            assertSame(SERVER.registryAccess(), RegistryContext.current());
        });
        assertNull(RegistryContext.current());
    }

    @Test
    void anAnvilRepairsOrRenamesACarrierAsItsOriginalButNotAnUndecodableOne() {
        AnvilMenu anvil = new AnvilMenu();
        anvil.inputSlots.setItem(0, breakInHand(sword(0)));
        anvil.inputSlots.setItem(1, new ItemStack(DIAMOND));
        onServer(anvil::createResultInternal);
        assertEquals(1561 - 390, anvil.resultSlots.getItem(0).getDamageValue());
        anvil.inputSlots.setItem(1, ItemStack.EMPTY);
        onServer(() -> anvil.setItemName("Blade"));
        assertTrue(SealedItems.isSealed(anvil.resultSlots.getItem(0)));
        assertEquals("Blade", anvil.resultSlots.getItem(0).getHoverName().getString());
        anvil.inputSlots.setItem(0, sword(0));
        anvil.inputSlots.setItem(1, undecodable());
        onServer(() -> anvil.setItemName("Blade"));
        assertTrue(anvil.resultSlots.getItem(0).isEmpty());
    }

    @Test
    void aGrindstoneMergesCarriersOrStripsOneForItsOriginalsExperienceButNotAnUndecodableOne() {
        GrindstoneMenu grindstone = new GrindstoneMenu();
        List<ItemStack> carriers = List.of(breakInHand(sword(0)), breakInHand(sword(0)), breakInHand(sword(3)));
        onServer(() -> {
            grindstone.repairSlots.setItem(0, carriers.get(0));
            grindstone.repairSlots.setItem(1, carriers.get(1));
        });
        assertEquals(1561 - 78, grindstone.resultSlots.getItem(0).getDamageValue());
        grindstone.repairSlots.setItem(1, ItemStack.EMPTY);
        onServer(() -> grindstone.repairSlots.setItem(0, carriers.get(2)));
        ItemStack result = grindstone.resultSlots.getItem(0);
        assertTrue(SealedItems.isSealed(result));
        assertFalse(original(result).has(ENCHANTMENTS));
        onServer(() -> grindstone.slots.get(2).onTake(player, result));
        assertEquals(3, player.totalExperience);
        grindstone.repairSlots.setItem(0, sword(3));
        ItemStack undecodable = undecodable();
        onServer(() -> grindstone.repairSlots.setItem(1, undecodable));
        assertTrue(grindstone.resultSlots.getItem(0).isEmpty());
    }

    @Test
    void theRepairRecipeCombinesCarriersAndOtherRecipesRefuseThem() {
        RecipeManager recipes = new RecipeManager(List.of(new RecipeHolder<>(new ShapelessRecipe(new ItemStack(DIAMOND), List.of(RECOVERY_COMPASS))),
            new RecipeHolder<>(new RepairItemRecipe())));
        CraftingInput carriers = new CraftingInput(List.of(breakInHand(sword(0)), breakInHand(sword(0))));
        ItemStack[] crafted = new ItemStack[1];
        onServer(() -> crafted[0] = ((RepairItemRecipe) recipes.getRecipeFor(carriers).orElseThrow().value()).assemble(carriers));
        assertEquals(1561 - 78, crafted[0].getDamageValue());
        assertTrue(recipes.getRecipeFor(new CraftingInput(List.of(new ItemStack(RECOVERY_COMPASS)))).isPresent());
        assertTrue(recipes.getRecipeFor(new CraftingInput(List.of(breakInHand(sword(0))))).isEmpty());
    }

    @Test
    void theClientShowsACarrierAsItsOriginalWithARedBrokenLineUnlessItCannotBeDecoded() {
        ItemStack sword = sword(3);
        sword.set(CUSTOM_NAME, Component.literal("Excalibur"));
        Minecraft client = new Minecraft(new ClientPacketListener(SERVER.registryAccess()));
        assertEquals(List.of("Model drawn: [minecraft:diamond_sword]", "Tooltip: Excalibur", "Tooltip: Broken (RED)", "Tooltip: minecraft:sharpness 3"),
            Main.look(client, breakInHand(sword)));
        assertEquals(List.of("Model drawn: [minecraft:recovery_compass]", "Tooltip: Diamond Sword", "Tooltip: Broken item — install Keep My Sword to repair it."),
            Main.look(client, undecodable()));
        ItemStack hidden = sword(0);
        hidden.set(HIDE_TOOLTIP, 1);
        assertEquals(1, Main.look(client, breakInHand(hidden)).size());
    }

    @Test
    void withoutAConnectionTheClientUsesTheIntegratedServersRegistries() {
        ItemStack carrier = breakInHand(sword(0));
        List<String> look = new ArrayList<>();
        onServer(() -> {
            Thread client = new Thread(() -> look.addAll(Main.look(new Minecraft(null), carrier)));
            client.start();
            assertDoesNotThrow(() -> client.join());
        });
        assertEquals("Model drawn: [minecraft:diamond_sword]", look.get(0));
    }
}
