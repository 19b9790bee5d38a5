package zj.xuitls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.xuitls.common.util.KeyValue;
import zj.xuitls.db.sqlite.WhereBuilder;
import zj.xuitls.db.table.TableEntity;
import zj.xuitls.ex.DbException;

/**
 * Stand-in for xUtils3's DbManager (repackaged as zj.xuitls): stores @Table entities in SQLite through
 * android.database, creating each table on first use.
 */
public class DbManager {
    private final DaoConfig config;
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();

    DbManager(Context context, final DaoConfig config) {
        this.config = config;
        helper = new SQLiteOpenHelper(context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Without an upgrade listener, a version change leaves the old tables as they are
                // here; xUtils drops every table in that case.
                if (config.dbUpgradeListener != null) {
                    config.dbUpgradeListener.onUpgrade(DbManager.this, oldVersion, newVersion);
                }
            }
        };
        helper.getWritableDatabase();
        if (config.dbOpenListener != null) {
            config.dbOpenListener.onDbOpened(this);
        }
    }

    public DaoConfig getDaoConfig() {
        return config;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> TableEntity<T> getTable(Class<T> type) throws DbException {
        TableEntity<T> table = (TableEntity<T>) tables.get(type);
        if (table == null) {
            table = new TableEntity<>(type);
            try {
                getDatabase().execSQL(table.getCreateSql());
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            tables.put(type, table);
            if (config.tableCreateListener != null) {
                config.tableCreateListener.onTableCreated(this, table);
            }
        }
        return table;
    }

    public void save(Object entity) throws DbException {
        TableEntity<?> table = getTable(entity.getClass());
        try {
            // The id column is never written and always takes the new row id, even with autoGen
            // set to false; xUtils inserts a non-generated id as the entity holds it.
            long rowId = getDatabase().insertOrThrow(table.getName(), null, table.toValues(entity));
            if (table.getId() != null) {
                table.setIdValue(entity, rowId);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all when none are named) of a stored entity, found by its id. */
    public void update(Object entity, String... columns) throws DbException {
        TableEntity<?> table = getTable(entity.getClass());
        try {
            getDatabase().update(table.getName(), table.toValues(entity, columns),
                    "\"" + TableEntity.columnName(table.getId()) + "\" = ?",
                    new String[]{String.valueOf(table.getIdValue(entity))});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public int update(Class<?> type, WhereBuilder where, KeyValue... values) throws DbException {
        TableEntity<?> table = getTable(type);
        ContentValues cv = new ContentValues();
        for (KeyValue kv : values) {
            TableEntity.put(cv, kv.key, kv.value);
        }
        try {
            return getDatabase().update(table.getName(), cv, whereSql(where), whereArgs(where));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        TableEntity<?> table = getTable(entity.getClass());
        try {
            getDatabase().delete(table.getName(), "\"" + TableEntity.columnName(table.getId()) + "\" = ?",
                    new String[]{String.valueOf(table.getIdValue(entity))});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public int delete(Class<?> type, WhereBuilder where) throws DbException {
        TableEntity<?> table = getTable(type);
        try {
            return getDatabase().delete(table.getName(), whereSql(where), whereArgs(where));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> Selector<T> selector(Class<T> type) throws DbException {
        return new Selector<>(getTable(type));
    }

    private static String whereSql(WhereBuilder where) {
        return where == null || where.getSql().trim().isEmpty() ? null : where.getSql();
    }

    private static String[] whereArgs(WhereBuilder where) {
        return where == null ? null : where.getArgs();
    }

    /** A query on one table: where/and, order, then findAll or findFirst. */
    public class Selector<T> {
        private final TableEntity<T> table;
        private WhereBuilder where;
        private final List<String> orderBy = new ArrayList<>();

        Selector(TableEntity<T> table) {
            this.table = table;
        }

        public Selector<T> where(WhereBuilder where) {
            this.where = where;
            return this;
        }

        public Selector<T> where(String columnName, String op, Object value) {
            this.where = WhereBuilder.b(columnName, op, value);
            return this;
        }

        public Selector<T> and(String columnName, String op, Object value) {
            if (where == null) {
                where = WhereBuilder.b();
            }
            where.and(columnName, op, value);
            return this;
        }

        public Selector<T> orderBy(String columnName) {
            return orderBy(columnName, false);
        }

        public Selector<T> orderBy(String columnName, boolean desc) {
            orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : ""));
            return this;
        }

        public List<T> findAll() throws DbException {
            return query(null);
        }

        public T findFirst() throws DbException {
            List<T> list = query("1");
            return list.isEmpty() ? null : list.get(0);
        }

        private List<T> query(String limit) throws DbException {
            List<T> result = new ArrayList<>();
            String order = orderBy.isEmpty() ? null : String.join(", ", orderBy);
            try (Cursor c = getDatabase().query(table.getName(), null, whereSql(where), whereArgs(where),
                    null, null, order, limit)) {
                while (c.moveToNext()) {
                    result.add(table.fromCursor(c));
                }
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            return result;
        }
    }

    public interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    public interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        String dbName = "xUtils.db";
        int dbVersion = 1;
        /**
         * allowTransaction is stored but never read in this stub; xUtils wraps its writes in a
         * transaction when it is true.
         */
        boolean allowTransaction = true;
        TableCreateListener tableCreateListener;
        DbOpenListener dbOpenListener;
        DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DaoConfig setTableCreateListener(TableCreateListener l) {
            this.tableCreateListener = l;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener l) {
            this.dbOpenListener = l;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener l) {
            this.dbUpgradeListener = l;
            return this;
        }
    }
}
