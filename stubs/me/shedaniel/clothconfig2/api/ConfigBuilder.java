// Stand-in for Cloth Config's ConfigBuilder, written for this project (see README).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ConfigScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Keeps title, categories and saving runnable; build gives a copy of the categories to a text-only
 * screen, unlike Cloth Config's interactive config screen.
 */
public class ConfigBuilder {
    private final List<ConfigCategory> categories = new ArrayList<>();
    private Component title = Component.literal("Config");
    private Runnable savingRunnable = () -> {};

    private ConfigBuilder() {}

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /** The stand-in screen has no back button, so the parent is not kept. */
    public ConfigBuilder setParentScreen(Screen parent) {
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    /** The stand-in draws no background. */
    public ConfigBuilder setTransparentBackground(boolean transparent) {
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        for (ConfigCategory category : categories) {
            if (category.getName().getString().equals(name.getString())) return category;
        }
        ConfigCategory category = new ConfigCategory(name);
        categories.add(category);
        return category;
    }

    public Screen build() {
        return new ConfigScreen(title, List.copyOf(categories), savingRunnable);
    }
}
