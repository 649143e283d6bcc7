package it.ralrator.utilities.database.newdb;

/**
 * A column name with an optional value and optional SQL type. It serves both as a column
 * definition and as a bound parameter.
 */
public class Key {
    private final String key;
    private final Object value;
    private final String type;

    public Key(String key, Object value) {
        this(key, value, null);
    }

    public Key(String key, Object value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public static String asString(Key... keys) {
        return asString(false, false, keys);
    }

    /**
     * Joins keys as "name[ type][ = value]", separated by ", ", and returns null for null or empty
     * input. With ticks, keys id INT and name give "`id` INT, `name`". With includeValue, String
     * values get double quotes and others use toString.
     */
    public static String asString(boolean ticks, boolean includeValue, Key... keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (Key key : keys) {
            builder.append(builder.length() == 0 ? "" : ", ")
                    .append(ticks ? '`' : "").append(key.key).append(ticks ? '`' : "").append(key.type == null ? "" : " " + key.type);

            if (includeValue) {
                builder.append(" = ").append(key.value instanceof String ? '"' : "").append(key.value).append(key.value instanceof String ? '"' : "");
            }
        }
        return builder.toString();
    }

    public static String asUpdateString(Key[] keys) {
        return asString(false, true, keys);
    }

    @Override
    public String toString() {
        return this.key + ", " + this.value;
    }

    /**
     * One "?" per key, so three keys give "?, ?, ?". Returns null for none.
     */
    public static String questionMarks(Key... data) {
        if (data == null || data.length == 0) {
            return null;
        }
        if (data.length == 1) {
            return "?";
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            builder.append(builder.length() == 0 ? "" : ", ").append("?");
        }
        return builder.toString();
    }

    /**
     * Every value is quoted whatever its type, so 1 and "a" give "1", "a" each in double quotes.
     */
    public static String values(Key... data) {
        if (data == null || data.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();

        for (Key key : data) {
            builder.append(builder.length() == 0 ? "" : ", ").append('"').append(key.getValue()).append('"');
        }
        return builder.toString();
    }
}
