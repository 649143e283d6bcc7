/*
 * Defines the per-revision entity contract and static reflection helpers shared by all revisions.
 * Implementations supply launchProjectile, while the static methods call server-internal members
 * held in NMSClasses. getHandle unwraps a Bukkit entity to its internal object, and
 * setPositionRotation builds on it. The health helpers use the attribute API on 1.9 and above when
 * the entity supports it, and the plain Bukkit methods otherwise.
 */
package shop.ultracore.core.nms.entities;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.nms.NMSClasses;

public interface Entities {

	public Entity launchProjectile(Player player, Vector vector, boolean burning);

	public static Object getHandle(Entity entity) {
		PossibleNullException.throwIfNull(entity);
		try {
			// The handle is the internal entity behind the Bukkit wrapper; reflection failures are
			// printed and rethrown as DummyException.
			return NMSClasses.CraftEntity$getHandle.invoke(entity);
		} catch (IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
			throw new DummyException();
		}
	}

	public static void setPositionRotation(Object entity, Location location) {
		Entities.setPositionRotation(entity, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
	}

	public static void setPositionRotation(Object entity, double x, double y, double z, float yaw, float pitch) {
		// Accepts either a Bukkit entity, which is unwrapped first, or an internal handle passed
		// through as is; reflection failures here are only printed and not rethrown.
		if (entity instanceof Entity) {
			entity = Entities.getHandle((Entity) entity);
		}
		try {
			NMSClasses.Entity$setPositionRotation.invoke(entity, x, y, z, yaw, pitch);
		} catch (IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static double getMaxHealth(LivingEntity entity) {
		PossibleNullException.throwIfNull(entity);
		// Reads the base value of the max-health attribute, so attribute modifiers are not
		// counted; older versions or non-attributable entities fall back to getMaxHealth.
		if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.9") && NMSClasses.Attributable.isInstance(entity)) {
			try {
				return (double) NMSClasses.AttributeInstance$getBaseValue.invoke(NMSClasses.Attributable$getAttribute.invoke(entity, NMSClasses.Attribute$GENERIC_MAX_HEALTH));
			} catch (InvocationTargetException | IllegalAccessException e) {
				e.printStackTrace();
				throw new DummyException();
			}
		}
		return entity.getMaxHealth();
	}

	public static void setMaxHealth(LivingEntity entity, double maxHealth) {
		PossibleNullException.throwIfNull(entity);
		if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.9") && NMSClasses.Attributable.isInstance(entity)) {
			try {
				NMSClasses.AttributeInstance$setBaseValue.invoke(NMSClasses.Attributable$getAttribute.invoke(entity, NMSClasses.Attribute$GENERIC_MAX_HEALTH), maxHealth);
			} catch (InvocationTargetException | IllegalAccessException e) {
				e.printStackTrace();
				throw new DummyException();
			}
		}
		// This call runs in every case, including after the attribute base value has been set
		// above.
		entity.setMaxHealth(maxHealth);
	}

}
