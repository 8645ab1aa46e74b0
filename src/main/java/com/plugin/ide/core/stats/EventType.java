package com.plugin.ide.core.stats;

/**
 * The kinds of usage event that are counted.
 */
public enum EventType {
    LoginDialog
}
