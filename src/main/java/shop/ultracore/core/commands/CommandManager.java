/*
 * Routes text typed by players and by the console to registered Command objects that also
 * implement ICommand, and cancels the preprocess or server-command event whenever a command
 * matched. Commands are kept in two separate lists, one for each kind of sender. Each event
 * handler splits the text on spaces and hands a copy of its list to execute. execute matches the
 * first word and an optional subcommand, checks syntax and permission, runs the matching execute
 * method and sends back its non-null result.
 */
package shop.ultracore.core.commands;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.customcommands.Command;
import it.ralrator.utilities.customcommands.CommandParameter;
import it.ralrator.utilities.customcommands.SubCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;

public class CommandManager extends it.ralrator.utilities.customcommands.CommandManager implements Listener {
    protected final PlayerManager playerManager;
    protected final List<Command> playerCommands;
    protected final List<Command> consoleCommands;
    private final JavaPlugin plugin;

    public CommandManager(PlayerManager playerManager, JavaPlugin plugin) {
        this.playerManager = playerManager;

        // Registering here makes the handlers below start receiving events as soon as the manager
        // is constructed.
        Bukkit.getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;

        this.playerCommands = new ArrayList<>();
        this.consoleCommands = new ArrayList<>();
    }

    public void registerPlayerCommand(Command command) {
        this.playerCommands.add(command);
    }


    public void registerConsoleCommand(Command command) {
        this.consoleCommands.add(command);
    }

    /**
     * The same instance goes into both lists, so the command answers players and the console
     * alike, and unregisterCommand removes it from both.
     */
    @Override
    public Command registerCommand(Command command) {
        this.registerPlayerCommand(command);
        this.registerConsoleCommand(command);
        return command;
    }

    public void unregisterCommand(Class<? extends ICommand> clasz) {
        this.unregisterPlayerCommand(clasz);
        this.unregisterConsoleCommand(clasz);
    }

    public void unregisterAllCommands() {
        this.playerCommands.clear();
        this.consoleCommands.clear();
    }

    /**
     * Entries are matched by exact runtime class, so instances of subclasses of clasz stay
     * registered. The list is refilled in place because the field is final.
     */
    public void unregisterPlayerCommand(Class<? extends ICommand> clasz) {
        List<Command> newCommands = new ArrayList<>();

        for (Command playerCommand : playerCommands) {
            if (!playerCommand.getClass().equals(clasz)) {
                newCommands.add(playerCommand);
            }
        }

        playerCommands.clear();
        playerCommands.addAll(newCommands);
    }

    public void unregisterConsoleCommand(Class<? extends ICommand> clasz) {
        List<Command> newCommands = new ArrayList<>();

        for (Command consoleCommand : consoleCommands) {
            if (!consoleCommand.getClass().equals(clasz)) {
                newCommands.add(consoleCommand);
            }
        }

        consoleCommands.clear();
        consoleCommands.addAll(newCommands);
    }

    @EventHandler( priority = EventPriority.HIGHEST)
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        Player sender = event.getPlayer();

        CorePlayer corePlayer = this.playerManager.getCorePlayer(sender);

        // Drops the leading slash. Splitting on single spaces means two spaces in a row produce an
        // empty argument.
        String message = event.getMessage().substring(1);
        String[] args = message.split(" ");


        // A bare slash leaves no command word, so the event is left untouched.
        if(event.getMessage().trim().equals("/")){
            return;
        }
        // The loop runs over a copy, so a command that registers or unregisters commands while
        // running does not disturb it.
        if (execute(corePlayer, message, args, new ArrayList<>(this.playerCommands))) event.setCancelled(true);
    }

    @EventHandler( priority = EventPriority.HIGHEST)
    public void onConsoleCommand(ServerCommandEvent event) {
        CommandSender sender = event.getSender();

        String message = event.getCommand();
        String[] args = message.split(" ");

        // An empty console line has no command word to match.
        if(message.length() == 0){
            return;
        }

        if (execute(sender, message, args, new ArrayList<>(this.consoleCommands))) event.setCancelled(true);
    }

    private boolean execute(Object sender, String message, String[] args, List<Command> commandList) {
        boolean isPlayer = (sender instanceof CorePlayer);
        boolean cancel = false;
        for (Command command : commandList) {
            // Commands that do not implement ICommand have no executePlayer or executeConsole to
            // call, so they are skipped.
            if (!(command instanceof ICommand)) continue;

            int found = 1;

            if (command.isCommand(args[0])) {
                // Only a subcommand that also implements ICommand replaces the command, and found
                // records how many words were consumed.
                if (command.hasSubCommands() && args.length > 1) {
                    for (SubCommand subCommand : command.getSubCommands()) {
                        if (subCommand.isCommand(args[1]) && subCommand instanceof ICommand) {
                            command = subCommand;
                            found = 2;
                            break;
                        }
                    }
                }

                // For "kit add sword" with subcommand "add", length is 3 + (3 + 1) = 7, so line is
                // " sword" and keeps its leading space.
                int length = 0;
                for (int j = 0; j < found; j++) {
                    length += args[j].length() + (((j > 0) ? 1 : 0));
                }
                String line = message.substring(length);

                // A non-null result sends the syntax message and ends the loop, with the event
                // cancelled.
                if (command.isSyntaxCorrect(line) != null) {
                    if (isPlayer) {
                        ((CorePlayer) sender).sendMessage(command.getSyntaxMessage());
                    } else {
                        ((CommandSender) sender).sendMessage(command.getSyntaxMessage());
                    }

                    return true;
                }

                CommandParameter[] parameters = command.getParameters(line);
                String result;
                // Permission comes from the plugin command named by the first typed word, even
                // when a subcommand matched. A word the plugin does not declare runs unchecked,
                // and console senders are never checked.
                PluginCommand pluginCommand = this.plugin.getCommand(args[0]);
                if(isPlayer) {
                    if (pluginCommand != null) {
                        // Lacking permission cancels the event without running the command.
                        if (!pluginCommand.testPermission(((CorePlayer) sender).getPlayer())) {
                            return true;
                        }
                    }
                    result = ((ICommand) command).executePlayer((CorePlayer) sender, line, parameters);
                } else {
                    result = ((ICommand) command).executeConsole((CommandSender) sender, line, parameters);
                }

                // Player replies are sent through CorePlayer.sendMessage unchanged, while console
                // replies are colour-formatted here first.
                if(result != null){
                    if(isPlayer) {
                        ((CorePlayer) sender).sendMessage(result);
                    } else {
                        ((CommandSender) sender).sendMessage(Strings.spigotColorFormatter(result));
                    }
                }
                // The loop goes on after a match, so every command that matches the first word
                // runs, and the event is cancelled if any did.
                cancel = true;
            }
        }
        return cancel;
    }
}
