package shop.ultracore.core.Inventories;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;
import it.ralrator.utilities.parameter.Parameter;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.items.CoreItemStack;
import shop.ultracore.core.language.Language;
import shop.ultracore.core.nms.players.PlayersUtils;

/**
 * Class with static methods utils for inventory management
 */
public class InventoryUtils {

    /**
     * This is an instance method, unlike the static overload it calls. Passing null contents
     * leaves the items as they are.
     */
    public void updateInventory(CorePlayer corePlayer, String title) {
        updateInventory(corePlayer, title, null);
    }

    /**
     * PlayersUtils is called from a scheduled task on the server thread, so it runs after the
     * current call returns.
     */
    public static void updateInventory(CorePlayer corePlayer, String title, List<ItemStack> contents) {
        Bukkit.getScheduler().runTask(Main.getCore(), () -> {
            PlayersUtils.updateInventory(corePlayer.getPlayer(), title, contents);
        });
    }

    /**
     * Translate the inventory open by the specified player into the specified language
     *
     * @param corePlayer Player for which translate the inventory
     * @param language Language to which the inventory will have to be translated
     * @param inventoryName Name which the inventory is recognized by
     */
    public static void translate(CorePlayer corePlayer, Language language, String inventoryName) {
        org.bukkit.inventory.Inventory inv = corePlayer.getPlayer().getOpenInventory().getTopInventory();

        if(inv == null){
            return;
        }

        translate(corePlayer, language, inventoryName, inv.getContents(), true);
    }

    /**
     * Translate the inventory open by the specified player into the specified language
     *
     * @param corePlayer Player for which translate the inventory
     * @param language Language to which the inventory will have to be translated
     * @param inventoryName Name which the inventory is recognized by
     * @param translateContent Indicates if items in slots are to be translated
     */
    public static void translate(CorePlayer corePlayer, Language language, String inventoryName, boolean translateContent) {
        org.bukkit.inventory.Inventory inv = corePlayer.getPlayer().getOpenInventory().getTopInventory();

        if(inv == null){
            return;
        }

        translate(corePlayer, language, inventoryName, inv.getContents(), translateContent);
    }

    /**
     * Translate the inventory open by the specified player into the specified language
     *
     * @param corePlayer Player for which translate the inventory
     * @param language Language to which the inventory will have to be translated
     * @param inventoryName Name which the inventory is recognized by
     * @param invContent List of items in the inventory
     * @param translateContent Indicates if items in slots are to be translated
     */
    public static void translate(CorePlayer corePlayer, Language language, String inventoryName, ItemStack[] invContent, boolean translateContent) {
        translate(corePlayer, language, inventoryName, invContent, translateContent, null);
    }

    /**
     * Translate the inventory open by the specified player into the specified language
     *
     * @param corePlayer Player for which translate the inventory
     * @param language Language to which the inventory will have to be translated
     * @param inventoryName Name which the inventory is recognized by
     * @param invContent List of items in the inventory
     * @param translateContent Indicates if items in slots are to be translated
     * @param messageFormatter Default message formatter
     * @param messagePlaceHolders Message place holders to be replaced
     */
    public static void translate(CorePlayer corePlayer, Language language, String inventoryName, ItemStack[] invContent, boolean translateContent, Formatter messageFormatter, PlaceHolder... messagePlaceHolders) {
        // Arrays.asList is backed by invContent, so content.set below also writes into the
        // caller's array.
        List<ItemStack> content = invContent == null ? null : Arrays.asList(invContent);

        if (translateContent && content != null) {
            for (int i = 0; i < content.size(); i++) {
                ItemStack is = content.get(i);
                // Empty slots are skipped. Only items that carry an item_name tag get their name
                // translated.
                if (is == null) {
                    continue;
                }

                ItemMeta im = (is.hasItemMeta()) ? is.getItemMeta() : null;
                CoreItemStack cis = new CoreItemStack(is);

                // The tag value is turned into the key inventory.<inventoryName>.<itemName> in the
                // language file.
                if (cis.hasKey("item_name")) {
                    String itemName = (String) cis.getNBT("item_name", Parameter.Type.STRING);
                    cis.removeNBT("item_name");

                    // Items without item meta still have their tag read and removed, but their
                    // display name is left as it was.
                    if (im != null) {
                        im.setDisplayName(
                                Strings.spigotColorFormatter(
                                        language.getString(String.format("inventory.%s.%s",
                                                inventoryName,
                                                itemName
                                        ))
                                )
                        );
                        is.setItemMeta(im);
                    }

                    content.set(i, is);
                }
            }
        }
        // The title key is inventory.<inventoryName>.title. A missing title is only logged to the
        // console and still passed on.
        String inventoryTitleKey = Formatter.formatTextDefault("inventory.%.title", inventoryName);
        String inventoryTitle = language.getString(inventoryTitleKey);
        if(inventoryTitle == null){
            Bukkit.getConsoleSender().sendMessage(Formatter.formatTextDefault("The inventory title is null. (key: %). Config file: %", inventoryTitleKey, language.getConfig().getAbsolutePath()));
        }
        updateInventory(corePlayer, Strings.spigotColorFormatter(inventoryTitle), content);
    }

}
