package com.dalvarel.check;

import java.io.IOException;

/**
 * Input that could not be read as expected: a JSON document or a server's answer.
 */
public class ParseFailure extends IOException {

    public ParseFailure(String message) {
        super(message);
    }
}
