package it.ralrator.utilities.database.newdb;

import static org.junit.jupiter.api.Assertions.*;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.exceptions.NotImplementedException;
import it.ralrator.utilities.random.Random;

import java.io.File;
import java.sql.SQLException;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Each test runs on MySQL (MariaDB, from the db.* properties) and on SQLite.
 */
class DatabaseTest {
    /**
     * Static so that the static provider databases() can use it.
     */
    @TempDir
    static File dir;

    static Stream<Database> databases() {
        // The MySQL cases need a server reachable at these values.
        return Stream.of(DatabaseFactory.build(DatabaseType.MYSQL, System.getProperty("db.host", "127.0.0.1"), Integer.getInteger("db.port", 3306),
                        System.getProperty("db.name", "core_test"), System.getProperty("db.user", "core"), System.getProperty("db.password", "core")),
                // The factory checks the port for SQLite too.
                DatabaseFactory.build(DatabaseType.SQLITE, dir, null, 1, "core_test", null, null));
    }

    /** A new table of its own for each test, holding the rows named. */
    static Table table(Database db, String... names) throws Exception {
        // A random ten-letter name keeps each test, on each database, on a table no other test
        // uses.
        Table table = db.createTable("t_" + Random.randomString(10, false, false, false), 0, new Key("id", null, "INT"),
                new Key("name", null, "VARCHAR(64)"), new Key("score", null, "FLOAT"), new Key("ok", null, "BOOLEAN"), new Key("list", null, "VARCHAR(255)"));
        for (int i = 0; i < names.length; i++) {
            // Rows get ids from 1 in the order of names, so a, b, c get 1, 2, 3, each with score
            // 1.5, ok true and list unset.
            table.createRow(new Query().equals("id", i + 1), new Key("id", i + 1), new Key("name", names[i]), new Key("score", 1.5f), new Key("ok", true));
        }
        return table;
    }

    @ParameterizedTest
    @MethodSource("databases")
    void createsAndFindsTables(Database db) throws Exception {
        Table table = table(db, "a");
        assertTrue(db.doesTableExist(table.getName()));
        assertEquals(table.getName(), db.getTable(table.getName()).getName());
        assertNull(db.getTable("t_missing"));
        // A table of another database on the server (MySQL's information_schema.EVENTS) is not this one's.
        assertNull(db.getTable("events"));
        // Two columns of the same name are refused with an SQLException.
        assertThrows(SQLException.class, () -> db.createTable("t_twice", 0, new Key("id", null, "INT"), new Key("id", null, "INT")));
        // The id is the primary key, so a second row of the same id is refused.
        table.createRow(new Query().equals("id", 1), new Key("id", 1), new Key("name", "again"));
        // Exactly one row has id 1: next succeeds once and then fails.
        Row row = table.getRow(new Query().equals("id", 1));
        assertTrue(row.next());
        assertFalse(row.next());
    }

    @ParameterizedTest
    @MethodSource("databases")
    void createsAndReadsRows(Database db) throws Exception {
        // No names, so the table starts empty and this is its only row.
        Row row = table(db).createRow(new Query().equals("name", "ann"), new Key("id", 7), new Key("name", "ann"), new Key("score", 2.5f), new Key("ok", true));
        assertTrue(row.exists());
        // Asked twice, to check that a second call gives the same answer.
        assertTrue(row.exists());
        assertEquals(7, row.getInt("id"));
        assertEquals("ann", row.getString("name"));
        assertEquals(2.5f, row.getFloat("score"));
        assertTrue(row.getBoolean("ok"));
        // Only the text is compared, not the class of the returned object.
        assertEquals("7", row.getObject("id").toString());
    }

