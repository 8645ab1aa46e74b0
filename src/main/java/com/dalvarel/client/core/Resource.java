package com.dalvarel.client.core;

/**
 * Something a licence check holds while it runs and releases when it is disposed.
 */
public interface Resource {

    void release();
}
