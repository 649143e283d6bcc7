package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;
import it.ralrator.utilities.database.newdb.Table;

import java.sql.Connection;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;

/**
 * The SQL implementation of Table. Every statement concatenates this.name into its text.
 */
public class SQLTable extends Table {
    private final SQLDatabase database;

    public SQLTable(Database database, String table) {
        super(database, table);
        this.database = (SQLDatabase) database;
    }

    /**
     * @param data The data to add to the row.
     */
    @Override
    public Row createRow(Connection connection, Query query, Key... data) throws Exception {
        // A connection passed in stays open for the caller, while one opened here is closed before
        // returning.
        boolean wasConnected = connection != null;

        if (!wasConnected)
            connection = this.database.connect();

        try {
            // The column list and the placeholders both come from data in the same order, so each
            // value binds to its column. Keys a, b give "INSERT INTO t (a, b) values (?, ?)".
            this.database.executeUpdate(connection.prepareStatement("INSERT INTO " + this.name + " (" + Key.asString(data) +
                    ") values (" + Key.questionMarks(data) + ")", Statement.RETURN_GENERATED_KEYS), data);

            // Re-reads through the query on the same connection, so the returned row is whatever the
            // query matches.
            return this.getRow(connection, query);
        } finally {
            if (!wasConnected)
                connection.close();
        }
    }

    @Override
    public Row getRow(Connection connection, Query query) throws Exception {
        boolean wasConnected = connection != null;

        if (!wasConnected)
            connection = this.database.connect();

        try {
            CachedRowSet rowSet = this.database.executeQuery(connection.prepareStatement("SELECT * FROM " + this.name +
                    " WHERE " + query.getQuery()), query.getParameters());

            return new SQLRow(this, rowSet);
        } finally {
            // Closing is fine here because the rows were already copied into the CachedRowSet.
            if (!wasConnected)
                connection.close();
        }
    }

    @Override
    public void deleteRow(Connection connection, Key data) throws Exception {
        boolean wasConnected = connection != null;

        if (!wasConnected)
            connection = this.database.connect();

        try {
            // LIKE makes % and _ in the value act as wildcards, so more than one row can be deleted.
            this.database.executeUpdate(connection.prepareStatement("DELETE FROM " + this.name + " WHERE "
                    + data.getKey() + " LIKE ?"), data);
        } finally {
            if (!wasConnected)
                connection.close();
        }
    }
}
