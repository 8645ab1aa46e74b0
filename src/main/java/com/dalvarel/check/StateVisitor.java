package com.dalvarel.check;

import java.util.function.Function;

/** Picks the id of the key whose state is checked. */
final class StateVisitor implements Function<KeyContent, String> {

    @Override
    public String apply(KeyContent content) {
        return content.getKeyId();
    }
}
