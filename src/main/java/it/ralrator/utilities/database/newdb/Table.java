package it.ralrator.utilities.database.newdb;

import java.sql.Connection;

/**
 * A named table in a database, with subclasses doing the storage work.
 */
public abstract class Table {
    protected final String name;
    protected final Database database;

    public Table(Database database, String name) {
        this.name = name;
        this.database = database;
    }

    /**
     * @param data The data to add to the row.
     */
    public Row createRow(Query query, Key... data) throws Exception {
        // A null connection lets the implementation open and close its own connection.
        return this.createRow(null, query, data);
    }

    /**
     * @param data The data to add to the row.
     */
    public abstract Row createRow(Connection connection, Query query, Key... data) throws Exception;

    public Row getRow(Query query) throws Exception {
        // Same convention: null means the implementation manages the connection.
        return getRow(null, query);
    }

    public abstract Row getRow(Connection connection, Query query) throws Exception;

    public void deleteRow(Key data) throws Exception {
        deleteRow(null, data);
    }

    public abstract void deleteRow(Connection connection, Key data) throws Exception;

    /**
     * @return The name of the table.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The database of the table.
     */
    public Database getDatabase() {
        return database;
    }
}
