package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.concurrent.Future;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * Runs statements on the inherited executors pool and waits for each one. Results come back as
 * CachedRowSet so they stay readable after the connection closes.
 */
public abstract class SQLDatabase extends Database {

    /**
     * Create a SQLDatabase instance with custom parameters.
     *
     * @param databaseType The DatabaseType.
     * @param host         The database host.
     * @param port         The database port.
     * @param database     The database file path.
     * @param username     The database username.
     * @param password     The database password.
     */
    public SQLDatabase(DatabaseFactory.DatabaseType databaseType, String host, Integer port, String database, String username, String password) {
        super(databaseType, host, port, database, username, password);
    }

    @Override
    public Table getTable(String table) throws Exception {
        // A missing table gives null, not an exception.
        if (!doesTableExist(table)) {
            return null;
        }

        return new SQLTable(this, table);
    }

    @Override
    public boolean doesTableExist(String table) throws Exception {
        // Closing the connection closes its statement and result set, also when the query throws.
        try (Connection connection = connect()) {
            // count(*) always yields exactly one row, so the single next() lands on it. Only the
            // tables of this database count, not those of the server's other databases.
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT count(*) FROM information_schema.tables WHERE table_schema = DATABASE() AND table_name = ? LIMIT 1;");
            preparedStatement.setString(1, table);

            ResultSet resultSet = preparedStatement.executeQuery();
            resultSet.next();
            return resultSet.getInt(1) != 0;
        }
    }

    @Override
    public Table createTable(String name, int primary, Key... data) throws Exception {
        // Rejects null, empty and whitespace-only names before any connection is opened.
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalStateException("No name specified for the table.");
        }
        try (Connection connection = connect()) {
            // Column definitions come from Key.asString, so each key's type supplies the column
            // type: Key("id", null, "INT") gives "id INT", and data[primary] is the primary key.
            // The name and definitions are concatenated into the SQL, not bound.
            executeUpdate(connection.prepareStatement("CREATE TABLE IF NOT EXISTS " + name +
                    " (" + Key.asString(data) + ", PRIMARY KEY (" + data[primary].getKey() + "))"));
        }

        // executeUpdate prints a failure and goes on, so a table that is not there now was not created.
        if (!doesTableExist(name)) {
            throw new SQLException("The table " + name + " could not be created.");
        }
        return new SQLTable(this, name);
    }

    public void loadSql() {
    }

    public CachedRowSet executeQuery(PreparedStatement statement, Key... data) {
        // Once the pool is shut down, queries return null and updates return 0 without running.
        if (this.executors.isShutdown() || this.executors.isTerminated()) {
            return null;
        }

        // Work runs on the pool, but the caller blocks on get(), so each call is effectively
        // synchronous.
        Future<CachedRowSet> result = executors.submit(() -> {
            try {
                // Parameters are bound only when data is given; otherwise the statement must
                // already be complete.
                if (data != null && data.length > 0) {
                    this.fillStatement(statement, data);
                }

                ResultSet resultSet = statement.executeQuery();

                // The populated copy lets the result set and statement close here while the rows
                // stay readable.
                CachedRowSet cachedRowSet = RowSetProvider.newFactory().createCachedRowSet();

                cachedRowSet.populate(resultSet);

                resultSet.close();

                return cachedRowSet;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Closing the statement also closes a result set left open by a failure.
                statement.close();
            }
        });

        try {
            return result.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public int executeUpdate(PreparedStatement statement, Key... data) {
        if (this.executors.isShutdown() || this.executors.isTerminated()) {
            return 0;
        }

        Future<Integer> result = executors.submit(() -> {
            try {
                if (data != null && data.length > 0) {
                    this.fillStatement(statement, data);
                }
                // Returns the affected row count, or 0 on failure or shutdown. The statement is
                // closed afterwards and cannot be reused.
                return statement.executeUpdate();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                statement.close();
            }
        });

        try {
            return result.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public PreparedStatement fillStatement(PreparedStatement statement, Key... data) throws SQLException {
        // When the pool is shut down, the statement is returned unfilled.
        if (this.executors.isShutdown() || this.executors.isTerminated()) {
            return statement;
        }

        // Keys bind to 1-based parameter indexes in array order, so data[0] fills the first "?".
        for (int i = 1; i < (data.length + 1); i++) {
            Key key = data[i - 1];
            // Null keys are skipped, as are values not of type String, Boolean, Integer, Double,
            // Float or Long, leaving that parameter unset. A null value is bound as SQL NULL.
            if (key == null) {
                continue;
            }

            if (key.getValue() == null) {
                statement.setNull(i, Types.NULL);
            } else if (key.getValue() instanceof String) {
                statement.setString(i, (String) key.getValue());
            } else if (key.getValue() instanceof Boolean) {
                statement.setBoolean(i, (Boolean) key.getValue());
            } else if (key.getValue() instanceof Integer) {
                statement.setInt(i, (Integer) key.getValue());
            } else if (key.getValue() instanceof Double) {
                statement.setDouble(i, (Double) key.getValue());
            } else if (key.getValue() instanceof Float) {
                statement.setFloat(i, (Float) key.getValue());
            } else if (key.getValue() instanceof Long) {
                statement.setLong(i, (Long) key.getValue());
            }
        }
        return statement;
    }
}
