package zj.xuitls.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for xUtils3's WhereBuilder (repackaged as zj.xuitls): a WHERE clause with bound values. */
public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append("\" ").append(op).append(" ?");
        // A null value is bound as the text "null"; xUtils writes IS NULL or IS NOT NULL instead.
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    /** Appends raw SQL text, as given. */
    public WhereBuilder expr(String expr) {
        sql.append(' ').append(expr);
        return this;
    }

    public int getWhereItemSize() {
        return args.size();
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return getSql();
    }
}
