// Stand-in for Cloth Config's ConfigCategory, written for this project (see README).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Keeps a category's name and its entries in the order they were added.
 */
public class ConfigCategory {
    private final Component name;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    ConfigCategory(Component name) {
        this.name = name;
    }

    public void addEntry(AbstractConfigListEntry<?> entry) {
        entries.add(entry);
    }

    public Component getName() { return name; }
    public List<AbstractConfigListEntry<?>> getEntries() { return entries; }
}
