package com.dalvarel.check;

import com.dalvarel.common.model.AssetPayload;

/** A place where one licence asset is saved and loaded again. */
public interface PersistableAsset {

    boolean exists2();

    boolean delete();

    void save(AssetPayload asset) throws ReportException;

    AssetPayload load();

    Checkable loadStringAsset();
}
