package app.sqlite;

/**
 * Interface to a value less SQLite compiled statement.
 */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {

    /**
     * Inherits the typed bind calls, so SimpleSQLiteQuery.bind can fill a compiled statement.
     */
    int executeUpdateDelete();
    long executeInsert();

}
