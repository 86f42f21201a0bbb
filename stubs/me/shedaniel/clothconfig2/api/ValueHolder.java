// Stand-in for Cloth Config's ValueHolder, written for this project (see README).
package me.shedaniel.clothconfig2.api;

public interface ValueHolder<T> {
    T getValue();
}
