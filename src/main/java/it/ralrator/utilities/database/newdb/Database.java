package it.ralrator.utilities.database.newdb;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A database reached through JDBC, with the pool its statements run on. Built by DatabaseFactory.
 */
public abstract class Database {
    /**
     * Every setting is final, so a database always connects with the settings it was built with.
     */
    protected final DatabaseFactory.DatabaseType databaseType;
    protected final String host;
    /**
     * An Integer rather than an int, so a file database can leave it null, as SQLiteDatabase does.
     */
    protected final Integer port;
    protected final String database;
    protected final String username;
    protected final String password;

    /**
     * The pool the statements are submitted to.
     */
    protected final ExecutorService executors = Executors.newCachedThreadPool();

    /**
     * @param databaseType The DatabaseType.
     * @param host         The database host.
     * @param port         The database port.
     * @param database     The database name.
     * @param username     The database username.
     * @param password     The database password.
     */
    public Database(DatabaseFactory.DatabaseType databaseType, String host, Integer port, String database, String username, String password) {
        // Nothing is checked or connected here; a wrong setting shows up at connect().
        this.databaseType = databaseType;
        this.host = host;
        this.port = port;
        this.database = database;
        this.username = username;
        this.password = password;
    }

    /**
     * @return A new connection, which the caller closes.
     */
    public abstract Connection connect() throws SQLException;

    /**
     * @return The table, or null if it does not exist.
     */
    public abstract Table getTable(String table) throws Exception;

    /**
     * @return If the table exists.
     */
    public abstract boolean doesTableExist(String table) throws Exception;

    /**
     * Create the table if it does not exist.
     * @param primary The primary key's index in data.
     * @param data    The columns, each key's type giving the column type.
     * @return The table.
     */
    public abstract Table createTable(String name, int primary, Key... data) throws Exception;
}
