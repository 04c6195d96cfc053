/*
 * Defers a StoreWriter write of one StoreRequest until execute supplies the SQLiteDatabase to
 * write into.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTransaction implements DatabaseOperation {
    public final StoreWriter helper;
    public final StoreRequest request;

    public DatabaseTransaction(StoreWriter helper, StoreRequest request) {
        this.helper = helper;
        this.request = request;
    }

    @Override
    public final Object execute(Object input) {
        // The input must be a SQLiteDatabase, and the result is always null.
        helper.write(request, (SQLiteDatabase) input);
        return null;
    }
}
