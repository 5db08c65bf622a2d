package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's plug-in manager: loads a plug-in from its plugin.yml, enables it, and
 * hands each event to the @EventHandler methods whose parameter type fits, in registration order.
 * As in Bukkit, a handler that throws is logged and the others still run.
 */
public class PluginManager {

	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();

	public PluginManager(Server server) { this.server = server; }

	/**
	 * Reads plugin.yml from the jar or class folder and creates its main class. The plug-in's own
	 * classes come from that file, the host's from the server.
	 */
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					try {
						return c != null ? c : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, description);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.setEnabled(true);
		plugin.onEnable();
	}

	public JavaPlugin getPlugin(String name) { return plugins.get(name); }

	public Collection<JavaPlugin> getPlugins() { return plugins.values(); }

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name) && plugins.get(name).isEnabled();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, m });
			}
		}
	}

	public void callEvent(Event event) {
		for (Object[] h : new ArrayList<>(handlers)) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(h[0], event);
				} catch (InvocationTargetException e) {
					server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + m.getName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
