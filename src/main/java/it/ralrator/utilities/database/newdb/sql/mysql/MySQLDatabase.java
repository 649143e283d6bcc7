package it.ralrator.utilities.database.newdb.sql.mysql;

import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.database.newdb.sql.SQLDatabase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A database on a MySQL (or MariaDB) server.
 */
public class MySQLDatabase extends SQLDatabase {

    public MySQLDatabase(String host, Integer port, String database, String username, String password) {
        super(DatabaseFactory.DatabaseType.MYSQL, host, port, database, username, password);
    }

    @Override
    public Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
    }
}
