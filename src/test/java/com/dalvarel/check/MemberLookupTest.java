package com.dalvarel.check;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MemberLookupTest {

    @Test
    void packsArgumentsButFindsNoMemberForAnyKey() {
        Object[] packed = MemberTable.args("server", 7L, null);
        assertArrayEquals(new Object[]{"server", 7L, null}, packed);
        assertEquals(0, MethodResolver.b().length);

        IllegalStateException method = assertThrows(IllegalStateException.class,
                () -> MethodResolver.d(-6025468010162864401L, 40980342156298L));
        assertTrue(method.getMessage().contains("member table is hidden"));
        assertTrue(method.getMessage().contains("-6025468010162864401"));
        assertThrows(IllegalStateException.class, () -> MemberTable.field(1L, 2L));
    }
}
