// Stand-in for Cloth Config's AbstractConfigListEntry, written for this project (see README).
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/** One entry of a config screen: its label, value, default and save consumer. */
public class AbstractConfigListEntry<T> implements ValueHolder<T> {
    private final Component fieldName;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;
    private T value;
    private Requirement displayRequirement = () -> true;

    public AbstractConfigListEntry(Component fieldName, T value, T defaultValue, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() { return fieldName; }
    @Override public T getValue() { return value; }
    public void setValue(T value) { this.value = value; }
    public T getDefaultValue() { return defaultValue; }
    public boolean isDisplayed() { return displayRequirement.check(); }
    public void setDisplayRequirement(Requirement requirement) { this.displayRequirement = requirement; }

    /** The entries nested in this one; none but for a sub-category. */
    public List<AbstractConfigListEntry<?>> getChildren() { return List.of(); }

    /** Hands the current value to the save consumer, if there is one. */
    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }

    /** The entry with this label, searching nested entries too; null when there is none. */
    public AbstractConfigListEntry<?> find(String label) {
        return fieldName.getString().equals(label) ? this : null;
    }
}
