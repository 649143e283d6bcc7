/*
 * Wraps a Bukkit ItemStack and reads, writes and lists its NBT tag through reflective handles held
 * in NMSClasses. It also offers static helpers that convert Bukkit stacks to server-side stacks
 * and deep-copy them. Every NBT write converts the wrapped stack to a server-side copy, edits that
 * copy's tag compound, stores the tag back and replaces the wrapped reference with a fresh Bukkit
 * copy. A stack obtained from getItem before a write therefore does not show the change. Reads
 * likewise work on a fresh server-side copy each call, and reflection failures are printed and
 * then rethrown as DummyException.
 */
package shop.ultracore.core.items;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.parameter.Parameter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.nms.NMSClasses;

/**
 * Mutable wrapper: the NBT setters and removers, clearNBT and setItem reassign the held stack,
 * while setDisplayName edits it in place.
 */
@SuppressWarnings("unused")
public class CoreItemStack {

    /**
     * After any NBT write this points to a new object, so call getItem again rather than caching
     * the reference.
     */
    protected ItemStack item;

    public CoreItemStack(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    /**
     * Plain Bukkit clone of the wrapped stack; the static clone methods below also copy NBT key by
     * key.
     */
    public ItemStack clone() {
        return this.item.clone();
    }

    @SuppressWarnings("unchecked")
    public <T> T getNBT(String key, Class<T> type) {
        // The cast is unchecked, so a mismatch between the requested class and what the NBT getter
        // returns surfaces as ClassCastException at the caller's assignment, not here.
        return (T) getNBT(key, Parameter.Type.fromType(type));
    }

    public Object getNBT(String key, Parameter.Type type) {
        try {
            // getTag builds a new server-side copy on each call, so this reads a snapshot of the
            // wrapped stack.
            Object nbt = getTag();

            if(nbt == null)
                nbt = NMSClasses.NBTTagCompound.newInstance();

            // A tagless stack also returns here, since isSet reports false when getTag is null, so
            // absent keys and tagless stacks both give null.
            if(!hasKey(key))
                return null;

            return switch (type) {
                case BYTE -> NMSClasses.NBTTagCompound$getByte.invoke(nbt, key);
                case SHORT -> NMSClasses.NBTTagCompound$getShort.invoke(nbt, key);
                case STRING -> NMSClasses.NBTTagCompound$getString.invoke(nbt, key);
                case BOOLEAN -> NMSClasses.NBTTagCompound$getBoolean.invoke(nbt, key);
                case INT, INTEGER -> NMSClasses.NBTTagCompound$getInt.invoke(nbt, key);
                case FLOAT -> NMSClasses.NBTTagCompound$getFloat.invoke(nbt, key);
                case DOUBLE -> NMSClasses.NBTTagCompound$getDouble.invoke(nbt, key);
                case LONG -> NMSClasses.NBTTagCompound$getLong.invoke(nbt, key);
                // Locations are kept as a serialized string, so getType reports such a key as
                // STRING rather than LOCATION.
                case LOCATION -> Strings.spigotDeserializeLocation((String) NMSClasses.NBTTagCompound$getString.invoke(nbt, key));
                case BYTE_ARRAY -> NMSClasses.NBTTagCompound$getByteArray.invoke(nbt, key);
                // Types with no getter here, such as LIST, END or UNKNOWN, read as null even when
                // the key exists.
                default -> null;
            };
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        // Reached only after a reflective failure was printed, so the method never returns
        // normally in that case.
        throw new DummyException();
    }

    public CoreItemStack setNBT(String key, Object value, Parameter.Type type) {
        try {
            Object nmsItem = getNMSItem();
            // nmsItem is declared Object, so this picks getTag(Object) and reads the tag of this
            // same copy, which is written back below.
            Object nbt = getTag(nmsItem);

            if(nbt == null)
                nbt = NMSClasses.NBTTagCompound.newInstance();

            // value goes straight to the reflective setter and must match its parameter type,
            // otherwise Method.invoke throws IllegalArgumentException, which is not caught here. A
            // type with no case leaves the tag unchanged but still reassigns item.
            switch (type) {
                case BYTE -> NMSClasses.NBTTagCompound$setByte.invoke(nbt, key, value);
                case SHORT -> NMSClasses.NBTTagCompound$setShort.invoke(nbt, key, value);
                case STRING -> NMSClasses.NBTTagCompound$setString.invoke(nbt, key, value);
                case BOOLEAN -> NMSClasses.NBTTagCompound$setBoolean.invoke(nbt, key, value);
                case INT, INTEGER -> NMSClasses.NBTTagCompound$setInt.invoke(nbt, key, value);
                case FLOAT -> NMSClasses.NBTTagCompound$setFloat.invoke(nbt, key, value);
                case DOUBLE -> NMSClasses.NBTTagCompound$setDouble.invoke(nbt, key, value);
                case LONG -> NMSClasses.NBTTagCompound$setLong.invoke(nbt, key, value);
                case LOCATION -> NMSClasses.NBTTagCompound$setString.invoke(nbt, key, Strings.spigotSerializeLocation((Location) value));
                case BYTE_ARRAY -> NMSClasses.NBTTagCompound$setByteArray.invoke(nbt, key, value);
            }
            // Storing the tag back is needed when the copy had no tag and a new compound was
            // created; asBukkitCopy then builds the replacement Bukkit stack.
            setTag(nmsItem, nbt);
            this.item = (ItemStack) NMSClasses.CraftItemStack$asBukkitCopy.invoke(null, nmsItem);
            return this;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        throw new DummyException();
    }

    public CoreItemStack setNBT(String key, Object value) {
        // The value's runtime class, via Parameter.Type.fromType, decides which setter runs.
        setNBT(key, value, Parameter.Type.fromType(value));
        return this;
    }

    public CoreItemStack removeNBT(Parameter... parameters) {
        // Only the array itself must be non-null; null entries and entries without a key are
        // skipped.
        PossibleNullException.throwIfNull(new Object[] { parameters });
        for(Parameter parameter : parameters) {
            if(parameter == null)
                continue;
            String key = parameter.getKey();
            if(key == null)
                continue;
            removeNBT(key);
        }
        return this;
    }

    public CoreItemStack removeNBT(String key) {
        try {
            // nmsItem and nbt come from two separate server-side copies; after removing the key
            // from nbt, setTag makes the edited compound nmsItem's tag.
            Object nmsItem = getNMSItem();
            Object nbt = getTag();

            if(nbt == null)
                nbt = NMSClasses.NBTTagCompound.newInstance();


            // With nothing to remove, the wrapped stack keeps its reference.
            if(!hasKey(key))
                return this;

            NMSClasses.NBTTagCompound$remove.invoke(nbt, key);
            setTag(nmsItem, nbt);
            this.item = (ItemStack) NMSClasses.CraftItemStack$asBukkitCopy.invoke(null, nmsItem);
            return this;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        throw new DummyException();
    }

    public boolean isSet(String key) {
        try {
            // Each getTag call converts the stack again, so one check can make two copies.
            if (getTag() == null)
                return false;
            return (boolean) NMSClasses.NBTTagCompound$hasKey.invoke(getTag(), key);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        throw new DummyException();
    }

    public boolean isSet(String key, Parameter.Type type) {
        // True only when the key exists and reads back non-null for the given type; for example, a
        // LIST key checked as LIST gives false because getNBT has no LIST case.
        if(!isSet(key))
            return false;
        if(getNBT(key, type) != null)
            return true;
        return false;
    }

    public boolean hasKey(String key) {
        return isSet(key);
    }

    public Object getNMSItem() {
        return getNMSItem(item);
    }

    public static Object getNMSItem(ItemStack itemStack) {
        // Null stays null instead of failing, which lets the array helpers and getTag pass gaps
        // through.
        if (itemStack == null)
            return null;
        try {
            return NMSClasses.CraftItemStack$asNMSCopy.invoke(null, itemStack);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    public Object getTag() {
        return getTag(item);
    }

    /**
     * Overloads are picked by static type: an ItemStack held in an Object variable would go to
     * getTag(Object) and be invoked as a server-side stack.
     */
    public Object getTag(ItemStack item) {
        if (item == null)
            return null;
        return getTag(getNMSItem(item));
    }

    public Object getTag(Object nmsItem) {
        if (nmsItem == null) return null;
        try {
            return NMSClasses.ItemStack$getTag.invoke(nmsItem);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    public void setTag(Object nbt) {
        setTag(getNMSItem(), nbt);
    }

    public void setTag(Object nmsItem, Object nbt) {
        PossibleNullException.throwIfNull(new Parameter("NMSItem", nmsItem), new Parameter("NBT", nbt));
        try {
            NMSClasses.ItemStack$setTag.invoke(nmsItem, nbt);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    public Object getNBTBase(String key) {
        // getTag is null for a tagless stack, which fails the null check in the two-argument
        // overload.
        return getNBTBase(getTag(), key);
    }

    public Object getNBTBase(Object tag, String key) {
        PossibleNullException.throwIfNull(new Parameter("Tag", tag), new Parameter("Key", key));
        try {
            return NMSClasses.NBTTagCompound$get.invoke(tag, key);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    @SuppressWarnings({"unchecked"})
    public Set<String> getKeys() {
        Object tag;
        try {
            // A stack with no tag yields an immutable empty set instead of failing.
            tag = getTag();
            if(tag == null)
                return Collections.emptySet();
            return (Set<String>) NMSClasses.NBTTagCompound$getKeys.invoke(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new DummyException();
    }

    public byte getTypeId(String key) {
        // Fails early if the type-id handle in NMSClasses is null.
        PossibleNullException.throwIfNull(new Parameter("NBTBase$getTypeId", NMSClasses.NBTBase$getTypeId), new Parameter("Key", key));
        try {
            Object nbt = getNBTBase(key);
            // A missing key gives a null element, so getTypeId and getType require the key to
            // exist.
            PossibleNullException.throwIfNull(new Parameter("NBT", nbt));
            return (byte) NMSClasses.NBTBase$getTypeId.invoke(nbt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new DummyException();
    }

    public Parameter.Type getType(String key) {
        return typeIdToType(getTypeId(key));
    }

    public CoreItemStack clearNBT() {
        try {
            // Sets an empty compound instead of removing the tag, so afterwards getTag is non-null
            // and getKeys is empty.
            final Object nms = NMSClasses.CraftItemStack$asNMSCopy.invoke(null, this.item);
            NMSClasses.ItemStack$setTag.invoke(nms, NMSClasses.NBTTagCompound.newInstance());
            this.item = (ItemStack) NMSClasses.CraftItemStack$asBukkitCopy.invoke(null, nms);
            return this;
        } catch (final Exception ex) {
            ex.printStackTrace();
            throw new DummyException();
        }
    }

    public Parameter.Type typeIdToType(byte type) {
        // Ids follow the NBT tag type numbering; 3 maps to INTEGER, never INT. Compounds (10) and
        // int or long arrays (11, 12) fall to UNKNOWN after a stderr message.
        return switch(type) {
            case 0 -> Parameter.Type.END;
            case 1 -> Parameter.Type.BYTE;
            case 2 -> Parameter.Type.SHORT;
            case 3 -> Parameter.Type.INTEGER;
            case 4 -> Parameter.Type.LONG;
            case 5 -> Parameter.Type.FLOAT;
            case 6 -> Parameter.Type.DOUBLE;
            case 7 -> Parameter.Type.BYTE_ARRAY;
            case 8 -> Parameter.Type.STRING;
            case 9 -> Parameter.Type.LIST;
            default -> {
                System.err.printf("Type ID unknown (%d)%n", type);
                yield Parameter.Type.UNKNOWN;
            }
        };
    }

    public CoreItemStack setNBT(Parameter[] nbts) {
        // The array and its entries must be non-null; each type is inferred again from the value,
        // not taken from the Parameter's stored type.
        for(Parameter nbt : nbts)
            setNBT(nbt.getKey(), nbt.getValueObject());
        return this;
    }

    public Parameter[] getNBTs() {
        // A one-element array holding null is non-null and non-empty, so it becomes an empty map
        // and no key is filtered.
        return getNBTs(new Parameter[] { null });
    }

    public Parameter[] getNBTs(Parameter... blacklist) {
        Map<String, Parameter.Type> blacklistMap = null;

        // Null or empty input leaves the map null, which also disables filtering; for duplicate
        // keys the later entry's type wins.
        if(blacklist != null && blacklist.length > 0) {
            blacklistMap = new HashMap<>();
            for(Parameter parameter : blacklist) {
                if(parameter == null)
                    continue;
                blacklistMap.put(parameter.getKey(), parameter.getType());
            }
        }
        return getNBTs(blacklistMap);
    }
    public Parameter[] getNBTs(Map<String, Parameter.Type> blacklist) {
        Set<String> keys = getKeys();
        List<Parameter> parameters = new ArrayList<>();

        for(String key : keys) {
            Parameter.Type type = getType(key);

            // A key is dropped only when the blacklist has the same key with an equal type, and
            // UNKNOWN keys are never dropped. Example: {Unbreakable=INTEGER} removes an int
            // Unbreakable tag (id 3 maps to INTEGER), but {Unbreakable=INT} keeps it.
            if(!type.equals(Parameter.Type.UNKNOWN) && blacklist != null && blacklist.containsKey(key) && blacklist.get(key).equals(type))
                continue;

            // Types getNBT cannot read, such as LIST or UNKNOWN, are still listed, with a null
            // value.
            parameters.add(new Parameter(key, type, getNBT(key, type)));
        }

        return parameters.toArray(new Parameter[0]);
    }

    public void printNBT() {
        for(Parameter nbt : getNBTs()) {
            Bukkit.getConsoleSender().sendMessage(Formatter.formatTextDefault("(%) % %", nbt.getType(), nbt.getKey(), nbt.getValueObject()));
        }
    }

    /**
     * This method will return a new instance of CoreItemStack.
     * @param item ItemStack to clone.
     * @return The new instance of CoreItemStack.
     * @deprecated Instead of this just use {@link CoreItemStack#CoreItemStack(ItemStack)}.
     */
    @Deprecated
    public static CoreItemStack getCoreItemStack(ItemStack item) {
        return new CoreItemStack(item);
    }

    /**
     * Clone ItemStack
     * @param item ItemStack to clone
     * @return Cloned item if item is != null, else returns the original item.
     */
    public static ItemStack clone(ItemStack item) {
        // A null stack is returned unchanged rather than rejected; otherwise the single-element
        // array path does the copy.
        if (item == null) return item;
        return clone(new ItemStack[] { item })[0];
    }

    /**
     * Cloned ItemStack array.
     * @param items ItemStack array to clone
     * @return Cloned ItemStack Array
     */
    public static ItemStack[] clone(ItemStack... items) {
        PossibleNullException.throwIfNull(new Parameter("Items", items));
        ItemStack[] result = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                result[i] = null;
                continue;
            }
            // Copies the stack with Bukkit clone, then writes every entry that getNBTs lists for
            // the original onto the copy through setNBT, which infers each type from the value.
            result[i] = new CoreItemStack(items[i].clone()).setNBT(new CoreItemStack(items[i]).getNBTs()).getItem();
        }
        return result;
    }

    /**
     * Returns an ItemStack NMS array from a list.
     * @param itemStacks List to convert
     * @return Converted array
     */
    public static Object[] bukkitItemStackListToNMSArray(List<ItemStack> itemStacks) {
        // Null elements of the list become null slots in the result.
        return bukkitItemStackArrayToNMSArray(itemStacks.toArray(new ItemStack[0]));
    }

    /**
     * Returns an ItemStack NMS list from a list.
     * @param itemStacks List to convert
     * @return Converted list
     */
    public static List<Object> bukkitItemStackListToNMSList(List<ItemStack> itemStacks) {
        // Arrays.asList gives a fixed-size list backed by the converted array, so add and remove
        // on the result throw UnsupportedOperationException.
        return Arrays.asList(bukkitItemStackArrayToNMSArray(itemStacks.toArray(new ItemStack[0])));
    }

    /**
     * Returns an ItemStack NMS array from an ItemStack array.
     * @param itemStacks ItemStack array to convert
     * @return Converted array
     */
    public static Object[] bukkitItemStackArrayToNMSArray(ItemStack[] itemStacks) {
        PossibleNullException.throwIfNull(new Object[] { itemStacks });
        switch (itemStacks.length) {
            case 0: return new Object[0];
        }
        Object[] nmsItemStacks = new Object[itemStacks.length];
        for(int i = 0; i < itemStacks.length; i++) {
            // Null slots are left null, keeping indexes aligned with the input.
            if(itemStacks[i] == null)
                continue;
            nmsItemStacks[i] = getNMSItem(itemStacks[i]);
        }
        return nmsItemStacks;
    }

    /**
     * Returns a NonNullList from a list of ItemStacks.
     * @param itemStacks List of items
     * @return NonNullList
     */
    public static Object nmsItemStackListToNonNullList(List<Object> itemStacks) {
        PossibleNullException.throwIfNull(itemStacks);
        // An empty input is returned as-is, so the result is a NonNullList only when there is at
        // least one element.
        if(itemStacks.size() == 0)
            return itemStacks;
        try {
            // The list is created with the input's size and its first element.
            @SuppressWarnings("unchecked")
            List<Object> nonNullList = (List<Object>) NMSClasses.NonNullList$create.invoke(null, itemStacks.size(), itemStacks.get(0));
            // Every slot is overwritten, so after the loop slot i holds element i of the input.
            for(int i = 0; i < itemStacks.size(); i++)
                nonNullList.set(i, itemStacks.get(i));
            return nonNullList;
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public CoreItemStack setModelData(int modelData) {
        // Stored under the CustomModelData key, with the type inferred from the boxed int.
        setNBT("CustomModelData", modelData);
        return this;
    }

    public int getModelData() {
        // The key must be set: an absent key reads as null, and unboxing null into int throws
        // NullPointerException.
        return getNBT("CustomModelData", int.class);
    }

    public CoreItemStack setUnbreakable(boolean unbreakable) {
        // Kept as int 1 or 0 to match the int read in isUnbreakable; true stores 1, which reads
        // back as 1 != 0, so true.
        setNBT("Unbreakable", unbreakable ? 1 : 0);
        return this;
    }

    public boolean isUnbreakable() {
        // Same precondition as getModelData: the key must exist for the unboxing to succeed.
        return getNBT("Unbreakable", int.class) != 0;
    }

    public CoreItemStack setDisplayName(String displayName) {
        // getItemMeta returns a copy, so the edited meta must be set back; unlike the NBT setters,
        // this changes the wrapped stack in place without reassigning it.
        ItemMeta meta = this.item.getItemMeta();
        // A stack with no meta, such as air, is left unchanged.
        if(meta == null)
            return this;

        meta.setDisplayName(displayName);

        this.item.setItemMeta(meta);
        return this;
    }

    public String getDisplayName() {
        ItemMeta meta = this.item.getItemMeta();

        if(meta == null)
            return null;

        return meta.getDisplayName();
    }
}
