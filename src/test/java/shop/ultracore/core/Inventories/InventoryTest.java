package shop.ultracore.core.Inventories;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.channel.embedded.EmbeddedChannel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_16_R1.Containers;
import net.minecraft.server.v1_16_R1.PacketPlayOutOpenWindow;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.items.CoreItemStack;
import shop.ultracore.core.language.Language;

class InventoryTest {

    /**
     * One server for the whole class. Each test joins its own named player and quits it at the
     * end.
     */
    private static final CraftServer server = TestServer.server();

    @TempDir
    Path dir;

    /**
     * Records every hook call, so tests can assert which events reached which menu and in what
     * order.
     */
    static class ShopMenu extends Inventory {
        final List<String> hooks = new ArrayList<>();

        ShopMenu(String name, String title, ItemStack... items) {
            super(name, title, items);
        }

        /**
         * No name: as the yml files below show, the menu is then looked up under shop_menu.
         */
        ShopMenu(InventoryType type) {
            super(null, "Hopper", type);
        }

        /** Records the hook, its player, and whether the event was on another window (matched by title). */
        private void hook(String kind, CorePlayer player, Inventory inventory, InventoryEvent event) {
            hooks.add(kind + " " + player.getPlayer().getName() + (inventory == this ? "" : " wrong")
                    + (event.getInventory() == getInventory() ? "" : " by title"));
        }

        @Override
        public void onInventoryOpen(CorePlayer player, Inventory inventory, InventoryOpenEvent event) {
            hook("open", player, inventory, event);
        }

        @Override
        public void onInventoryClick(CorePlayer player, Inventory inventory, InventoryClickEvent event) {
            hook("click", player, inventory, event);
        }

        @Override
        public void onInventoryDrag(CorePlayer player, Inventory inventory, InventoryDragEvent event) {
            hook("drag", player, inventory, event);
        }

        @Override
        public void onInventoryClose(CorePlayer player, Inventory inventory, InventoryCloseEvent event) {
            hook("close", player, inventory, event);
        }
    }

    private static CorePlayer core(CraftPlayer player) {
        return Main.getCore().getPlayerManager().getCorePlayer(player);
    }

    /**
     * The item_name tag is the key looked up in the menu's section of the language file.
     */
    private static ItemStack tagged(String itemName) {
        return new CoreItemStack(new ItemStack(Material.DIAMOND_SWORD)).setNBT("item_name", itemName).getItem();
    }

    private Language language(String yml) throws IOException {
        return new Language(Files.writeString(dir.resolve("en.yml"), yml).toFile());
    }

    @Test
    void opensTranslatedInThePlayersWindow() throws IOException {
        CraftPlayer player = server.join("InvReader");
        ShopMenu menu = new ShopMenu(null, "Shop", tagged("sword"), new ItemStack(Material.PAPER));
        // The name is null, so the language section used is shop_menu.
        menu.openInventory(core(player), language("inventory:\n  shop_menu:\n    title: '&6Armoury'\n    sword: '&bBlade'\n"), menu.getItemStacks());
        // Two ticks let the queued window update run and its packets reach the channel.
        server.tick();
        server.tick();

        // Ampersand codes in the file become section-sign colour codes.
        assertEquals("§6Armoury", lastWindow(player).title.getText());
        org.bukkit.inventory.Inventory shown = player.getOpenInventory().getTopInventory();
        assertSame(menu.getInventory(), shown);
        assertEquals("§bBlade", shown.getItem(0).getItemMeta().getDisplayName());
        // Only tagged items are renamed, so the untagged paper gets no meta.
        assertFalse(shown.getItem(1).hasItemMeta());
        server.quit(player);
    }

