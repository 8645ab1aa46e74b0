package com.dalvarel.check;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Drives the selectors as JsonBinder's walk does for {"ticket": {"id": "1", "servers": ["a"], "id2": ...}}.
class JsonBindingTest {

    @Test
    void singleBinderTakesOnlyTheValueAtItsFullPathAndStopsThere() {
        SingleBinder binder = new SingleBinder(new Binding("ticket", "id"));
        assertTrue(binder.enterObject(null));
        assertTrue(binder.acceptValue("id", "top-level"));
        assertTrue(binder.enterObject("ticket"));
        assertTrue(binder.enterArray("servers"));
        assertTrue(binder.acceptValue(null, "a"));
        assertTrue(binder.exitArray("servers"));
        assertNull(binder.result);
        assertFalse(binder.acceptValue("id", "42"));
        assertEquals("42", binder.result);
    }

    @Test
    void pathBinderKeepsTheFirstMatchOfEachAndStopsWhenAllAreFound() {
        PathBinder binder = new PathBinder(new Binding[]{new Binding("ticket", "validity")}, new Binding("code"));
        binder.enterObject(null);
        binder.enterObject("ticket");
        assertTrue(binder.acceptValue("validity", "3600"));
        assertTrue(binder.acceptValue("validity", "7200"));
        binder.exitObject("ticket");
        assertFalse(binder.acceptValue("code", "OK"));
        assertArrayEquals(new Object[]{"OK", "3600"}, binder.result());
    }
}
