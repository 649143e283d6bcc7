package it.ralrator.utilities.parameter;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Parameter implements Cloneable {

	public static enum Type {
		BYTE(byte.class, Byte.class),
		SHORT(short.class, Short.class),
		STRING(String.class),
		BOOLEAN(boolean.class, Boolean.class),
		INT(int.class, Integer.class),
		FLOAT(float.class, Float.class),
		DOUBLE(double.class, Double.class),
		INTEGER(int.class, Integer.class),
		LONG(long.class, Long.class),
		LIST(List.class),
		/**
		 * STRING_LIST, UNKNOWN and END list no classes, so fromType never returns them for a
		 * non-null argument except through the final fallback.
		 */
		STRING_LIST(),
		ITEMSTACK(ItemStack.class),
		ITEMSTACK_ARRAY(ItemStack[].class),
		LOCATION(Location.class),
		BYTE_ARRAY(byte[].class, Byte[].class),
		
		UNKNOWN,
		
		END;

		public final Class<?>[] classes;

		private Type(Class<?>... classes) {
			this.classes = classes;
		}

		/**
		 * Get the {@link Type} from a {@link Class} or {@link Object}
		 * @param object Object or Class
		 * @return {@link Type}
		 */
		public static Type fromType(Object object) {
			if (object == null) {
				return UNKNOWN;
			}
			// Types are tried in declaration order and the first match wins, so INT is returned
			// for an int or Integer and INTEGER never is.
			for (Type type : values()) {
				if (type.classes != null) {
					for (Class<?> clazz : type.classes) {
						// A Class argument must be one of the listed classes exactly, while any
						// other object matches by isInstance, so an ArrayList value gives LIST but
						// ArrayList.class gives UNKNOWN.
						if (clazz != null && (object instanceof Class ? clazz == object : clazz.isInstance(object))) {
							return type;
						}
					}
				}
			}
			return Type.UNKNOWN;
		}

	}

	public static final Class<Parameter> PARAMETER_CLASS = Parameter.class;

	private final String key;
	private Object value;
	private Object config;
	private Parameter[] customValues;
	private Type type;

	public Parameter(Object value, Type type, Parameter... customValues) {
		this.key = null;
		this.value = value;
		this.type = type;
		this.customValues = customValues;
	}

	/**
	 * Type stays null here, so toString on such a parameter throws until setType is called.
	 */
	public Parameter(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Parameter(String key, Type type) {
		this.key = key;
		this.type = type;
		this.value = null;
	}

	public Parameter(String key, Type type, Object value) {
		this.key = key;
		this.value = value;
		this.type = type;
	}

	public Parameter(String key, Object value, Parameter... customValues) {
		this.key = key;
		this.value = value;
		this.customValues = customValues;
	}

	public Parameter(String key, Object value, Type type, Parameter... customValues) {
		this.key = key;
		this.value = value;
		this.type = type;
		this.customValues = customValues;
	}

	public Parameter(String key, Object value, Object config) {
		this.key = key;
		this.value = value;
		this.config = config;
	}

	public Parameter(String key, Object value, Object config, Parameter... customValues) {
		this.key = key;
		this.value = value;
		this.config = config;
		this.customValues = customValues;
	}

	public Parameter(String key, Object value, Object config, Type type, Parameter... customValues) {
		this.key = key;
		this.value = value;
		this.config = config;
		this.type = type;
		this.customValues = customValues;
	}

	/**
	 * Get parameter key
	 * @return key {@link String}
	 */
	public String getKey() {
		return this.key;
	}

	/**
	 * Get value
	 * @return value {@link String}
	 */
	public String getValue() {
		// Throws NullPointerException when the value is null, for example after the (key, type)
		// constructor.
		return this.value.toString();
	}

	/**
	 * Set value's object
	 * @param value {@link Object}
	 * @return this {@link Parameter}
	 */
	public Parameter setValue(Object value) {
		this.value = value;
		return this;
	}

	/**
	 * Get value's object
	 * @return value {@link Object}
	 */
	public Object getValueObject() {
		return this.value;
	}

	/**
	 * Get the custom config of the parameters
	 * @return config {@link Object}
	 */
	public Object getConfig() {
		return this.config;
	}

	/**
	 * Get custom values of the parameter
	 * @return customValues {@link Parameter}[]
	 */
	public Parameter[] getCustomValues() {
		return this.customValues;
	}

	/**
	 * Get parameter value's {@link Type}
	 * @return type {@link Type}
	 */
	public Type getType() {
		return this.type;
	}

	/**
	 * Set parameter value's {@link Type}
	 * @param type {@link Type}
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Get the {@link Type} matching the value's class
	 * @return type {@link Type}
	 */
	public Type getTypeFromClass() {
		return Type.fromType(value);
	}

	@Override
	public String toString() {
		// Reads type.name(), so type must be set; key and value may be null and print as "null".
		StringBuilder builder = new StringBuilder("{").append(this.key).append(", (").append(this.type.name()).append(") ").append(this.value).append("}");
		return builder.toString();
	}

	public static String toString(Parameter[] parameters) {
		if (parameters.length == 0) {
			return "[]";
		} else {
			StringBuilder builder = new StringBuilder("[");
			System.out.println("[");
			for (Parameter parameter : parameters) {
				// The builder starts as "[", so a length above 1 means an item is already written
				// and needs a separator.
				if (builder.length() > 1) {
					builder.append(", ");
				}
				builder.append(parameter.toString());
			}
			return builder.append("]").toString();
		}
	}

	@Override
	public Parameter clone() {
		try {
			Parameter clone = (Parameter) super.clone();
			// The copy keeps key, type and value only; config and customValues are left null, and
			// value is shared rather than copied.
			return new Parameter(clone.key, clone.type, clone.value);
		} catch (CloneNotSupportedException e) {
			// Same result as the copy above, since this class implements Cloneable.
			return new Parameter(this.key, this.type, this.value);
		}
	}

}
