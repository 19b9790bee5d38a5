package com.zj.zjsdk.core.db;

import zj.xuitls.DbManager;
import zj.xuitls.ex.DbException;
import zj.xuitls.x;

/**
 * The SDK's own database (the ad configs of AdConfigStore); needs x.Ext.init, which SdkInitializer does.
 */
public class ZjSdkDbManager {
    private static ZjSdkDbManager instance;
    private final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("zj_sdk.db")
            .setDbVersion(1)
            .setAllowTransaction(true);

    public static synchronized ZjSdkDbManager shared() {
        if (instance == null) {
            instance = new ZjSdkDbManager();
        }
        return instance;
    }

    public DbManager getDb() throws DbException {
        return x.getDb(daoConfig);
    }
}
