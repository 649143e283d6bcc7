package it.ralrator.utilities.database.newdb.sql.sqlite;

import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.sql.SQLDatabase;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A SQLite database in the file database.db of a directory. SQLite takes no username or password.
 */
public class SQLiteDatabase extends SQLDatabase {
    private final File directory;

    /**
     * @param directory The directory of the file, or null for the working directory.
     */
    public SQLiteDatabase(File directory, String database, String username, String password) {
        // SQLite has no host or port, so both are null. connect() does not use the username or
        // password.
        super(DatabaseFactory.DatabaseType.SQLITE, null, null, database, username, password);
        this.directory = directory;
    }

    @Override
    public Connection connect() throws SQLException {
        // The file is named after the database: directory plugins/Core and database data give
        // jdbc:sqlite:plugins/Core/data.db.
        return DriverManager.getConnection("jdbc:sqlite:" + new File(directory, database + ".db").getPath());
    }

    /**
     * SQLite has no information_schema: the table is looked up in its own catalogue.
     */
    @Override
    public boolean doesTableExist(String table) throws Exception {
        try (Connection connection = connect()) {
            // A first row means the table exists. The connection is closed on return either way.
            return executeQuery(connection.prepareStatement("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?"),
                    new Key("name", table)).next();
        }
    }
}
