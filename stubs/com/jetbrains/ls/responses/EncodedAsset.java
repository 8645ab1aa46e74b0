// Stand-in for the licence-server client's encoded licence asset, kept as text.
package com.jetbrains.ls.responses;

public class EncodedAsset {
    private final String text;

    public EncodedAsset(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
