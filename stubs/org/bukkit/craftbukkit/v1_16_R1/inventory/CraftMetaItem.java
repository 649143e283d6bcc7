// Stand-in for CraftBukkit's CraftMetaItem: an item's display name, and the tags Bukkit has no field for, kept
// as they came so that they go back onto the server item.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import net.minecraft.server.v1_16_R1.NBTTagCompound;

import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {

    private String displayName;
    private NBTTagCompound unhandledTags;

    public CraftMetaItem(NBTTagCompound tag) {
        this.unhandledTags = tag == null ? new NBTTagCompound() : tag.clone();
        if (unhandledTags.hasKey("display")) {
            // The name is read as plain text, unlike CraftBukkit, which parses it as a JSON text
            // component.
            this.displayName = unhandledTags.getCompound("display").getString("Name");
            unhandledTags.remove("display");
        }
    }

    /**
     * The tag of the server item this meta describes.
     */
    NBTTagCompound toTag() {
        NBTTagCompound tag = unhandledTags.clone();
        if (displayName != null) {
            NBTTagCompound display = new NBTTagCompound();
            display.setString("Name", displayName);
            tag.set("display", display);
        }
        return tag;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem clone = (CraftMetaItem) super.clone();
            clone.unhandledTags = unhandledTags.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
