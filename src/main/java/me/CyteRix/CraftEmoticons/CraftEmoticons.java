/*
 * Plugin entry point. On enable it wires the chat listener and the command executor, makes sure a
 * config file exists and loads the emoticons from it. On disable it writes the in-memory emoticons
 * back over the config's emoticon section and saves.
 */
package me.CyteRix.CraftEmoticons;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftEmoticons extends JavaPlugin {
	private Server server = getServer();
	private PluginManager pm = server.getPluginManager();
	protected PluginDescriptionFile pdfFile = this.getDescription();

	@Override
	public void onEnable() {
		pm.registerEvents(new ChatListener(), this);

		Commands commands = new Commands();

		// One Commands instance serves every command listed in the plugin description.
		for (String command : pdfFile.getCommands().keySet()) {
			this.getCommand(command).setExecutor(commands);
		}

		if (!new File(this.getDataFolder() + "/config.yml").exists()) {
			this.getLogger().info("Config not found! Creating one...");
			this.saveDefaultConfig();
		} else {
			this.getLogger().info("Config found! Loading...");
		}

		// setInstance must run before updateEmoticons, which reads the config through Utils.plugin
		// and its name field.
		Utils.setInstance(this);
		Utils.updateEmoticons();
		Utils.log(pdfFile.getName() + " by ExampleAuthor has been enabled!");

		try {
			Metrics metrics = new Metrics(this);
			// An IOException from starting metrics is ignored, and the plugin stays enabled.
			metrics.start();
		} catch (IOException e) {
		}
	}

	@Override
	public void onDisable() {
		Utils.log(pdfFile.getName() + " by ExampleAuthor has been disabled!");
		// The whole section is removed first, so emoticons deleted in memory do not survive in the
		// file.
		this.getConfig().set(Utils.configsection, null);

		for (Emoticon emoticon : Emoticons.getAll()) {
			ConfigurationSection cs = Utils.getEmoticonSection().createSection(emoticon.getName());

			cs.set(Utils.configEnabled, emoticon.isEnabled());
			cs.set(Utils.configPermission, emoticon.getPermission());
			cs.set(Utils.configPlaceholder, emoticon.getPlaceholder());
			// § is turned back into & and the text is escaped, so formatConfig restores it on the
			// next load. For example, "§cHi" is saved as "&cHi".
			cs.set(Utils.configEmoticon, StringEscapeUtils.escapeJava(emoticon.getEmoticon().replace("§", "&")));
		}

		this.saveConfig();
	}
}
