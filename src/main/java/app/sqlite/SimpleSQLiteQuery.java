package app.sqlite;

/**
 * An easy to use wrapper for {@link SupportSQLiteQuery}.
 */
public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final String query;
    private final Object[] bindArgs;

    /**
     * Creates an SQLite query with the given SQL statement and no bind args.
     *
     * @param query The SQL query to execute.
     */
    public SimpleSQLiteQuery(String query) {
        // Passes null bind args, so bindTo binds nothing for this query.
        this(query, null);
    }

    /**
     * Creates an SQLite query with the given SQL statement and bind args.
     *
     * @param query    The SQL query to execute. Bind arguments are placed as "?" in the
     *                 statement, with the corresponding values in the bindArgs.
     * @param bindArgs The arguments to bind, or null if none.
     */
    public SimpleSQLiteQuery(String query, Object[] bindArgs) {
        this.query = query;
        this.bindArgs = bindArgs;
    }

    /**
     * Maps a Java value to the matching typed bind call. Float widens to double, while Integer,
     * Short and Byte widen to long. Boolean binds as 1 or 0. Any other type throws
     * IllegalArgumentException naming the value and the index.
     */
    private static void bindArgument(SupportSQLiteProgram program, int index, Object arg) {
        if (arg == null) {
            program.bindNull(index);
        } else if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            program.bindDouble(index, (Float) arg);
        } else if (arg instanceof Double) {
            program.bindDouble(index, (Double) arg);
        } else if (arg instanceof Long) {
            program.bindLong(index, (Long) arg);
        } else if (arg instanceof Integer) {
            program.bindLong(index, (Integer) arg);
        } else if (arg instanceof Short) {
            program.bindLong(index, (Short) arg);
        } else if (arg instanceof Byte) {
            program.bindLong(index, (Byte) arg);
        } else if (arg instanceof String) {
            program.bindString(index, (String) arg);
        } else if (arg instanceof Boolean) {
            Boolean bool = (Boolean) arg;
            program.bindLong(index, bool ? 1 : 0);
        } else {
            throw new IllegalArgumentException("Cannot bind " + arg + " at index" + " " + index
                    + " Supported types: null, byte[], float, double, long, int, short, byte,"
                    + " string");
        }
    }

    /**
     * Binds each element at its 1-based position, so bindArgs[0] fills the first "?". A null array
     * binds nothing, and a null element binds SQL NULL.
     */
    public static void bind(SupportSQLiteProgram program, Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        for (int i = 0; i < bindArgs.length; i++) {
            Object arg = bindArgs[i];
            bindArgument(program, i + 1, arg);
        }
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // Uses the array reference stored by the constructor, so later changes to that array show
        // up here.
        bind(program, bindArgs);
    }
}
