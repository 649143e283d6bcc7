package shop.ultracore.core.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.server.v1_16_R1.ChatMessageType;
import net.minecraft.server.v1_16_R1.Containers;
import net.minecraft.server.v1_16_R1.PacketPlayOutChat;
import net.minecraft.server.v1_16_R1.PacketPlayOutOpenWindow;
import net.minecraft.server.v1_16_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_16_R1.PacketPlayOutWindowItems;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.nms.entities.Entities;
import shop.ultracore.core.nms.players.CraftPlayerUtils;
import shop.ultracore.core.nms.players.Players1_16_R1;
import shop.ultracore.core.nms.players.PlayersUtils;
import shop.ultracore.core.nms.titles.TitlesUtils;

class NMSTest {

	/**
	 * Reset before each test: a new player and a fresh channel, quit afterwards.
	 */
	private CraftServer server;
	private CraftPlayer player;
	private EmbeddedChannel channel;

	@BeforeEach
	void join() {
		server = TestServer.server();
		player = server.join("Viewer");
		channel = player.getHandle().playerConnection.networkManager.channel;
	}

	@AfterEach
	void quit() {
		server.quit(player);
	}

	/**
	 * What the server sent the player, once the packet handler let it through at the next tick.
	 */
	private <T> T sent(Class<T> packetClass) {
		// Packets reach the channel only after a tick.
		server.tick();
		return packetClass.cast(channel.readOutbound());
	}

	@Test
	void titlesSubtitlesAndActionBarsReachThePlayer() {
		TitlesUtils.sendTitle(player, "&aWelcome", 10, 20, 70);
		PacketPlayOutTitle title = sent(PacketPlayOutTitle.class);
		assertEquals(PacketPlayOutTitle.EnumTitleAction.TITLE, title.action);
		assertEquals("§aWelcome", title.text.getText());
		// The times packet follows the title packet without another tick. The arguments 10, 20, 70
		// give fadeIn 10, fadeOut 20 and stay 70.
		PacketPlayOutTitle times = channel.readOutbound();
		assertEquals(List.of(10, 70, 20), List.of(times.fadeIn, times.stay, times.fadeOut));

		TitlesUtils.sendSubtitle(player, "&7below", 0, 0, 0);
		assertEquals("§7below", sent(PacketPlayOutTitle.class).text.getText());
		// A subtitle is followed by a TIMES packet even when all times are zero.
		assertEquals(PacketPlayOutTitle.EnumTitleAction.TIMES, ((PacketPlayOutTitle) channel.readOutbound()).action);
		TitlesUtils.sendActionbar(player, "&ebar", 0, 0, 0);
		PacketPlayOutChat bar = sent(PacketPlayOutChat.class);
		assertEquals(ChatMessageType.GAME_INFO, bar.type);
		assertEquals("§ebar", bar.message.getText());
	}

	@Test
	void entitiesMoveHealAndLaunchBurningProjectiles() {
		Location target = new Location(Bukkit.getWorld("world"), 10, 64, -5, 45, 30);
		Entities.setPositionRotation(player, target);
		assertEquals(target, player.getLocation());
		assertEquals(20, Entities.getMaxHealth(player));
		Entities.setMaxHealth(player, 40);
		assertEquals(40, Entities.getMaxHealth(player));
		assertThrows(RuntimeException.class, () -> Entities.getMaxHealth(null));

		Entity projectile = Main.getCore().getNMS().getEntities().launchProjectile(player, new Vector(0, 1, 2), true);
		assertInstanceOf(Arrow.class, projectile);
		assertEquals(new Vector(0, 1, 2), projectile.getVelocity());
		// A burning projectile gets 100 fire ticks, five seconds at 20 ticks per second. One that
		// is not burning gets none.
		assertEquals(100, projectile.getFireTicks());
		assertEquals(0, Main.getCore().getNMS().getEntities().launchProjectile(player, new Vector(1, 0, 0), false).getFireTicks());
	}

	@Test
	void playersGetTheirWindowUpdatedAndAreReachedByReflection() throws Exception {
		// A 27-slot window must stay a 9x3 window when updated under a new title.
		player.openInventory(Bukkit.createInventory(null, 27, "Old"));
		ItemStack stone = new ItemStack(Material.STONE);
		PlayersUtils.updateInventory(player, "New", List.of(stone));
		PacketPlayOutOpenWindow window = sent(PacketPlayOutOpenWindow.class);
		assertEquals("New", window.title.getText());
		assertSame(Containers.GENERIC_9X3, window.containers);
		// The items packet covers all 27 slots, though only one stack was given.
		assertEquals(27, ((PacketPlayOutWindowItems) channel.readOutbound()).items.size());
		assertSame(stone, player.getOpenInventory().getTopInventory().getItem(0));
		assertSame(channel, PlayersUtils.getChannel(player));
		// Setting the handle's ping field directly is what getPing reads back.
		player.getHandle().ping = 35;
		assertEquals(35, new Players1_16_R1().getPing(player));

		assertEquals("Viewer", CraftPlayerUtils.getName(player));
		assertEquals(player.getUniqueId(), CraftPlayerUtils.getGameProfile(player).getId());
		assertEquals(player.getEntityId(), CraftPlayerUtils.getEntityId(player));
		Location spawn = new Location(Bukkit.getWorld("world"), 0, 70, 0);
		CraftPlayerUtils.teleport(player, spawn);
		assertEquals(spawn, player.getLocation());
		// Anything but a player is rejected, here a plain name.
		assertThrows(IllegalArgumentException.class, () -> CraftPlayerUtils.getName("Viewer"));
	}

	@Test
	void containerTypesFollowTheSizeAndTheVersion() {
		assertEquals(ContainerType.GENERIC_9X3, ContainerType.getFromSize(27));
		// Ten is not a container size, so no type is found.
		assertNull(ContainerType.getFromSize(10));
		assertEquals("GENERIC_9X3", ContainerType.GENERIC_9X3.getName());
	}
}