    @ParameterizedTest
    @MethodSource("databases")
    void settersChangeRowAndTable(Database db) throws Exception {
        Table table = table(db, "ann", "bob");
        Row row = first(table, 2);
        // Setters chain and write through to the table; setting id to 5 moves the row, so it is
        // found again by id 5.
        row.setString("name", "max").setInt("id", 5).setFloat("score", 3.25f).setBoolean("ok", false).setObject("list", "x");
        // Both the changed row and a fresh lookup by the new id must show every change.
        for (Row r : new Row[] {row, first(table, 5)}) {
            assertEquals("max", r.getString("name"));
            assertEquals(3.25f, r.getFloat("score"));
            assertFalse(r.getBoolean("ok"));
            assertEquals("x", r.getString("list"));
        }
        // The other row, id 1, is untouched.
        assertEquals("ann", first(table, 1).getString("name"));
    }

    @ParameterizedTest
    @MethodSource("databases")
    void navigatesRows(Database db) throws Exception {
        // The test expects "%" to match every name, so all three rows come back, in id order.
        Row row = table(db, "a", "b", "c").getRow(new Query().equals("name", "%"));
        assertTrue(row.isBeforeFirst());
        // Three steps reach the last row, c; a fourth finds none.
        assertTrue(row.next() && row.next() && row.next());
        assertFalse(row.next());
        // From past the end, previous lands back on the last row.
        assertTrue(row.previous());
        assertEquals("c", row.getString("name"));
        assertTrue(row.first());
        assertEquals("a", row.getString("name"));
        row.beforeFirst();
        assertTrue(row.isBeforeFirst());
    }

    @ParameterizedTest
    @MethodSource("databases")
    void updatesAndDeletesRows(Database db) throws Exception {
        Table table = table(db, "a", "b", "c");
        Row row = table.getRow(new Query().equals("id", 1));
        row.updateRow(new Query().equals("id", 1), new Key("name", "z"));
        assertEquals("z", first(table, 1).getString("name"));
        // Deleting by the id of row 1; 709 then deletes by name, removing b, whose id is 2.
        row.delete(new Key("id", 1));
        assertFalse(table.getRow(new Query().equals("id", 1)).exists());
        table.deleteRow(new Key("name", "b"));
        assertFalse(table.getRow(new Query().equals("id", 2)).exists());
        // Row 3, c, is left after both deletes.
        assertEquals("c", first(table, 3).getString("name"));
    }

    /** The row of that id, on it. */
    static Row first(Table table, int id) throws Exception {
        Row row = table.getRow(new Query().equals("id", id));
        // Moves onto the row so that columns can be read.
        row.next();
        return row;
    }

    @ParameterizedTest
    @MethodSource("databases")
    void arraysRoundTrip(Database db) throws Exception {
        Table table = table(db, "a");
        // The int array goes into name, a VARCHAR(64) column.
        first(table, 1).setStringArray("list", new String[] {"abc", "d e", ""}).setIntArray("name", new int[] {12, -5, 0});
        Row row = first(table, 1);
        // The space inside "d e" and the empty last element must both survive.
        assertArrayEquals(new String[] {"abc", "d e", ""}, row.getStringArray("list"));
        assertArrayEquals(new int[] {12, -5, 0}, row.getIntArray("name"));
        // An empty array reads back as an empty array, not null.
        assertArrayEquals(new String[0], row.setStringArray("list", new String[0]).getStringArray("list"));
    }

    @Test
    void factoryRules() {
        // A blank host is refused.
        assertThrows(IllegalArgumentException.class, () -> DatabaseFactory.build(DatabaseType.MYSQL, " ", 3306, "d", "u", "p"));
        // 65536 is one past the highest port, 65535.
        assertThrows(IllegalArgumentException.class, () -> DatabaseFactory.build(DatabaseType.MYSQL, "h", 65536, "d", "u", "p"));
        // SQLite also refuses port 0, which is why databases() passes 1.
        assertThrows(IllegalArgumentException.class, () -> DatabaseFactory.build(DatabaseType.SQLITE, dir, null, 0, "d", null, null));
        // MongoDB is a known type but not built.
        assertThrows(NotImplementedException.class, () -> DatabaseFactory.build(DatabaseType.MONGODB, "h", 27017, "d", "u", "p"));
    }
}
