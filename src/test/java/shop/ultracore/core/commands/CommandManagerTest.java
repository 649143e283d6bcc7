package shop.ultracore.core.commands;

import static org.junit.jupiter.api.Assertions.*;

import it.ralrator.utilities.customcommands.Command;
import it.ralrator.utilities.customcommands.CommandParameter;
import it.ralrator.utilities.customcommands.SubCommand;
import it.ralrator.utilities.parameter.Parameter.Type;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;

class CommandManagerTest {

    /** The dependent plug-in: its plugin.yml declares /cmd with a permission. */
    public static class Dependent extends JavaPlugin {
    }

    private static final CraftServer server = TestServer.server();
    private static CommandManager manager;
    /**
     * JUnit creates a new instance per test, so this list starts empty each time.
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * Runs for the console only. It takes one string argument, answers to the alias c, and routes
     * "sub" to Sub.
     */
    class Cmd extends Command implements ICommand {
        Cmd() {
            super("cmd", new String[] { "c" }, "&cUsage: /cmd <word>", new Type[] { Type.STRING }, new Sub());
        }

        @Override
        public String executeConsole(CommandSender sender, String line, CommandParameter[] args) {
            ran.add("console " + args[0].getValueObject());
            return "&aHello " + args[0].getValueObject();
        }
    }

    /**
     * Runs for players only and takes an integer and then a string.
     */
    class Sub extends SubCommand implements ICommand {
        Sub() {
            super("sub", new String[0], "&cUsage: /cmd sub <number> <word>", Type.INT, Type.STRING);
        }

        @Override
        public String executePlayer(CorePlayer player, String line, CommandParameter[] args) {
            ran.add(player.getPlayer().getName() + " " + args[0].getValueObject().getClass().getSimpleName() + " " + args[0].getValueObject() + " " + args[1].getValueObject());
            return "&aBought " + args[0].getValueObject();
        }
    }

    @BeforeAll
    static void loadDependent() throws ReflectiveOperationException {
        // One manager for the class, bound to a plug-in whose plugin.yml declares cmd with the
        // permission test.cmd.
        manager = new CommandManager(Main.getCore().getPlayerManager(), load("CommandTestPlugin", "commands:\n  cmd:\n    aliases: [c]\n    permission: test.cmd\n"));
    }

    private static JavaPlugin load(String name, String commands) throws ReflectiveOperationException {
        // The plugin.yml is built in memory, with Dependent as the main class.
        String yml = "name: " + name + "\nmain: " + Dependent.class.getName() + "\n" + commands;
        JavaPlugin plugin = server.getPluginManager().loadPlugin(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8)));
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    @BeforeEach
    void register() {
        // Registered before and removed after each test, so every test starts with exactly one
        // Cmd.
        manager.registerCommand(new Cmd());
    }

    @AfterEach
    void unregister() {
        manager.unregisterAllCommands();
    }

    private CraftPlayer join(String name, boolean op) {
        CraftPlayer player = server.join(name);
        // Operators hold test.cmd. Non-operators do not.
        player.setOp(op);
        return player;
    }

    @Test
    void playerAndConsoleRunTheirCommands() {
        CraftPlayer player = join("CmdBuyer", true);
        player.chat("/cmd sub 3 word");
        server.dispatchServerCommand("cmd world");

        // The INT argument arrives parsed as an Integer.
        assertEquals(List.of("CmdBuyer Integer 3 word", "console world"), ran);
        assertEquals(List.of("§aBought 3"), player.messages);
        assertEquals("§aHello world", last(server.getConsoleSender().messages));
        server.quit(player);
    }

    @Test
    void wrongSyntaxSendsTheUsageAndRunsNothing() {
        CraftPlayer player = join("CmdTypo", true);
        // A word where a number belongs, and a missing argument, both send the usage of Sub, not
        // of Cmd.
        player.chat("/cmd sub three word");
        player.chat("/cmd sub 3");

        assertEquals(List.of(), ran);
        assertEquals(List.of("§cUsage: /cmd sub <number> <word>", "§cUsage: /cmd sub <number> <word>"), player.messages);
        server.quit(player);
    }

    @Test
    void playerWithoutThePermissionIsRefused() {
        CraftPlayer player = join("CmdGuest", false);
        player.chat("/cmd sub 3 word");
        // The alias is refused too, and the message names /cmd.
        player.chat("/c sub 3 word");

        assertEquals(List.of(), ran);
        assertEquals(List.of("§cYou are not allowed to use /cmd.", "§cYou are not allowed to use /cmd."), player.messages);
        server.quit(player);
    }

    @Test
    void secondManagerLeavesAMatchedCommandCancelled() throws ReflectiveOperationException {
        JavaPlugin other = load("OtherCommandPlugin", "");
        // A second manager on another plug-in must not make the line run twice or report it as
        // unknown.
        new CommandManager(Main.getCore().getPlayerManager(), other);
        CraftPlayer player = join("CmdTwice", true);
        player.chat("/cmd sub 3 word");
        server.dispatchServerCommand("cmd world");

        assertEquals(List.of("§aBought 3"), player.messages);
        assertEquals("§aHello world", last(server.getConsoleSender().messages));
        server.getPluginManager().disablePlugin(other);
        server.quit(player);
    }

    @Test
    void lineCancelledByAnotherListenerStaysCancelled() throws ReflectiveOperationException {
        JavaPlugin censor = load("CensorPlugin", "");
        // A listener that cancels every command line. The manager must leave such lines cancelled
        // and unanswered.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPlayer(PlayerCommandPreprocessEvent event) {
                event.setCancelled(true);
            }

            @EventHandler
            public void onConsole(ServerCommandEvent event) {
                event.setCancelled(true);
            }
        }, censor);
        CraftPlayer player = join("CmdSecret", true);
        player.chat("/secret");
        server.dispatchServerCommand("secret");
        // Disabled so its listeners do not cancel lines in later tests.
        server.getPluginManager().disablePlugin(censor);

        assertEquals(List.of(), player.messages);
        assertFalse(server.getConsoleSender().messages.contains("Unknown command: secret"));
        server.quit(player);
    }

    @Test
    void unknownAndUnregisteredCommandsAreLeftToTheServer() {
        CraftPlayer player = join("CmdStranger", true);
        player.chat("/nothing here");
        // Once unregistered, cmd goes to the server, which answers it as unknown.
        manager.unregisterCommand(Cmd.class);
        player.chat("/cmd sub 3 word");
        server.dispatchServerCommand("cmd world");

        assertEquals(List.of(), ran);
        assertEquals(List.of("Unknown command: nothing", "Unknown command: cmd"), player.messages);
        assertEquals("Unknown command: cmd", last(server.getConsoleSender().messages));
        server.quit(player);
    }

    /**
     * Expects at least one message.
     */
    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }
}
