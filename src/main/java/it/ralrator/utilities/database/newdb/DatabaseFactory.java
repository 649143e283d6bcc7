package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.sql.mysql.MySQLDatabase;
import it.ralrator.utilities.database.newdb.sql.sqlite.SQLiteDatabase;
import it.ralrator.utilities.exceptions.NotImplementedException;
import it.ralrator.utilities.formatter.Formatter;

import java.io.File;

/**
 * Builds a Database for a DatabaseType after checking the connection settings that type requires.
 */
public class DatabaseFactory {
    /**
     * Each constant's flags are, in order: host, port, username and password required.
     */
    public enum DatabaseType {
        MYSQL(true, true, true, false),
        SQLITE(false, false, false, false),
        MONGODB(true, true, true, false),
        ;

        private final boolean requireHost;
        private final boolean requirePort;
        private final boolean requireUsername;
        private final boolean requirePassword;

        DatabaseType(boolean requireHost, boolean requirePort, boolean requireUsername, boolean requirePassword) {
            this.requireHost = requireHost;
            this.requirePort = requirePort;
            this.requireUsername = requireUsername;
            this.requirePassword = requirePassword;
        }

        public boolean doesRequireHost() {
            return requireHost;
        }

        public boolean doesRequirePort() {
            return requirePort;
        }

        public boolean doesRequireUsername() {
            return requireUsername;
        }

        public boolean doesRequirePassword() {
            return requirePassword;
        }
    }

    public static Database build(DatabaseType databaseType, String host, Integer port, String database, String username, String password) {
        return build(databaseType, null, host, port, database, username, password);
    }

    public static Database build(DatabaseType databaseType, File directory, String host, Integer port, String database, String username, String password) {
        // Checks run host, password, then port, and the first failure decides the message. Only
        // the host and password flags are read here. The port check applies to every type, so
        // SQLite callers must also pass a port in range.
        if (databaseType.doesRequireHost() && (host == null || host.trim().isEmpty())) {
            throw new IllegalArgumentException(format("The host cannot be null or empty for the database type %", databaseType));
        } else if (databaseType.doesRequirePassword() && (password == null || password.trim().isEmpty())) {
            throw new IllegalArgumentException(format("The password cannot be null or empty for the database type %", databaseType));
        } else if (port == null || port <= 0 || port >= (Math.pow(2, 16))) {
            throw new IllegalArgumentException("The port cannot be less than 0 or higher than 65535.");
        }

        // MONGODB passes validation but reaches the default branch and throws
        // NotImplementedException.
        switch (databaseType) {
            case MYSQL:
                return new MySQLDatabase(host, port, database, username, password);
            case SQLITE:
                // SQLite takes the directory instead of host and port. The six-argument overload
                // passes a null directory.
                return new SQLiteDatabase(directory, database, username, password);
            default:
                throw new NotImplementedException(format("", databaseType));
        }
    }

    private static String format(String text, DatabaseType databaseType) {
        return Formatter.formatTextDefault(text, databaseType.name());
    }
}
