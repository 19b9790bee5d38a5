/*
 * Holds the application and debug flag set through Ext.init, shared HTTP and image managers, and
 * one cached database manager per name, which a change of application drops.
 */
package zj.xuitls;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import zj.xuitls.ex.DbException;

/** Stand-in for xUtils3's entry class x (repackaged as zj.xuitls): the application, HTTP, images and databases. */
public final class x {
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();
    private static final Map<String, DbManager> DBS = new HashMap<>();

    private x() {
    }

    public static Application app() {
        return Ext.app;
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    /** One manager per database name; needs Ext.init first. */
    public static synchronized DbManager getDb(DbManager.DaoConfig daoConfig) throws DbException {
        if (Ext.app == null) {
            throw new DbException("x.Ext.init was not called");
        }
        DbManager db = DBS.get(daoConfig.dbName);
        if (db == null) {
            try {
                db = new DbManager(Ext.app, daoConfig);
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            DBS.put(daoConfig.dbName, db);
        }
        return db;
    }

    public static class Ext {
        static Application app;
        static boolean debug;

        public static void init(Application app) {
            synchronized (x.class) {
                if (Ext.app != app) {
                    DBS.clear();
                }
            }
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
