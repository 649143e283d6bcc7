package shop.ultracore.core.nms.entities;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Entity work bound to v1_16_R1 servers.
 */
public class Entities1_16_R1 implements Entities {

	/**
	 * Launches an arrow from the player with the velocity; a burning one is set on fire for 100 ticks.
	 */
	@Override
	public Entity launchProjectile(Player player, Vector vector, boolean burning) {
		Arrow arrow = player.launchProjectile(Arrow.class, vector);
		if (burning) {
			// Fire ticks count server ticks, so 100 is five seconds at the normal 20 ticks per
			// second.
			arrow.setFireTicks(100);
		}
		return arrow;
	}
}