    @Test
    void translatedMenusGetAWindowOfTheirKind() throws IOException {
        CraftPlayer player = server.join("InvMachines");
        Language language = language("inventory:\n  shop_menu:\n    title: Machine\n    sword: Blade\n");
        // A 27-slot chest needs the 9x3 window, and a dispenser needs the 3x3 one.
        Map<InventoryType, Containers<?>> windows = Map.of(InventoryType.CHEST, Containers.GENERIC_9X3,
                InventoryType.HOPPER, Containers.HOPPER, InventoryType.DISPENSER, Containers.GENERIC_3X3);
        windows.forEach((type, kind) -> {
            ShopMenu menu = new ShopMenu(type);
            menu.setItemStack(tagged("sword"), 4);
            menu.openInventory(core(player), language, menu.getItemStacks());
            server.tick();
            server.tick();

            PacketPlayOutOpenWindow window = lastWindow(player);
            assertSame(kind, window.containers, type.name());
            assertEquals("Machine", window.title.getText());
            assertEquals("Blade", player.getOpenInventory().getTopInventory().getItem(4).getItemMeta().getDisplayName());
        });
        server.quit(player);
    }

    /** The last window the server opened for the player, once the packets waiting on its channel are read. */
    private static PacketPlayOutOpenWindow lastWindow(CraftPlayer player) {
        EmbeddedChannel channel = player.getHandle().playerConnection.networkManager.channel;
        PacketPlayOutOpenWindow last = null;
        // Drains every queued packet, so earlier windows are skipped and the channel is empty
        // afterwards.
        for (Object packet; (packet = channel.readOutbound()) != null; ) {
            if (packet instanceof PacketPlayOutOpenWindow window) {
                last = window;
            }
        }
        return last;
    }

    @Test
    void missingTitlePrintsTheFileAndStillOpens() throws IOException {
        CraftPlayer player = server.join("InvUntitled");
        ShopMenu menu = new ShopMenu("untitled", "Shop", tagged("sword"));
        Language language = language("inventory:\n  untitled:\n    sword: Blade\n");
        menu.openInventory(core(player), language, menu.getItemStacks());

        // With no title key, the console line names the absolute path of the language file.
        assertTrue(server.getConsoleSender().messages.stream().anyMatch(m -> m.contains(language.getConfig().getAbsolutePath())));
        assertSame(menu.getInventory(), player.getOpenInventory().getTopInventory());
        // The queued window update runs before the player leaves.
        server.tick();
        server.tick();
        server.quit(player);
    }

    @Test
    void sizesItemsAndCustomInfo() {
        ItemStack[] ten = new ItemStack[10];
        ten[0] = new ItemStack(Material.STONE);
        ShopMenu menu = new ShopMenu("ten", "Ten", ten);
        // Ten items round up to 18 slots, the next multiple of nine.
        assertEquals(18, menu.getInventory().getSize());
        assertEquals(ten[0], menu.getInventory().getItem(0));
        ShopMenu hopper = new ShopMenu(InventoryType.HOPPER);
        assertEquals(5, hopper.getInventory().getSize());

        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemStack paper = new ItemStack(Material.PAPER);
        menu.setItemStack(sword, 3);
        assertSame(sword, menu.getInventory().getItem(3));
        // Replaces the whole contents, so the sword set at slot 3 is gone.
        menu.setItemStacks(new ItemStack[] { paper, null, sword });
        assertSame(paper, menu.getInventory().getItem(0));
        assertSame(sword, menu.getInventory().getItem(2));
        assertNull(menu.getInventory().getItem(3));

        // Renaming keeps the items and, for the hopper, the inventory type.
        menu.setContainerName("&bRenamed");
        assertEquals("§bRenamed", ((CraftInventory) menu.getInventory()).getTitle());
        assertSame(paper, menu.getInventory().getItem(0));
        hopper.setContainerName("Funnel");
        assertEquals(InventoryType.HOPPER, hopper.getInventory().getType());

        // setCustomInfo returns the menu, so a get can be chained onto it.
        assertEquals(42, menu.setCustomInfo("price", 42).getCustomInfo("price"));
    }

