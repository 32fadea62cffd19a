// Stand-in for the Bukkit API's JavaPlugin, with the server's part of loading a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	// What the server hands to the plug-in that it is creating, so that its field initialisers can
	// already read them.
	private static Server loadingServer;
	private static PluginDescriptionFile loadingDescription;
	private static File loadingDataFolder;

	private final Server server = loadingServer;
	private final PluginDescriptionFile description = loadingDescription;
	private final File dataFolder = loadingDataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private ConfigurationSection config;

	public JavaPlugin() {
		for (String command : description.getCommands().keySet()) {
			commands.put(command, new PluginCommand((String) description.getCommands().get(command).get("usage")));
		}
	}

	/**
	 * Does the server's part of loading: reads plugin.yml through the class loader and creates its
	 * main class, whose data folder is the plug-in's name inside pluginsFolder. The caller enables it.
	 */
	public static synchronized JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
		try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
			loadingServer = server;
			loadingDescription = new PluginDescriptionFile(stream);
			loadingDataFolder = new File(pluginsFolder, loadingDescription.getName());
			return (JavaPlugin) loader.loadClass(loadingDescription.getMain()).getDeclaredConstructor().newInstance();
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	/**
	 * The command of plugin.yml with that name, or null.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public ConfigurationSection getConfig() {
		if (config == null) {
			reloadConfig();
		}

		return config;
	}

	/**
	 * Copies config.yml out of the plug-in's jar when the data folder has none.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");

		if (!file.exists()) {
			try (InputStream stream = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(stream, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Reads config.yml from the data folder again; an absent or empty file gives an empty config.
	 */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		Map<?, ?> map = null;

		if (file.exists()) {
			try (InputStream stream = new FileInputStream(file)) {
				map = new Yaml().load(stream);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		config = new ConfigurationSection(map == null ? new LinkedHashMap<String, Object>() : map);
	}

	public void saveConfig() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dataFolder.mkdirs();

		try (Writer writer = new FileWriter(new File(dataFolder, "config.yml"), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(getConfig().toMap(), writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
