package com.dalvarel.check;

/** Writing an asset to its file failed. */
public class AssetWriteException extends ReportException {

    public AssetWriteException(PersistableAsset target, Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
