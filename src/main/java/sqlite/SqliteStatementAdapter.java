/*
 * Extends the program adapter so that bind and close calls go through the superclass, while both
 * execute calls reach the same statement through a field of its concrete type. executeUpdateDelete
 * returns the number of affected rows, and executeInsert returns the new row id or -1.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SupportSQLiteStatement;

class SqliteStatementAdapter extends SqliteProgramAdapter implements SupportSQLiteStatement {

    private final SQLiteStatement sqliteStatement;

    SqliteStatementAdapter(SQLiteStatement sqliteStatement) {
        super(sqliteStatement);
        this.sqliteStatement = sqliteStatement;
    }

    @Override
    public int executeUpdateDelete() {
        return sqliteStatement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return sqliteStatement.executeInsert();
    }
}
