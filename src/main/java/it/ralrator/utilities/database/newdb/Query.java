package it.ralrator.utilities.database.newdb;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a WHERE fragment and its parameter list in step. Each "?" in the text matches the
 * parameter added with it, in the same order.
 */
public class Query {
    private StringBuilder query = new StringBuilder();
    private final List<Key> parameters = new ArrayList<>();
    private int maxResults;

    public Query() {
        this(-1);
    }

    public Query(int maxResults) {
        this.maxResults = maxResults;
    }

    /**
     * Appends only the operator. Callers place it between two conditions.
     */
    public Query and() {
        query.append(" && ");
        return this;
    }

    public Query not() {
        query.append(" NOT ");
        return this;
    }

    public Query equals(String key, int value) {
        return equals(key, Integer.toString(value));
    }

    /**
     * Compares with LIKE, so % and _ in the value act as wildcards. Integers are bound as strings
     * for the same reason.
     */
    public Query equals(String key, String value) {
        query.append(key).append(" LIKE ?");
        parameters.add(new Key(key, value));

        return this;
    }

    public Query notEquals(String key, String value) {
        return not().equals(key, value);
    }

    public String getQuery() {
        return query.toString();
    }

    public Key[] getParameters() {
        return parameters.toArray(new Key[0]);
    }

    public int getMaxResults() {
        return maxResults;
    }

    public Query max(int maxResults) {
        this.maxResults = maxResults;

        return this;
    }
}
