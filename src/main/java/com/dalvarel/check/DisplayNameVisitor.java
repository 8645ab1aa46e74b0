package com.dalvarel.check;

import java.util.function.Function;

/** Picks the name a key is shown under. */
final class DisplayNameVisitor implements Function<KeyContent, String> {

    @Override
    public String apply(KeyContent content) {
        return content.getDisplayName();
    }
}
