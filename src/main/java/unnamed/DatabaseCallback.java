/*
 * Deferred database write that holds a store writer, an entry and a name, and when applied to a
 * database passes all three to the writer's writeEntry.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback implements DatabaseOperation {
    public final StoreWriter owner;
    public final StoreEntry entity;
    public final String name;

    public DatabaseCallback(StoreWriter storeWriter, StoreEntry storeEntry, String name) {
        this.owner = storeWriter;
        this.entity = storeEntry;
        this.name = name;
    }

    @Override
    public final Object applyToDatabase(Object database) {
        this.owner.writeEntry((SQLiteDatabase) database, this.entity, this.name);
        return null;
    }
}
