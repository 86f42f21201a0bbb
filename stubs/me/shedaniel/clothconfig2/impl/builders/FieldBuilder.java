// Stand-in for Cloth Config's field builders, written for this project (see README).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.Requirement;
import net.minecraft.network.chat.Component;

/** Builds one entry; every {@code ConfigEntryBuilder.start…} method returns one of these. */
public class FieldBuilder<T, E extends AbstractConfigListEntry<T>> {
    /** Creates the entry from label, value, default and save consumer. */
    public interface EntryFactory<T, E> {
        E create(Component fieldName, T value, T defaultValue, Consumer<T> saveConsumer);
    }

    private final Component fieldName;
    private final T value;
    private final EntryFactory<T, E> factory;
    private T defaultValue;
    private Consumer<T> saveConsumer;
    private Requirement displayRequirement;

    public FieldBuilder(Component fieldName, T value, EntryFactory<T, E> factory) {
        this.fieldName = fieldName;
        this.value = value;
        this.factory = factory;
    }

    public FieldBuilder<T, E> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    /** Tooltips are not shown by the stand-in. */
    public FieldBuilder<T, E> setTooltip(Component... tooltip) {
        return this;
    }

    public FieldBuilder<T, E> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T, E> setDisplayRequirement(Requirement requirement) {
        this.displayRequirement = requirement;
        return this;
    }

    public E build() {
        E entry = factory.create(fieldName, value, defaultValue, saveConsumer);
        if (displayRequirement != null) entry.setDisplayRequirement(displayRequirement);
        return entry;
    }
}
