package com.plugin.license.core;

/** The kind of message an activation dialog opens with. */
public enum MessageKind {
    DEFAULT
}
