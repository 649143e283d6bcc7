package it.ralrator.utilities.database.newdb;

/**
 * Cursor-style view over the rows a query returned from a table. Getters read a column by name,
 * and setters return this row for chaining.
 */
public abstract class Row {
    protected final Table table;
    protected final Database database;

    /**
     * The database is taken from the table once, at construction.
     */
    public Row(Table table) {
        this.table = table;
        this.database = table.getDatabase();
    }

    /**
     * @return The table from which this row comes from.
     */
    public Table getTable() {
        return table;
    }

    /**
     * @return The database from which the row comes from.
     */
    public Database getDatabase() {
        return table.getDatabase();
    }

    /**
     * @return If the row actually exists.
     */
    public abstract boolean exists();

    /**
     * @param query The query used to find the row.
     * @param data  The data to add to the row
     */
    public abstract void updateRow(Query query, Key... data) throws Exception;

    /**
     * Delete the row.
     * @param toFind The key used to find the row.
     */
    public abstract void delete(Key toFind) throws Exception;

    public abstract Object getObject(String key) throws Exception;

    public abstract Row setObject(String key, Object value) throws Exception;

    public abstract String getString(String key) throws Exception;

    public abstract Row setString(String key, String value) throws Exception;

    public abstract int getInt(String key) throws Exception;

    public abstract Row setInt(String key, int value) throws Exception;

    public abstract float getFloat(String key) throws Exception;

    public abstract Row setFloat(String key, float value) throws Exception;

    public abstract boolean getBoolean(String key) throws Exception;

    public abstract Row setBoolean(String key, boolean value) throws Exception;

    public abstract String[] getStringArray(String key) throws Exception;

    public abstract Row setStringArray(String key, String[] value) throws Exception;

    public abstract int[] getIntArray(String key) throws Exception;

    public abstract Row setIntArray(String key, int[] value) throws Exception;

    /**
     * Go to the next row.
     * @return If a new row exists.
     */
    public abstract boolean next() throws Exception;

    /**
     * Advances to the next page of results and returns whether one exists.
     */
    public abstract boolean nextPage() throws Exception;

    /**
     * Go to the previous row.
     * @return If the previous row exists.
     */
    public abstract boolean previous() throws Exception;

    /**
     * Go to the first row.
     * @return If the first row exists.
     */
    public abstract boolean first() throws Exception;

    /**
     * Set the cursor to the before the first row.
     */
    public abstract void beforeFirst() throws Exception;

    /**
     * @return If the cursor is before the first row.
     */
    public abstract boolean isBeforeFirst() throws Exception;
}
