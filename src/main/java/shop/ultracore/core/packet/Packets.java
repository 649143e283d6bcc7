/*
 * Resolves, once, the server's network packet classes and the reflective handles (methods, fields,
 * constructors) that other code uses to read incoming packets and build outgoing ones, keeping
 * each in a public static field. initialize reads the running version and the name mappings from
 * the core's NMS object. It looks each class up through NMSClasses by a short and a full name,
 * then resolves members by the names the mappings give for that version. initialize must run
 * before any field here is read, since every field starts out null. Fields whose assignment sits
 * behind a version check stay null when that check fails, so callers must test for null first.
 */
package shop.ultracore.core.packet;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.wavelength.betterreflection.BetterReflectionClass;

import shop.ultracore.core.Main;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.Version;
import shop.ultracore.core.nms.mappings.Mappings;

/**
 * Holds only static handles filled by initialize; nothing here keeps per-instance state.
 */
public class Packets {

	public static BetterReflectionClass PacketPlayInSettings;
	/**
	 * Kept as a Method, not a Field: callers get the view distance by invoking the mapped method,
	 * whose name and parameter types both come from the mappings for the running version.
	 */
	public static Method                PacketPlayInSettings$viewDistance;
	public static BetterReflectionClass PacketPlayInWindowClick;
	/**
	 * Assigned only inside the version.isLower("1.17") branch of initialize; on other versions it
	 * remains null.
	 */
	public static BetterReflectionClass PacketPlayInTransaction;

	public static BetterReflectionClass PacketPlayInSteerVehicle;
	/**
	 * Sideways and Forward are Methods built by NMSClasses.buildMethodParameters from a mapping
	 * entry, so the name and parameter list follow the running version and callers invoke them on
	 * a packet instance.
	 */
	public static Method                PacketPlayInSteerVehicle$Sideways;
	public static Method                PacketPlayInSteerVehicle$Forward;
	public static BetterReflectionClass PacketPlayInVehicleMove;     // Only on non-legacy versions
	public static BetterReflectionClass PacketPlayInFlying;
	/**
	 * X through HasLook are each made accessible right after lookup in initialize, so callers can
	 * get or set them with Field methods even when the declared field is not public.
	 */
	public static Field                 PacketPlayInFlying$X;
	public static Field                 PacketPlayInFlying$Y;
	public static Field                 PacketPlayInFlying$Z;
	public static Field                 PacketPlayInFlying$Yaw;
	public static Field                 PacketPlayInFlying$Pitch;
	public static Field                 PacketPlayInFlying$HasLook;

	public static BetterReflectionClass PacketLoginOutSuccess;
	public static BetterReflectionClass PacketPlayOutTransaction;
	public static BetterReflectionClass PacketPlayOutPlayerInfo;
	public static BetterReflectionClass PacketPlayOutEntityDestroy;
	public static BetterReflectionClass PacketPlayOutNamedEntitySpawn;
	public static BetterReflectionClass PacketPlayOutRespawn;
	public static BetterReflectionClass PacketPlayOutPosition;
	public static BetterReflectionClass PacketPlayOutHeldItemSlot;

	public static BetterReflectionClass PacketPlayOutOpenWindow;
	/**
	 * Picked through the mapping entry, so its parameter list depends on the running version;
	 * callers must pass arguments that match that list or newInstance fails.
	 */
	public static Constructor<?>        PacketPlayOutOpenWindow$constructor;
	public static BetterReflectionClass PacketPlayOutWindowItems;


	public static BetterReflectionClass PacketPlayOutWorldParticles;
	/**
	 * The particle packet has a constructor plus ten fields, each made accessible through
	 * NMSClasses.setAccessible so values can be read or written by reflection.
	 */
	public static Constructor<?>        PacketPlayOutWorldParticles$constructor;
	public static Field                 PacketPlayOutWorldParticles$particle;
	public static Field                 PacketPlayOutWorldParticles$x;
	public static Field                 PacketPlayOutWorldParticles$y;
	public static Field                 PacketPlayOutWorldParticles$z;
	public static Field                 PacketPlayOutWorldParticles$offsetX;
	public static Field                 PacketPlayOutWorldParticles$offsetY;
	public static Field                 PacketPlayOutWorldParticles$offsetZ;
	public static Field                 PacketPlayOutWorldParticles$speed;
	public static Field                 PacketPlayOutWorldParticles$count;
	public static Field                 PacketPlayOutWorldParticles$force;

	public static BetterReflectionClass PacketPlayOutTitle;    // Only below 1.17
	public static BetterReflectionClass PacketPlayOutTitle$EnumTitleAction;    // Only below 1.17
	public static BetterReflectionClass PacketPlayOutChat;
	/**
	 * Nested type, named with '$' as in Java binary class names, which is the form class lookup by
	 * name expects.
	 */
	public static BetterReflectionClass PacketPlayOutPlayerInfo$EnumPlayerInfoAction;
	public static BetterReflectionClass PacketPlayOutSpawnEntityLiving;

