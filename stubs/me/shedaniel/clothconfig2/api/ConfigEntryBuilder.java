// Stand-in for Cloth Config's ConfigEntryBuilder, written for this project (see README).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    ConfigEntryBuilder() {}

    /** A line of text; the text is the entry's label and it has no value. */
    public FieldBuilder<Component, AbstractConfigListEntry<Component>> startTextDescription(Component text) {
        return new FieldBuilder<>(text, null, AbstractConfigListEntry::new);
    }

    public FieldBuilder<Boolean, BooleanListEntry> startBooleanToggle(Component fieldName, boolean value) {
        return new FieldBuilder<>(fieldName, value, BooleanListEntry::new);
    }

    /** The entry edits a copy of the list. */
    public FieldBuilder<List<String>, AbstractConfigListEntry<List<String>>> startStrList(Component fieldName, List<String> value) {
        return new FieldBuilder<>(fieldName, new ArrayList<>(value), AbstractConfigListEntry::new);
    }

    public FieldBuilder<String, AbstractConfigListEntry<String>> startStrField(Component fieldName, String value) {
        return new FieldBuilder<>(fieldName, Objects.requireNonNull(value), AbstractConfigListEntry::new);
    }

    public SubCategoryBuilder startSubCategory(Component fieldName) {
        return new SubCategoryBuilder(fieldName);
    }

    /** The stand-in has no slider, so the bounds are not used. */
    public FieldBuilder<Integer, AbstractConfigListEntry<Integer>> startIntSlider(Component fieldName, int value, int min, int max) {
        return new FieldBuilder<>(fieldName, value, AbstractConfigListEntry::new);
    }

    public <T extends Enum<?>> FieldBuilder<T, AbstractConfigListEntry<T>> startEnumSelector(Component fieldName, Class<T> type, T value) {
        return new FieldBuilder<>(fieldName, value, AbstractConfigListEntry::new);
    }
}
