package com.dalvarel.check;

import java.util.function.Function;

/** Picks the product a key is for. */
final class ProductVisitor implements Function<KeyContent, String> {

    @Override
    public String apply(KeyContent content) {
        return content.getProduct();
    }
}
