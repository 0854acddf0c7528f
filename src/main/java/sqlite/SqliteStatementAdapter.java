package sqlite;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SupportSQLiteStatement;

class SqliteStatementAdapter extends SqliteProgramAdapter implements SupportSQLiteStatement {

    /**
     * Kept with its concrete type so the execute methods need no cast of the superclass field.
     */
    private final SQLiteStatement statement2;

    SqliteStatementAdapter(SQLiteStatement statement2) {
        super(statement2);
        this.statement2 = statement2;
    }

    @Override
    public int executeUpdateDelete() {
        return statement2.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // Returns the new row ID, or -1 if the insert failed.
        return statement2.executeInsert();
    }
}
