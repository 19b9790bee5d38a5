/*
 * Holds a single database handle from the bundled zj.xuitls DbManager for the SDK. shared() lazily
 * builds one instance, whose constructor configures and opens the zj_dsp.db store at version 1.
 * save and delete write entities through that handle. If opening fails, the handle stays null and
 * both write methods quietly do nothing.
 */
package com.zj.zjdsp.adCore.db;

import android.content.Context;

import com.zj.zjdsp.core.config.SdkConfig;

import zj.xuitls.DbManager;
import zj.xuitls.db.table.TableEntity;
import zj.xuitls.ex.DbException;
import zj.xuitls.x;

public class ZjDspDbManager {
    static final String dbName = "zj_dsp.db";
    static final int dbVer = 1;

	private static ZjDspDbManager instance;
	DbManager.DaoConfig daoConfig;
	DbManager db;

	Context context = SdkConfig.context;

	/**
	 * Creation is double-checked under the class lock, so concurrent first callers get the same
	 * instance.
	 */
	public static ZjDspDbManager shared(){
		if (instance == null) {
            synchronized (ZjDspDbManager.class) {
                if(instance == null){
                    instance = new ZjDspDbManager();
                }
            }
        }
		return instance;
	}

	private ZjDspDbManager(){
		if (daoConfig == null) {
			daoConfig = new DbManager.DaoConfig()
					.setDbName(dbName)
					.setDbVersion(dbVer)
					.setAllowTransaction(true);
			daoConfig.setTableCreateListener(new zj.xuitls.DbManager.TableCreateListener() {
				@Override
				public void onTableCreated(DbManager db, TableEntity<?> table) {
				}
			});
			daoConfig.setDbOpenListener(new zj.xuitls.DbManager.DbOpenListener() {
				@Override
				public void onDbOpened(DbManager db) {
					// Write-ahead logging is switched on each time the database opens.
					db.getDatabase().enableWriteAheadLogging();
				}
			});
			daoConfig.setDbUpgradeListener(new zj.xuitls.DbManager.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
				}
			});
		}

		try {
			// A DbException here is swallowed, which leaves db null.
			db = x.getDb(daoConfig);
		} catch (DbException e1) {
		}
	}

	/**
	 * Both write methods are synchronized on the one instance, so saves and deletes run one at a
	 * time. Exceptions are printed, not thrown.
	 */
	public synchronized void save(Object entity) {
		try {
			if (db != null) {
				db.save(entity);
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void delete(Object entity) {
		if (db == null) {
			return;
		}
		try {
			db.delete(entity);
		} catch (DbException e) {
		}
	}
}
