package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.Integers;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;
import it.ralrator.utilities.database.newdb.Table;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

/**
 * A Row backed by a CachedRowSet from a SELECT. The cursor moves within that cached copy, and no
 * connection is held.
 */
public class SQLRow extends Row {
    private final CachedRowSet rowSet;
    private final SQLDatabase db;

    public SQLRow(Table table, CachedRowSet rowSet) {
        super(table);
        this.rowSet = rowSet;
        // The cast requires the table's database to be an SQLDatabase; any other type fails here
        // with ClassCastException.
        this.db = (SQLDatabase) this.database;
    }

    @Override
    public boolean exists() {
        try {
            // Tests for at least one cached row, then moves to the first row. A null rowSet, from a
            // failed query or a shut-down pool, counts as not existing. Calling this resets the
            // cursor to the first row.
            boolean exists = this.rowSet != null && this.rowSet.size() > 0;

            if (exists)
                this.rowSet.first();

            return exists;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void updateRow(Query query, Key... data) throws Exception {
        try (Connection connection = this.database.connect()) {
            // SET values are bound before WHERE conditions, matching their placeholder order. Data
            // (a, b) and one condition give [a, b, cond] for "SET a = ?, b = ? WHERE x LIKE ?".
            Key[] values = data == null ? new Key[0] : data;
            Key[] conditions = query.getParameters();
            Key[] parameters = Arrays.copyOf(values, values.length + conditions.length);
            System.arraycopy(conditions, 0, parameters, values.length, conditions.length);

            db.executeUpdate(connection.prepareStatement("UPDATE " + this.table.getName() +
                    " SET " + assignments(data) + " WHERE " + query.getQuery()), parameters);
        }
    }

    /**
     * Builds "k1 = ?, k2 = ?" in key order, and returns null for no keys.
     */
    private static String assignments(Key... data) {
        if (data == null || data.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Key key : data) {
            builder.append(builder.length() == 0 ? "" : ", ").append(key.getKey()).append(" = ?");
        }
        return builder.toString();
    }

    @Override
    public void delete(Key toFind) throws Exception {
        try (Connection connection = this.database.connect()) {
            // LIKE makes % and _ in the value act as wildcards, so more than one row can match.
            db.executeUpdate(connection.prepareStatement("DELETE FROM " + this.table.getName() + " WHERE " +
                    toFind.getKey() + " LIKE ?"), toFind);
        }
    }

    @Override
    public Object getObject(String key) throws Exception {
        return this.rowSet.getObject(key);
    }

    /**
     * Changes the column in the table, where the first column has this row's value, and in this row.
     */
    @Override
    public Row setObject(String key, Object value) throws Exception {
        updateRow(new Query().equals(rowSet.getMetaData().getColumnName(1), rowSet.getString(1)), new Key(key, value));
        rowSet.updateObject(key, value);
        rowSet.updateRow();
        return this;
    }

    @Override
    public String getString(String key) throws Exception {
        return rowSet.getString(key);
    }

    @Override
    public Row setString(String key, String value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public int getInt(String key) throws Exception {
        return rowSet.getInt(key);
    }

    @Override
    public Row setInt(String key, int value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public float getFloat(String key) throws Exception {
        return rowSet.getFloat(key);
    }

    @Override
    public Row setFloat(String key, float value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public boolean getBoolean(String key) throws Exception {
        return rowSet.getBoolean(key);
    }

    @Override
    public Row setBoolean(String key, boolean value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public String[] getStringArray(String key) throws Exception {
        List<String> toReturn = new ArrayList<>();
        String value = getString(key);
        int startPos = 0;

        while (startPos < value.length()) {
            // Read the digits giving the length of the next item
            int endPos;
            for (endPos = startPos; endPos < value.length() && Integers.isInteger(value.charAt(endPos)); endPos++) {
            }
            int length = Integer.parseInt(value.substring(startPos, endPos));

            if (length > startPos + value.length() + 1) {
                throw new StringIndexOutOfBoundsException("The length for the next item is " +
                        length + ", but the characters left are " + ((value.length() - startPos) + 1));
            }
            toReturn.add(value.substring(endPos, startPos = endPos + length));
        }

        return toReturn.toArray(new String[0]);
    }

    @Override
    public Row setStringArray(String key, String[] value) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (String item : value) {
            builder.append(item.length()).append(item);
        }
        return setString(key, builder.toString());
    }

    @Override
    public int[] getIntArray(String key) throws Exception {
        return Arrays.stream(getStringArray(key)).mapToInt(Integers::getInteger).toArray();
    }

    @Override
    public Row setIntArray(String key, int[] value) throws Exception {
        // The sign keeps a number's digits apart from its length: 12 is stored as "3+12".
        return setStringArray(key, Arrays.stream(value).mapToObj(i -> String.format("%+d", i)).toArray(String[]::new));
    }

    /**
     * Navigation moves within the cached rows, with no database round trip.
     */
    @Override
    public boolean next() throws SQLException {
        return rowSet.next();
    }

    @Override
    public boolean nextPage() throws SQLException {
        return rowSet.nextPage();
    }

    @Override
    public boolean previous() throws SQLException {
        return rowSet.previous();
    }

    @Override
    public boolean first() throws SQLException {
        return rowSet.first();
    }

    @Override
    public void beforeFirst() throws SQLException {
        rowSet.beforeFirst();
    }

    @Override
    public boolean isBeforeFirst() throws SQLException {
        return rowSet.isBeforeFirst();
    }
}
