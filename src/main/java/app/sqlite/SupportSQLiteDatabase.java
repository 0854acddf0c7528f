/*
 * Declares the database operations the sqlite package works against. compileStatement yields a
 * SupportSQLiteStatement. query takes a SupportSQLiteQuery, which carries both its SQL and a
 * bindTo callback for parameters. Closing comes from Closeable.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * Interface to read write commands on a database.
 */
public interface SupportSQLiteDatabase extends Closeable {

    List getAttachedDbs();

    boolean inTransaction();

    String getPath();

    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void endTransaction();

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    void setTransactionSuccessful();

    Cursor query(SupportSQLiteQuery query);

    /**
     * Same as query, but also takes a CancellationSignal.
     */
    Cursor queryWithSignal(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    Cursor rawQuery(String query);

    boolean isOpen();
}
