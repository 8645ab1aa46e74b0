package com.dalvarel.check;

import com.dalvarel.check.core.AssetException;

/** A server that gives a ticket only once the user has confirmed what it shows. */
public class ConfirmationException extends AssetException {
    private final String title;
    private final String url;
    private final String text;

    public ConfirmationException(String message, String title, String url, String text) {
        super(message);
        this.title = title;
        this.url = url;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
