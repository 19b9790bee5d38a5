package zj.xuitls.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import zj.xuitls.db.annotation.Column;
import zj.xuitls.db.annotation.Table;

/** Stand-in for xUtils3's TableEntity (repackaged as zj.xuitls): maps an @Table class to its columns. */
public class TableEntity<T> {
    private final Class<T> entityType;
    private final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field id;

    public TableEntity(Class<T> entityType) {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        this.name = table != null ? table.name() : entityType.getSimpleName();
        // Only fields declared on the class itself are read; xUtils also takes the @Column fields
        // of superclasses.
        for (Field f : entityType.getDeclaredFields()) {
            Column c = f.getAnnotation(Column.class);
            if (c == null) {
                continue;
            }
            f.setAccessible(true);
            if (c.isId()) {
                id = f;
            } else {
                columns.add(f);
            }
        }
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public static String columnName(Field f) {
        return f.getAnnotation(Column.class).name();
    }

    public String getCreateSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        if (id != null) {
            // The id is always INTEGER PRIMARY KEY AUTOINCREMENT, whatever autoGen says; xUtils
            // gives an id with autoGen false no autoincrement and stores its value.
            sb.append('"').append(columnName(id)).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (Field f : columns) {
            if (sb.charAt(sb.length() - 1) != '(') {
                sb.append(", ");
            }
            sb.append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class || type == Integer.class
                || type == Long.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        // Any other type is stored as its toString text and read back with getString; xUtils
        // converts types such as Date and byte[] through column converters.
        return "TEXT";
    }

    public Field getId() {
        return id;
    }

    public long getIdValue(Object entity) {
        try {
            return ((Number) id.get(entity)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setIdValue(Object entity, long value) {
        try {
            if (id.getType() == int.class || id.getType() == Integer.class) {
                id.set(entity, (int) value);
            } else {
                id.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values of the given columns (all but the id when none are named). */
    public ContentValues toValues(Object entity, String... only) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns) {
                String col = columnName(f);
                if (only.length > 0 && !java.util.Arrays.asList(only).contains(col)) {
                    continue;
                }
                put(cv, col, f.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    public static void put(ContentValues cv, String col, Object v) {
        if (v == null) {
            cv.putNull(col);
        } else if (v instanceof Boolean) {
            cv.put(col, (Boolean) v ? 1 : 0);
        } else if (v instanceof Integer) {
            cv.put(col, (Integer) v);
        } else if (v instanceof Long) {
            cv.put(col, (Long) v);
        } else if (v instanceof Number) {
            cv.put(col, ((Number) v).doubleValue());
        } else {
            cv.put(col, v.toString());
        }
    }

    public T fromCursor(Cursor cursor) {
        try {
            T entity = entityType.getDeclaredConstructor().newInstance();
            if (id != null) {
                setIdValue(entity, cursor.getLong(cursor.getColumnIndexOrThrow(columnName(id))));
            }
            for (Field f : columns) {
                int i = cursor.getColumnIndex(columnName(f));
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(entity, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, cursor.getLong(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, cursor.getInt(i) != 0);
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, cursor.getDouble(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, cursor.getFloat(i));
                } else {
                    f.set(entity, cursor.getString(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
