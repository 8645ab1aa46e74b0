package com.rendador.util;

/** Takes the status that the browse panel reports: whether to highlight it, and its text. */
public interface StatusSink {
    void setHighlighted(int keyHigh, boolean highlighted, int keyMid, char keyLow);

    void setStatusText(String text);
}
