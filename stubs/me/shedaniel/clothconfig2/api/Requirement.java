// Stand-in for Cloth Config's Requirement, written for this project (see README).
package me.shedaniel.clothconfig2.api;

/** Decides whether an entry is shown. */
public interface Requirement {
    boolean check();

    static Requirement isTrue(ValueHolder<Boolean> holder) {
        return () -> Boolean.TRUE.equals(holder.getValue());
    }
}
