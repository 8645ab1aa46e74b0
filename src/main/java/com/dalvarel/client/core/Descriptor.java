package com.dalvarel.client.core;

/** Describes where a licence comes from, for the messages shown to the user. */
public interface Descriptor {

    String describe(String kind, boolean trial);
}
