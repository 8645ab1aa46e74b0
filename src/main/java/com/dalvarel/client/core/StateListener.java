package com.dalvarel.client.core;

/** Marks a service that follows the licence state of a session. */
public interface StateListener {
}
