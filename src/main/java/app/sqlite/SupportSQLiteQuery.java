package app.sqlite;

/**
 * This interface represents a query and implementation specific arguments for a query.
 */
public interface SupportSQLiteQuery {

    /**
     * Returns the <code>SQL</code> query to be performed.
     *
     * @return The SQL query.
     */
    String getSql();

    /**
     * Callback to bind the query parameters to the compiled statement.
     *
     * @param statement The compiled statement.
     */
    void bindTo(SupportSQLiteProgram statement);

}
