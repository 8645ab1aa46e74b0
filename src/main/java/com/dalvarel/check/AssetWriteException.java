package com.dalvarel.check;

/** Writing an asset to its file failed. */
public class AssetWriteException extends ReportException {
    private final PersistableAsset target;

    public AssetWriteException(PersistableAsset target, Throwable cause) {
        super(cause.getMessage(), cause);
        this.target = target;
    }

    public PersistableAsset getTarget() {
        return target;
    }
}
