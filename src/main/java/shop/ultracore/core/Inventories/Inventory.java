package shop.ultracore.core.Inventories;

import it.ralrator.utilities.Strings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.language.Language;

/**
 * A custom inventory
 */
public abstract class Inventory {

    private org.bukkit.inventory.Inventory inventory;
    private String name;
    private String containerName;
    private int size;
    private ItemStack[] itemStacks;
    private Map<String, Object> customInfo;
    protected boolean translated;
    protected CheckType checkType;

    public enum CheckType {

        NAME,
        INSTANCE

    }

    /**
     * The number of given items becomes the requested size, which the main constructor then rounds
     * up to whole rows of 9.
     */
    public Inventory(String name, String containerName, ItemStack... itemStacks) {
        this(name, containerName, itemStacks.length, itemStacks);
    }

    public Inventory(String name, String containerName, int size, ItemStack... itemStacks) {
        this(name, containerName, null, size, itemStacks);
    }

    public Inventory(String name, String containerName, InventoryType inventoryType, ItemStack... itemStacks) {
        this(name, containerName, inventoryType, inventoryType.getDefaultSize(), itemStacks);
    }

    /**
     * When name is null, the snake-case form of the concrete class's simple name is used instead,
     * so subclasses get a default name that language keys can use.
     */
    public Inventory(String name, String containerName, InventoryType type, int size, ItemStack... itemStacks) {
        this.name = name == null ? Strings.camelToSnakeCase(getClass().getSimpleName()) : name;
        this.containerName = Strings.spigotColorFormatter(containerName);
        // Without an InventoryType the size is rounded up to a multiple of 9 (10 becomes 18, 27
        // stays 27). With a type, the type's default size is used and the size argument is
        // ignored.
        if (type == null) {
            if (size % 9 != 0) {
                size = ((size + 8) / 9) * 9;
            }
            this.size = size;
        } else {
            this.size = type.getDefaultSize();
        }

        // A null item array is replaced by an empty array of the final size, and a shorter one by
        // a copy of the final size, so itemStacks has a slot for each index of the inventory.
        if (itemStacks == null) {
            itemStacks = new ItemStack[this.size];
        } else if (itemStacks.length < this.size) {
            itemStacks = Arrays.copyOf(itemStacks, this.size);
        }
        this.itemStacks = itemStacks;

        if (type == null) {
            this.inventory = Bukkit.createInventory(null, this.size, this.containerName);
        } else {
            this.inventory = Bukkit.createInventory(null, type, this.containerName);
        }
        // The Bukkit inventory starts with the given items. itemStacks keeps the same array, so
        // later writes to it are seen through getItemStacks.
        this.inventory.setContents(itemStacks);

        this.customInfo = new HashMap<>();
        // INSTANCE is the default check type until setCheckType changes it.
        this.checkType = CheckType.INSTANCE;
    }

