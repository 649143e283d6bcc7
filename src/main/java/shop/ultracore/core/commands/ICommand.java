/*
 * Contract that CommandManager calls on a matched command, choosing executePlayer or
 * executeConsole by sender kind. A null return means no reply is sent.
 */
package shop.ultracore.core.commands;

import it.ralrator.utilities.customcommands.CommandParameter;

import org.bukkit.command.CommandSender;

import shop.ultracore.core.entities.player.CorePlayer;

public interface ICommand {
    default String executePlayer(CorePlayer player, String line, CommandParameter[] args){return null;}
    default String executeConsole(CommandSender sender, String line, CommandParameter[] args){return null;}

    /**
     * Colour codes use '&'. CommandManager formats them for console replies.
     */
    static String playersOnly() {
        return "&cThis command can only be executed by players.";
    }

    static String consoleOnly() {
        return "&cThis command can only be executed by the console.";
    }
}