    @Test
    void menusTakeItemsInEverySlot() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        // Checks an explicit 27-slot menu and a rounded 18-slot one, up to the last index below
        // getSize.
        for (Inventory menu : List.of(new Inventory("shop", "&6Shop", 27) {}, new ShopMenu("ten", "Ten", new ItemStack[10]))) {
            for (int slot = 0; slot < menu.getSize(); slot++) {
                menu.setItemStack(sword, slot);
                assertSame(sword, menu.getInventory().getItem(slot));
            }
        }
    }

    @Test
    void eventsReachTheHooksByCheckType() {
        CraftPlayer player = server.join("InvClicker");
        CraftPlayer keeper = server.join("InvKeeper");
        ShopMenu byInstance = new ShopMenu("by_instance", "&aBy instance", new ItemStack[9]);
        List<String> byName = openByName(core(keeper));
        // The by-name menu is no longer referenced here. Its hooks still firing after a collection
        // shows that its registration keeps it alive.
        System.gc();

        byInstance.openInventory(core(player));
        use(player);
        // A plain window with the same title does not reach a menu checked by instance. Only the
        // by-name menu reacts to titles.
        player.openInventory(Bukkit.createInventory(null, 9, byInstance.getContainerName()));
        use(player);
        player.openInventory(Bukkit.createInventory(null, 9, "§aBy name"));
        use(player);
        // Once its own viewer has closed, the by-name menu stops matching windows by title, so the
        // last use records nothing.
        keeper.closeInventory();
        server.tick();
        player.openInventory(Bukkit.createInventory(null, 9, "§aBy name"));
        use(player);

        assertEquals(List.of("open InvClicker", "click InvClicker", "drag InvClicker", "close InvClicker"), byInstance.hooks);
        assertEquals(List.of("open InvKeeper", "open InvClicker by title", "click InvClicker by title",
                "drag InvClicker by title", "close InvClicker by title", "close InvKeeper"), byName);
        server.quit(player);
        server.quit(keeper);
    }

    @Test
    void menusOpenedOverAnOpenMenuKeepTheirHooks() {
        CraftPlayer player = server.join("InvPager");
        ShopMenu menu = new ShopMenu("again", "&aAgain", new ItemStack[9]);
        menu.openInventory(core(player));
        // Reopening over itself records a close for the earlier view. The later click, drag and
        // close still reach the menu.
        menu.openInventory(core(player));
        server.tick();
        use(player);
        ShopMenu first = new ShopMenu("first", "&aPages", new ItemStack[9]);
        ShopMenu second = new ShopMenu("second", "&aPages", new ItemStack[9]);
        first.setCheckType(Inventory.CheckType.NAME);
        second.setCheckType(Inventory.CheckType.NAME);
        first.openInventory(core(player));
        // The first window closes as the second opens. Because both share the title, that close
        // reaches the second menu as a by-title event.
        second.openInventory(core(player));
        server.tick();
        use(player);

        assertEquals(List.of("open InvPager", "open InvPager", "close InvPager", "click InvPager", "drag InvPager", "close InvPager"), menu.hooks);
        assertEquals(List.of("open InvPager", "close InvPager by title", "click InvPager", "drag InvPager", "close InvPager"), second.hooks);
        server.quit(player);
    }

    /** A menu matched by its title, opened for the player and not kept: only its hooks are. */
    private static List<String> openByName(CorePlayer player) {
        ShopMenu menu = new ShopMenu("by_name", "&aBy name", new ItemStack[9]);
        menu.setCheckType(Inventory.CheckType.NAME);
        menu.openInventory(player);
        return menu.hooks;
    }

    /** A click, a drag and a close on the player's open window. */
    private static void use(CraftPlayer player) {
        server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), 0));
        server.getPluginManager().callEvent(new InventoryDragEvent(player.getOpenInventory()));
        player.closeInventory();
    }
}
