// Stand-in for the screen Cloth Config builds, written for this project (see README).
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Draws its entries as lines of text; {@link #saveAll()} is what the real screen's save button does. */
public class ConfigScreen extends Screen {
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ConfigScreen(Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    /** Runs every entry's save consumer in order, then the saving runnable. */
    public void saveAll() {
        for (ConfigCategory category : categories) {
            category.getEntries().forEach(AbstractConfigListEntry::save);
        }
        savingRunnable.run();
    }

    /** The entry with this label in any category; null when there is none. */
    public AbstractConfigListEntry<?> find(String label) {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                AbstractConfigListEntry<?> found = entry.find(label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the title, then each category's name and its shown entries as "label: value", nested ones indented. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        int y = 0;
        graphics.text(Minecraft.getInstance().font, getTitle(), 0, y, 0xFFFFFFFF);
        for (ConfigCategory category : categories) {
            graphics.text(Minecraft.getInstance().font, Component.literal("[" + category.getName().getString() + "]"), 0, y += 10, 0xFFFFFFFF);
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                y = draw(graphics, entry, "", y);
            }
        }
    }

    private int draw(GuiGraphicsExtractor graphics, AbstractConfigListEntry<?> entry, String indent, int y) {
        if (!entry.isDisplayed()) return y;
        Object value = entry.getValue();
        String shown = value == null || !entry.getChildren().isEmpty() ? ""
                : ": " + (value instanceof List<?> list ? String.join(", ", list.stream().map(String::valueOf).toList()) : value);
        graphics.text(Minecraft.getInstance().font, Component.literal(indent + entry.getFieldName().getString() + shown), 0, y += 10, 0xFFFFFFFF);
        for (AbstractConfigListEntry<?> child : entry.getChildren()) {
            y = draw(graphics, child, indent + "  ", y);
        }
        return y;
    }
}
