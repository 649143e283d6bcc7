// Stand-in for the Bukkit API's PluginManager: loads plug-ins from their plugin.yml, enables and disables them,
// and delivers events to @EventHandler methods in priority order.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private record RegisteredListener(Plugin plugin, Listener listener, Method method, EventHandler handler) {
    }

    private final List<RegisteredListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();

    /**
     * Reads a plugin.yml and creates its main class.
     */
    public JavaPlugin loadPlugin(InputStream description) throws ReflectiveOperationException {
        Map<String, Object> yaml = new Yaml().load(description);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yaml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(yaml);
        plugins.put(plugin.getName(), plugin);
        return plugin;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            Bukkit.getConsoleSender().sendMessage("[" + plugin.getName() + "] Enabling " + plugin.getName());
            ((JavaPlugin) plugin).setEnabled(true);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            Bukkit.getConsoleSender().sendMessage("[" + plugin.getName() + "] Disabling " + plugin.getName());
            ((JavaPlugin) plugin).setEnabled(false);
        }
        listeners.removeIf(registered -> registered.plugin() == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                listeners.add(new RegisteredListener(plugin, listener, method, handler));
            }
        }
        // A stable sort: within one priority, listeners keep their order of registration.
        listeners.sort(Comparator.comparing(registered -> registered.handler().priority()));
    }

    public void callEvent(Event event) {
        for (RegisteredListener registered : listeners) {
            if (!registered.method().getParameterTypes()[0].isInstance(event)
                    || (registered.handler().ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled())) {
                continue;
            }
            try {
                registered.method().invoke(registered.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + registered.plugin().getName());
                e.printStackTrace();
            }
        }
    }
}
