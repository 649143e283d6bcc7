// Stand-in for the Bukkit API's Attributable.
package org.bukkit.attribute;

public interface Attributable {

    AttributeInstance getAttribute(Attribute attribute);
}
