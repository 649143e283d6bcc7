// Stand-in for the Bukkit API's CommandSender.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean isOp();

    void setOp(boolean value);

    boolean hasPermission(String name);
}
