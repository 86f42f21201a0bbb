package net.valrevel.teamchat.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.RecordComponent;

/** Test support: checks that a record's copy-with method changed only the named component. */
public final class RecordCopies {
    private RecordCopies() {}

    public static void changedOnly(Record before, Record after, String component) {
        boolean found = false;
        for (RecordComponent c : before.getClass().getRecordComponents()) {
            try {
                Object a = c.getAccessor().invoke(before);
                Object b = c.getAccessor().invoke(after);
                if (c.getName().equals(component)) {
                    found = true;
                    assertNotEquals(a, b, component + " should change");
                } else {
                    assertEquals(a, b, c.getName() + " should stay when " + component + " changes");
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(found, "no component " + component);
    }
}
