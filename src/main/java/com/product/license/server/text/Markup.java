package com.product.license.server.text;

/** Markup for the texts shown in licensing messages. */
public final class Markup {

    private Markup() {
    }

    /** A link with the given text to the given address; the key is the caller's own. */
    public static String link(String text, long key, String url) {
        return "<a href=\"" + url + "\">" + text + "</a>";
    }
}
