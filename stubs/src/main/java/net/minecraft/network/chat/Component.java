// Stand-in for Minecraft's Component and MutableComponent.
package net.minecraft.network.chat;

import launcher.Launcher;

import net.minecraft.ChatFormatting;

public record Component(String key, String fallback, ChatFormatting style) {
    public static Component literal(String text) { return new Component(null, text, null); }
    public static Component translatable(String key) { return new Component(key, null, null); }
    public static Component translatableWithFallback(String key, String fallback) { return new Component(key, fallback, null); }
    /**
     * Returns a new component; Minecraft's withStyle changes and returns this one.
     */
    public Component withStyle(ChatFormatting style) { return new Component(key, fallback, style); }
    public String getString() { return key == null ? fallback : Launcher.LANGUAGE.getOrDefault(key, fallback == null ? key : fallback); }
}
