package shop.ultracore.core.nms;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.wavelength.betterreflection.BetterReflectionClass;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.nms.mappings.Mappings;
import shop.ultracore.core.reflection.ReflectionUtils;

/**
 * Reflective handles to the running server's classes and members. Every field stays null until initialize() runs,
 * which needs the core's NMS layer set up first.
 */
public class NMSClasses {

	/**
	 * A reflection handle to this class itself, set first by initialize().
	 */
	public static BetterReflectionClass NMSCLASSES;

	public static BetterReflectionClass NBTTagCompound;
	public static Method                NBTTagCompound$getByte;
	public static Method                NBTTagCompound$getShort;
	public static Method                NBTTagCompound$getString;
	public static Method                NBTTagCompound$getBoolean;
	public static Method                NBTTagCompound$getInt;
	public static Method                NBTTagCompound$getFloat;
	public static Method                NBTTagCompound$getDouble;
	public static Method                NBTTagCompound$getLong;
	public static Method                NBTTagCompound$getByteArray;
	public static Method                NBTTagCompound$setByte;
	public static Method                NBTTagCompound$setShort;
	public static Method                NBTTagCompound$setString;
	public static Method                NBTTagCompound$setBoolean;
	public static Method                NBTTagCompound$setInt;
	public static Method                NBTTagCompound$setFloat;
	public static Method                NBTTagCompound$setDouble;
	public static Method                NBTTagCompound$setLong;
	public static Method                NBTTagCompound$setByteArray;
	public static Method                NBTTagCompound$remove;
	public static Method                NBTTagCompound$hasKey;
	public static Method                NBTTagCompound$get;
	public static Method                NBTTagCompound$getKeys;
	public static BetterReflectionClass NBTBase;
	public static Method                NBTBase$getTypeId;

	public static BetterReflectionClass ItemStack;
	public static Method                ItemStack$getTag;
	public static Method                ItemStack$setTag;
	public static BetterReflectionClass CraftItemStack;
	public static Method                CraftItemStack$asNMSCopy;
	public static Method                CraftItemStack$asBukkitCopy;
	public static BetterReflectionClass NonNullList;
	public static Method                NonNullList$create;

	public static BetterReflectionClass CraftPlayer;
	public static BetterReflectionClass CraftEntity;
	public static Method                CraftEntity$getHandle;
	public static BetterReflectionClass Entity;
	public static Method                Entity$setPositionRotation;

	public static BetterReflectionClass Attributable;      // From 1.9
	public static Method                Attributable$getAttribute;
	public static BetterReflectionClass AttributeInstance;
	public static Method                AttributeInstance$getBaseValue;
	public static Method                AttributeInstance$setBaseValue;
	/**
	 * Typed Object and filled by reflection, so nothing here links to the attribute API that older
	 * servers lack.
	 */
	public static Object                Attribute$GENERIC_MAX_HEALTH;

