// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. ItemStack: an item kind, a count and an NBT tag.
package net.minecraft.server.v1_16_R1;

public class ItemStack {

    private final String item;
    private final int count;
    private NBTTagCompound tag;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public String getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