    /**
     * Change the type of control to be done with this inventory
     *
     * @param checkType Type of control to be done
     */
    public void setCheckType(CheckType checkType) {
        this.checkType = checkType;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    /**
     * The event which is executed when a player opens an inventory.
     *
     * @param player Player who opened the inventory
     * @param inventory Opened inventory
     * @param event InventoryOpenEvent
     */
    public void onInventoryOpen(CorePlayer player, Inventory inventory, InventoryOpenEvent event) {
    }

    /**
     * The event that is executed when a player clicks in an inventory.
     *
     * @param player Player who clicked in the inventory
     * @param inventory Clicked inventory
     * @param event InventoryClickEvent
     */
    public void onInventoryClick(CorePlayer player, Inventory inventory, InventoryClickEvent event) {
    }

    /**
     * The event that is executed when a player clicks and drags with the mouse through an inventory
     *
     * @param player Player who clicked and dragged in the inventory
     * @param inventory Clicked and dragged inventory
     * @param event InventoryDragEvent
     */
    public void onInventoryDrag(CorePlayer player, Inventory inventory, InventoryDragEvent event) {
    }

    /**
     * The event that is executed when a player closes an inventory.
     *
     * @param player Player who closed the inventory
     * @param inventory Closed inventory
     * @param event InventoryCloseEvent
     */
    public void onInventoryClose(CorePlayer player, Inventory inventory, InventoryCloseEvent event) {
    }

    /**
     * Get the current inventory
     *
     * @return Bukkit's inventory
     */
    public org.bukkit.inventory.Inventory getInventory() {
        return inventory;
    }

    /**
     * Replace the current inventory
     *
     * @param inventory Bukkit's inventory
     */
    public void setInventory(org.bukkit.inventory.Inventory inventory) {
        // This replaces only the Bukkit inventory; name, size and itemStacks stay as they were.
        this.inventory = inventory;
    }

    /**
     * Returns this so calls can be chained. An existing key is overwritten.
     */
    public Inventory setCustomInfo(String key, Object value) {
        this.customInfo.put(key, value);
        return this;
    }

    /**
     * Returns null for a key that was never set.
     */
    public Object getCustomInfo(String key) {
        return this.customInfo.get(key);
    }

    /**
     * Get the name of the inventory
     *
     * @return Name of the inventory
     */
    public String getName() {
        return this.name;
    }

    /**
     * Get the container name of the inventory
     *
     * @return Container name of the inventory
     */
    public String getContainerName() {
        return this.containerName;
    }

    /**
     * Change the container name of the inventory
     *
     * @param containerName Container name of the inventory
     */
    public void setContainerName(String containerName) {
        // The new inventory keeps the kind and the items of the one it replaces.
        ItemStack[] contents = this.inventory.getContents();
        this.containerName = Strings.spigotColorFormatter(containerName);
        if (this.inventory.getType() == InventoryType.CHEST) {
            this.inventory = Bukkit.createInventory(null, this.size, this.containerName);
        } else {
            this.inventory = Bukkit.createInventory(null, this.inventory.getType(), this.containerName);
        }
        this.inventory.setContents(contents);
    }

    /**
     * Get the current size of the inventory in number of itemStacks
     *
     * @return Current inventory size
     */
    public int getSize() {
        return this.size;
    }

    /**
     * Change the size of the inventory to the actual number of slots
     * <br><b>Caution!</b> It recreates the inventory empty and does not update the size of the stored inventory raw data
     *
     * @param size Number of slots
     */
    public void setSize(int size) {
        this.size = size;
        this.inventory = Bukkit.createInventory(null, size, this.containerName);
    }

    /**
     * Get the current content of inventory
     *
     * @return {@link ItemStack} array which contains all item in the inventory
     */
    public ItemStack[] getItemStacks() {
        // This returns the stored array itself, not a copy, so changes to it affect this object.
        return this.itemStacks;
    }

    /**
     * This reads the live Bukkit inventory, which can differ from itemStacks after clicks or a
     * resize.
     */
    public ItemStack[] getActualContent() {
        return this.inventory.getContents();
    }

    /**
     * Get the current content of inventory
     *
     * @return {@link ItemStack} array which contains all item in the inventory
     */
    public ItemStack[] getContent() {
        return this.itemStacks;
    }

    /**
     * Get the itemStack at the specified index
     *
     * @return {@link ItemStack} in the specified index
     * @throws IndexOutOfBoundsException if the specified index is less than 0 or greater than size
     */
    public ItemStack getItemStack(int index) {
        return this.itemStacks[index];
    }

    /**
     * Replace the current item list of the inventory
     *
     * @param itemStacks {@link ItemStack} array which replace the content of this inventory; items past the size
     * are kept only in the stored array
     */
    public void setItemStacks(ItemStack[] itemStacks) {
        this.itemStacks = itemStacks;
        this.inventory.clear();
        for (int i = 0; i < itemStacks.length && i < this.size; i++) {
            if (itemStacks[i] != null) {
                this.inventory.setItem(i, itemStacks[i]);
            }
        }
    }

    /**
     * Set the single itemStack in a slot
     *
     * @param itemStack Custom itemStack to set
     * @param index Slot where set the customItemStack
     * @throws IndexOutOfBoundsException if {@code index} is less than 0 or greater than size
     */
    public void setItemStack(ItemStack itemStack, int index) {
        // The slot is written into the stored array first, then every non-null stored item is
        // pushed again into the Bukkit inventory.
        this.itemStacks[index] = itemStack;
        for (int i = 0; i < itemStacks.length && i < this.size; i++) {
            if (itemStacks[i] != null) {
                this.inventory.setItem(i, itemStacks[i]);
            }
        }
    }

    /**
     * Call this method when the inventory will be translated to set it's {@code translated} field to true
     * @param translated Boolean value to set
     */
    public void setTranslated(boolean translated) {
        this.translated = translated;
    }

    /**
     * Return a boolean resulting if the inventory is been translated or not
     * @return Boolean value whit the actual state of the inventory
     */
    public boolean isTranslated() {
        return this.translated;
    }

    /**
     * Open the inventory for the specified player
     *
     * @param corePlayer Player for which the inventory is opened
     */
    public void openInventory(CorePlayer corePlayer) {
        Main.getCore().getInventoryListener().addInventory(this);
        corePlayer.openInventory(this.inventory);
    }

    /**
     * Open the inventory for the specified player in a specified language
     *
     * @param corePlayer Player for which the inventory is opened
     * @param language Language to which to translate the inventory texts
     * @param content List of {@link ItemStack} item
     */
    public void openInventory(CorePlayer corePlayer, Language language, ItemStack[] content) {
        this.openInventory(corePlayer, language, content, true);
    }

    /**
     * Open the inventory for the specified player in a specified language
     *
     * @param corePlayer Player for which the inventory is opened
     * @param language Language to which to translate the inventory texts
     * @param content List of {@link ItemStack} item
     * @param translateContent Indicates if items in slots are to be translated
     */
    public void openInventory(CorePlayer corePlayer, Language language, ItemStack[] content, boolean translateContent) {
        // The inventory must be open first, because translate only goes ahead when the player's
        // top inventory is this one.
        this.openInventory(corePlayer);
        this.translate(corePlayer, language, content, translateContent);
    }

    /**
     * Update the current inventory of the specified player
     *
     * @param corePlayer Player for which to update the inventory
     * @param title New title for the inventory
     */
    public void updateInventory(CorePlayer corePlayer, String title) {
        this.updateInventory(corePlayer, title, null);
    }

    /**
     * Update the current inventory of the specified player
     *
     * @param corePlayer Player for which to update the inventory
     * @param title New title for the inventory
     * @param contents New items for the inventory
     */
    public void updateInventory(CorePlayer corePlayer, String title, List<ItemStack> contents) {
        // The update runs later on the server scheduler, not during this call.
        InventoryUtils.updateInventory(corePlayer, title, contents);
    }

    /**
     * Translate the inventory open by the specified player into the specified language
     *
     * @param corePlayer Player for which translate the inventory
     * @param language Language to which the inventory will have to be translated
     */
    public void translate(CorePlayer corePlayer, Language language) {
        org.bukkit.inventory.Inventory inv = corePlayer.getPlayer().getOpenInventory().getTopInventory();

        // The player's open top inventory is read, so this translates what is on screen right now.
        if(inv == null){
            return;
        }

        this.translate(corePlayer, language, inv.getContents(), true);
    }

    /**
     * Translate the inventory open by the specified player into the specified language
     *
     * @param corePlayer Player for which translate the inventory
     * @param language Language to which the inventory will have to be translated
     * @param translateContent Indicates if items in slots are to be translated
     */
    public void translate(CorePlayer corePlayer, Language language, boolean translateContent) {
        org.bukkit.inventory.Inventory inv = corePlayer.getPlayer().getOpenInventory().getTopInventory();

        if(inv == null){
            return;
        }

        this.translate(corePlayer, language, inv.getContents(), translateContent);
    }

    /**
     * Translate the inventory open by the specified player into the specified language
     *
     * @param corePlayer Player for which translate the inventory
     * @param language Language to which the inventory will have to be translated
     * @param invContent List of items in the inventory
     * @param translateContent Indicates if items in slots are to be translated
     */
    public void translate(CorePlayer corePlayer, Language language, ItemStack[] invContent, boolean translateContent) {
        // Nothing happens unless the player's top inventory is this object's Bukkit inventory. In
        // that case translated is not changed.
        if(!corePlayer.getPlayer().getOpenInventory().getTopInventory().equals(this.inventory)){
            return;
        }

        InventoryUtils.translate(corePlayer, language, this.name, invContent, translateContent);

        // The flag is set as soon as the request is made, while the title and item update is still
        // waiting on the scheduler.
        this.translated = true;
    }
}