	/**
	 * Resolves every handle for the running server version.
	 */
	public static void initialize() {
		NMSCLASSES = new BetterReflectionClass(NMSClasses.class);

		// The class comes before its methods, and ItemStack$setTag below needs it as well.
		NBTTagCompound               = getClass("NBTTagCompound", "net.minecraft.nbt.NBTTagCompound");
		// Each method has to exist on the running server with exactly these parameter types.
		NBTTagCompound$getByte       = NBTTagCompound.getDeclaredMethod("getByte", String.class);
		NBTTagCompound$getShort      = NBTTagCompound.getDeclaredMethod("getShort", String.class);
		NBTTagCompound$getString     = NBTTagCompound.getDeclaredMethod("getString", String.class);
		NBTTagCompound$getBoolean    = NBTTagCompound.getDeclaredMethod("getBoolean", String.class);
		NBTTagCompound$getInt        = NBTTagCompound.getDeclaredMethod("getInt", String.class);
		NBTTagCompound$getFloat      = NBTTagCompound.getDeclaredMethod("getFloat", String.class);
		NBTTagCompound$getDouble     = NBTTagCompound.getDeclaredMethod("getDouble", String.class);
		NBTTagCompound$getLong       = NBTTagCompound.getDeclaredMethod("getLong", String.class);
		NBTTagCompound$getByteArray  = NBTTagCompound.getDeclaredMethod("getByteArray", String.class);
		NBTTagCompound$setByte       = NBTTagCompound.getDeclaredMethod("setByte", String.class, byte.class);
		NBTTagCompound$setShort      = NBTTagCompound.getDeclaredMethod("setShort", String.class, short.class);
		NBTTagCompound$setString     = NBTTagCompound.getDeclaredMethod("setString", String.class, String.class);
		NBTTagCompound$setBoolean    = NBTTagCompound.getDeclaredMethod("setBoolean", String.class, boolean.class);
		NBTTagCompound$setInt        = NBTTagCompound.getDeclaredMethod("setInt", String.class, int.class);
		NBTTagCompound$setFloat      = NBTTagCompound.getDeclaredMethod("setFloat", String.class, float.class);
		NBTTagCompound$setDouble     = NBTTagCompound.getDeclaredMethod("setDouble", String.class, double.class);
		NBTTagCompound$setLong       = NBTTagCompound.getDeclaredMethod("setLong", String.class, long.class);
		NBTTagCompound$setByteArray  = NBTTagCompound.getDeclaredMethod("setByteArray", String.class, byte[].class);
		NBTTagCompound$remove        = NBTTagCompound.getDeclaredMethod("remove", String.class);
		NBTTagCompound$hasKey        = NBTTagCompound.getDeclaredMethod("hasKey", String.class);
		NBTTagCompound$get           = NBTTagCompound.getDeclaredMethod("get", String.class);
		NBTTagCompound$getKeys       = NBTTagCompound.getDeclaredMethod("getKeys");
		NBTBase                      = getClass("NBTBase", "net.minecraft.nbt.NBTBase");
		NBTBase$getTypeId            = NBTBase.getDeclaredMethod("getTypeId");

		// Named ItemStack like the server class, so the Bukkit ItemStack is written out in full
		// below.
		ItemStack                    = getClass("ItemStack", "net.minecraft.world.item.ItemStack");
		ItemStack$getTag             = ItemStack.getDeclaredMethod("getTag");
		ItemStack$setTag             = ItemStack.getDeclaredMethod("setTag", NBTTagCompound.getClasz());
		// CraftBukkit classes always sit in a versioned package, whatever the version.
		CraftItemStack               = getCraftBukkitClass("inventory.CraftItemStack");
		CraftItemStack$asNMSCopy     = CraftItemStack.getDeclaredMethod("asNMSCopy", org.bukkit.inventory.ItemStack.class);
		// Uses the server ItemStack class resolved above, so that line must stay before this one.
		CraftItemStack$asBukkitCopy  = CraftItemStack.getDeclaredMethod("asBukkitCopy", ItemStack.getClasz());
		NonNullList                  = getClass("NonNullList", "net.minecraft.core.NonNullList");
		NonNullList$create           = NonNullList.getDeclaredMethod("a", int.class, Object.class);

		CraftPlayer                  = getCraftBukkitClass("entity.CraftPlayer");
		CraftEntity                  = getCraftBukkitClass("entity.CraftEntity");
		CraftEntity$getHandle        = CraftEntity.getDeclaredMethod("getHandle");
		Entity                       = getClass("Entity", "net.minecraft.world.entity.Entity");
		Entity$setPositionRotation   = Entity.getDeclaredMethod("setPositionRotation", double.class, double.class, double.class, float.class, float.class);

		// Attributes only exist from 1.9; below it these handles stay null and max health goes through Bukkit.
		if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.9")) {
			// Bukkit API classes: their names carry no version, so they are looked up as written.
			BetterReflectionClass attribute = ReflectionUtils.getClass("org.bukkit.attribute.Attribute");
			Attributable                   = ReflectionUtils.getClass("org.bukkit.attribute.Attributable");
			AttributeInstance              = ReflectionUtils.getClass("org.bukkit.attribute.AttributeInstance");
			Attributable$getAttribute      = Attributable.getDeclaredMethod("getAttribute", attribute.getClasz());
			AttributeInstance$getBaseValue = AttributeInstance.getDeclaredMethod("getBaseValue");
			AttributeInstance$setBaseValue = AttributeInstance.getDeclaredMethod("setBaseValue", double.class);
			try {
				// get(null) reads a static field, so no instance is needed.
				Attribute$GENERIC_MAX_HEALTH = attribute.getDeclaredField("GENERIC_MAX_HEALTH").get(null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				// The trace is printed first. DummyException then propagates out of initialize().
				throw new DummyException();
			}
		}
	}

	/**
	 * Below 1.17 the class is looked up by its legacy name in the versioned server package, from 1.17 by its full
	 * new name.
	 */
	public static BetterReflectionClass getClass(String legacyName, String newName) {
		NMS nms = Main.getCore().getNMS();
		// Before 1.17, version X and NBTTagCompound give net.minecraft.server.vX.NBTTagCompound.
		if (nms.getRealVersion().isLower("1.17")) {
			return ReflectionUtils.getClass(String.format("net.minecraft.server.v%s.%s", nms.getVersion(), legacyName));
		}
		return ReflectionUtils.getClass(newName);
	}

	private static BetterReflectionClass getCraftBukkitClass(String name) {
		// For version X, inventory.CraftItemStack gives
		// org.bukkit.craftbukkit.vX.inventory.CraftItemStack.
		return ReflectionUtils.getClass(String.format("org.bukkit.craftbukkit.v%s.%s", Main.getCore().getNMS().getVersion(), name));
	}

	public static Method buildMethodParameters(BetterReflectionClass clasz, Mappings.Mapping mapping) {
		// The mapping supplies both the method name and its parameter types.
		return clasz.getDeclaredMethod(mapping.getName(), mapping.getParameters());
	}

	public static Constructor<?> buildConstructor(BetterReflectionClass clasz, Mappings.Mapping mapping) {
		try {
			// The declared constructors include non-public ones, and setAccessible then lets
			// callers use them.
			Constructor<?> constructor = clasz.getClasz().getDeclaredConstructor(mapping.getParameters());
			constructor.setAccessible(true);
			return constructor;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			// The trace is printed first, then DummyException is thrown, so a missing constructor
			// never comes back as null.
			throw new DummyException();
		}
	}

	public static void setAccessible(Field field) {
		field.setAccessible(true);
	}
}
