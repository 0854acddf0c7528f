/*
 * Adapts an Android SQLiteProgram to the app's SupportSQLiteProgram interface by forwarding each
 * bind and close call to the wrapped statement unchanged. Bind indices therefore follow SQLite's
 * 1-based parameter numbering. Because nothing is converted or checked here, null handling and the
 * validity of indices are left to the platform class.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import app.sqlite.SupportSQLiteProgram;

class SqliteProgramAdapter implements SupportSQLiteProgram {

    private final SQLiteProgram statement;

    SqliteProgramAdapter(SQLiteProgram statement) {
        this.statement = statement;
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void close() {
        // Closing releases the wrapped program, so no other call should be made on this adapter
        // afterward.
        statement.close();
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }
}
