package com.dalvarel.check;

import com.dalvarel.check.core.AssetException;

/** A server whose answer could not be trusted. */
public class ServerException extends AssetException {

    public ServerException() {
        super(null);
    }

    public ServerException(String message) {
        super(message);
    }
}
