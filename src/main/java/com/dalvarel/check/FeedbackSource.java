package com.dalvarel.check;

/**
 * Where a feedback or login request comes from.
 */
public enum FeedbackSource {
    EAP,
    FLS,
    OTHER
}
