// Stand-in for Cloth Config's SubCategoryBuilder, written for this project (see README).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

/** A list of entries that builds into one collapsible entry; saving it saves each entry in order. */
public class SubCategoryBuilder extends ArrayList<AbstractConfigListEntry<?>> {
    private final Component fieldName;

    public SubCategoryBuilder(Component fieldName) {
        this.fieldName = fieldName;
    }

    /** Expansion is not shown by the stand-in. */
    public SubCategoryBuilder setExpanded(boolean expanded) {
        return this;
    }

    public AbstractConfigListEntry<List<AbstractConfigListEntry<?>>> build() {
        return new AbstractConfigListEntry<>(fieldName, List.copyOf(this), null, null) {
            @Override
            public List<AbstractConfigListEntry<?>> getChildren() {
                return getValue();
            }

            @Override
            public void save() {
                getValue().forEach(AbstractConfigListEntry::save);
            }

            @Override
            public AbstractConfigListEntry<?> find(String label) {
                for (AbstractConfigListEntry<?> entry : getValue()) {
                    AbstractConfigListEntry<?> found = entry.find(label);
                    if (found != null) return found;
                }
                return super.find(label);
            }
        };
    }
}
