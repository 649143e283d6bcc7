package shop.ultracore.core.nms.mappings;

import shop.ultracore.core.nms.NMSClasses;

/**
 * The mappings used when the running version has none of its own. Parameter types that are server classes are
 * looked up when asked for, once the server classes can be resolved.
 */
public class MappingsDefault implements Mappings {

	/**
	 * Fields need no parameter types, so the field Mappings here hold an empty array.
	 */
	@Override
	public Mapping PacketPlayInSettings$viewDistance() {
		return new Mapping("viewDistance");
	}

	@Override
	public Mapping PacketPlayInSteerVehicle$Sideways() {
		return new Mapping("sideways");
	}

	@Override
	public Mapping PacketPlayInSteerVehicle$Forward() {
		return new Mapping("forward");
	}

	@Override
	public Mapping PacketPlayInFlying$X() {
		return new Mapping("x");
	}

	@Override
	public Mapping PacketPlayInFlying$Y() {
		return new Mapping("y");
	}

	@Override
	public Mapping PacketPlayInFlying$Z() {
		return new Mapping("z");
	}

	@Override
	public Mapping PacketPlayInFlying$Yaw() {
		return new Mapping("yaw");
	}

	@Override
	public Mapping PacketPlayInFlying$Pitch() {
		return new Mapping("pitch");
	}

	@Override
	public Mapping PacketPlayInFlying$HasLook() {
		return new Mapping("hasLook");
	}

	@Override
	public Mapping PacketPlayOutOpenWindow$constructor() {
		// Constructors carry the JVM's name <init>; the types are window id, container kind and
		// title, the order Players1_16_R1 passes them in.
		return new Mapping("<init>", int.class,
				NMSClasses.getClass("Containers", "net.minecraft.world.inventory.Containers").getClasz(),
				NMSClasses.getClass("IChatBaseComponent", "net.minecraft.network.chat.IChatBaseComponent").getClasz());
	}

	@Override
	public String PacketPlayOutBlockChange$block() {
		// A plain name, as the interface declares for this member.
		return "block";
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$constructor() {
		// The types must keep the constructor's order: the particle, one boolean, three doubles,
		// four floats, then one int.
		return new Mapping("<init>", NMSClasses.getClass("ParticleParam", "net.minecraft.core.particles.ParticleParam").getClasz(),
				boolean.class, double.class, double.class, double.class, float.class, float.class, float.class, float.class, int.class);
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$particle() {
		return new Mapping("particle");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$x() {
		// The same name as PacketPlayInFlying$X, but each is looked up on its own packet class.
		return new Mapping("x");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$y() {
		return new Mapping("y");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$z() {
		return new Mapping("z");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$offsetX() {
		return new Mapping("offsetX");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$offsetY() {
		return new Mapping("offsetY");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$offsetZ() {
		return new Mapping("offsetZ");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$speed() {
		return new Mapping("speed");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$count() {
		return new Mapping("count");
	}

	@Override
	public Mapping PacketPlayOutWorldParticles$force() {
		return new Mapping("force");
	}
}