	public static BetterReflectionClass PacketPlayOutBlockChange;
	public static Field                 PacketPlayOutBlockChange$block;
	public static BetterReflectionClass PacketPlayOutAnimation;


	public static void initialize() {
		// Version is read once and reused for every branch below; mappings supply the per-version
		// member names used in each getDeclared lookup.
		final Version version   = Main.getCore().getNMS().getRealVersion();
		Mappings      mappings = Main.getCore().getNMS().getMappings();

		PacketPlayInSettings            = NMSClasses.getClass("PacketPlayInSettings", "net.minecraft.network.protocol.game.PacketPlayInSettings");
		// The lookup needs both the mapped name and the mapped parameter types; if either does not
		// match a method declared on the class, no Method is found.
		PacketPlayInSettings$viewDistance = PacketPlayInSettings.getDeclaredMethod(mappings.PacketPlayInSettings$viewDistance().getName(), mappings.PacketPlayInSettings$viewDistance().getParameters());
		PacketPlayInWindowClick         = NMSClasses.getClass("PacketPlayInWindowClick", "net.minecraft.network.protocol.game.PacketPlayInWindowClick");
		// Guarded so that a class looked up only for versions below 1.17 is not searched for on
		// newer servers; when the check fails the field is left null instead of the lookup
		// failing.
		if (version.isLower("1.17")) {
			PacketPlayInTransaction = NMSClasses.getClass("PacketPlayInTransaction", "net.minecraft.network.protocol.game.PacketPlayInTransaction");
		}

		PacketPlayInSteerVehicle         = NMSClasses.getClass("PacketPlayInSteerVehicle", "net.minecraft.network.protocol.game.PacketPlayInSteerVehicle");
		// Both steering handles come from the same class resolved on the line above, so
		// PacketPlayInSteerVehicle must be assigned first.
		PacketPlayInSteerVehicle$Sideways  = NMSClasses.buildMethodParameters(PacketPlayInSteerVehicle, mappings.PacketPlayInSteerVehicle$Sideways());
		PacketPlayInSteerVehicle$Forward  = NMSClasses.buildMethodParameters(PacketPlayInSteerVehicle, mappings.PacketPlayInSteerVehicle$Forward());

		// PacketPlayInVehicleMove is resolved only when isLegacy() is false; on legacy versions it
		// stays null, matching the note on its field.
		if (!version.isLegacy()) {
			PacketPlayInVehicleMove = NMSClasses.getClass("PacketPlayInVehicleMove", "net.minecraft.network.protocol.game.PacketPlayInVehicleMove");
		}
		// The class must be resolved before its six fields; each field is looked up by its mapped
		// name and setAccessible(true) is called at once, before any caller can use it.
		PacketPlayInFlying    = NMSClasses.getClass("PacketPlayInFlying", "net.minecraft.network.protocol.game.PacketPlayInFlying");
		PacketPlayInFlying$X  = PacketPlayInFlying.getDeclaredField(mappings.PacketPlayInFlying$X().getName());
		PacketPlayInFlying$X.setAccessible(true);
		PacketPlayInFlying$Y  = PacketPlayInFlying.getDeclaredField(mappings.PacketPlayInFlying$Y().getName());
		PacketPlayInFlying$Y.setAccessible(true);
		PacketPlayInFlying$Z  = PacketPlayInFlying.getDeclaredField(mappings.PacketPlayInFlying$Z().getName());
		PacketPlayInFlying$Z.setAccessible(true);
		PacketPlayInFlying$Yaw  = PacketPlayInFlying.getDeclaredField(mappings.PacketPlayInFlying$Yaw().getName());
		PacketPlayInFlying$Yaw.setAccessible(true);
		PacketPlayInFlying$Pitch  = PacketPlayInFlying.getDeclaredField(mappings.PacketPlayInFlying$Pitch().getName());
		PacketPlayInFlying$Pitch.setAccessible(true);
		PacketPlayInFlying$HasLook  = PacketPlayInFlying.getDeclaredField(mappings.PacketPlayInFlying$HasLook().getName());
		PacketPlayInFlying$HasLook.setAccessible(true);
		// Unlike the others, this full name points to the login package, not the game package,
		// since the packet belongs to the login phase.
		PacketLoginOutSuccess           = NMSClasses.getClass("PacketLoginOutSuccess", "net.minecraft.network.protocol.login.PacketLoginOutSuccess");
		// Same 1.17 check as PacketPlayInTransaction, so the incoming and outgoing transaction
		// classes are both set or both null.
		if (version.isLower("1.17")) {
			PacketPlayOutTransaction = NMSClasses.getClass("PacketPlayOutTransaction", "net.minecraft.network.protocol.game.PacketPlayOutTransaction");
		}
		PacketPlayOutPlayerInfo       = NMSClasses.getClass("PacketPlayOutPlayerInfo", "net.minecraft.network.protocol.game.PacketPlayOutPlayerInfo");
		PacketPlayOutEntityDestroy    = NMSClasses.getClass("PacketPlayOutEntityDestroy", "net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy");
		PacketPlayOutNamedEntitySpawn = NMSClasses.getClass("PacketPlayOutNamedEntitySpawn", "net.minecraft.network.protocol.game.PacketPlayOutNamedEntitySpawn");

		// The enum is resolved separately from its outer PacketPlayOutPlayerInfo so callers can
		// reach its constants without another lookup.
		PacketPlayOutPlayerInfo$EnumPlayerInfoAction = NMSClasses.getClass("PacketPlayOutPlayerInfo$EnumPlayerInfoAction", "net.minecraft.network.protocol.game.PacketPlayOutPlayerInfo$EnumPlayerInfoAction");
		PacketPlayOutRespawn                         = NMSClasses.getClass("PacketPlayOutRespawn", "net.minecraft.network.protocol.game.PacketPlayOutRespawn");
		PacketPlayOutPosition                        = NMSClasses.getClass("PacketPlayOutPosition", "net.minecraft.network.protocol.game.PacketPlayOutPosition");
		PacketPlayOutHeldItemSlot                    = NMSClasses.getClass("PacketPlayOutHeldItemSlot", "net.minecraft.network.protocol.game.PacketPlayOutHeldItemSlot");

		PacketPlayOutOpenWindow = NMSClasses.getClass("PacketPlayOutOpenWindow", "net.minecraft.network.protocol.game.PacketPlayOutOpenWindow");
		// Depends on PacketPlayOutOpenWindow from the line above; buildConstructor picks the
		// constructor described by the mapping entry for this version.
		PacketPlayOutOpenWindow$constructor  = NMSClasses.buildConstructor(PacketPlayOutOpenWindow, mappings.PacketPlayOutOpenWindow$constructor());
		PacketPlayOutWindowItems = NMSClasses.getClass("PacketPlayOutWindowItems", "net.minecraft.network.protocol.game.PacketPlayOutWindowItems");

		// Title and its nested action enum share one check, so on a given server both are set or
		// both are null.
		if (version.isLower("1.17")) {
			PacketPlayOutTitle           = NMSClasses.getClass("PacketPlayOutTitle", "net.minecraft.network.protocol.game.PacketPlayOutTitle");
			PacketPlayOutTitle$EnumTitleAction = NMSClasses.getClass("PacketPlayOutTitle$EnumTitleAction", "net.minecraft.network.protocol.game.PacketPlayOutTitle$EnumTitleAction");
		}
		PacketPlayOutChat              = NMSClasses.getClass("PacketPlayOutChat", "net.minecraft.network.protocol.game.PacketPlayOutChat");
		PacketPlayOutSpawnEntityLiving = NMSClasses.getClass("PacketPlayOutSpawnEntityLiving", "net.minecraft.network.protocol.game.PacketPlayOutSpawnEntityLiving");
		PacketPlayOutBlockChange    = NMSClasses.getClass("PacketPlayOutBlockChange", "net.minecraft.network.protocol.game.PacketPlayOutBlockChange");
		// Resolved from the mapping entry after the block change class on the line above, and
		// stored for use by callers that work with the changed block.
		PacketPlayOutBlockChange$block = PacketPlayOutBlockChange.getDeclaredField(mappings.PacketPlayOutBlockChange$block()) ;
		PacketPlayOutAnimation      = NMSClasses.getClass("PacketPlayOutAnimation", "net.minecraft.network.protocol.game.PacketPlayOutAnimation");

		// The constructor and the ten fields all depend on this class, so it must be resolved
		// first; each field gets setAccessible right after its lookup, in the same order as the
		// field declarations above.
		PacketPlayOutWorldParticles = NMSClasses.getClass("PacketPlayOutWorldParticles", "net.minecraft.network.protocol.game.PacketPlayOutWorldParticles");
		PacketPlayOutWorldParticles$constructor  = NMSClasses.buildConstructor(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$constructor());
		// The mapped name is resolved for the running version, so the same code finds the particle
		// field even if its declared name differs between versions.
		PacketPlayOutWorldParticles$particle           = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$particle().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$particle);
		PacketPlayOutWorldParticles$x               = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$x().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$x);
		PacketPlayOutWorldParticles$y               = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$y().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$y);
		PacketPlayOutWorldParticles$z               = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$z().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$z);
		PacketPlayOutWorldParticles$offsetX         = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$offsetX().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$offsetX);
		PacketPlayOutWorldParticles$offsetY         = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$offsetY().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$offsetY);
		PacketPlayOutWorldParticles$offsetZ         = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$offsetZ().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$offsetZ);
		PacketPlayOutWorldParticles$speed           = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$speed().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$speed);
		PacketPlayOutWorldParticles$count           = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$count().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$count);
		PacketPlayOutWorldParticles$force           = PacketPlayOutWorldParticles.getDeclaredField(mappings.PacketPlayOutWorldParticles$force().getName());
		NMSClasses.setAccessible(PacketPlayOutWorldParticles$force);
	}
}
