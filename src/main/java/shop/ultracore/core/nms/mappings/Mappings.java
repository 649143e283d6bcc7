package shop.ultracore.core.nms.mappings;

/**
 * The names of server members that differ between versions, read by Packets.initialize. NMS loads the
 * Mappings class of the running version, or MappingsDefault.
 */
public interface Mappings {

	/**
	 * A member's name and, for methods and constructors, its parameter types.
	 */
	class Mapping {

		private final String name;
		private final Class<?>[] parameters;

		/**
		 * A call naming no parameter types, as for fields, leaves an empty array.
		 */
		public Mapping(String name, Class<?>... parameters) {
			this.name = name;
			this.parameters = parameters;
		}

		public String getName() {
			return this.name;
		}

		/**
		 * The array itself is returned, so a caller writing into it changes this Mapping.
		 */
		public Class<?>[] getParameters() {
			return this.parameters;
		}
	}

	Mapping PacketPlayInSettings$viewDistance();

	Mapping PacketPlayInSteerVehicle$Sideways();

	Mapping PacketPlayInSteerVehicle$Forward();

	Mapping PacketPlayInFlying$X();

	Mapping PacketPlayInFlying$Y();

	Mapping PacketPlayInFlying$Z();

	Mapping PacketPlayInFlying$Yaw();

	Mapping PacketPlayInFlying$Pitch();

	Mapping PacketPlayInFlying$HasLook();

	/**
	 * A constructor, whose parameter types pick the overload to call.
	 */
	Mapping PacketPlayOutOpenWindow$constructor();

	/**
	 * The only member given as a bare name instead of a Mapping.
	 */
	String PacketPlayOutBlockChange$block();

	Mapping PacketPlayOutWorldParticles$constructor();

	Mapping PacketPlayOutWorldParticles$particle();

	Mapping PacketPlayOutWorldParticles$x();

	Mapping PacketPlayOutWorldParticles$y();

	Mapping PacketPlayOutWorldParticles$z();

	Mapping PacketPlayOutWorldParticles$offsetX();

	Mapping PacketPlayOutWorldParticles$offsetY();

	Mapping PacketPlayOutWorldParticles$offsetZ();

	Mapping PacketPlayOutWorldParticles$speed();

	Mapping PacketPlayOutWorldParticles$count();

	Mapping PacketPlayOutWorldParticles$force();
}
