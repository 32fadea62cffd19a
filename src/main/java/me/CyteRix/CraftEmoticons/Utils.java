/*
 * Static helpers shared by the plugin: message formatting, permission checks and loading emoticons
 * from the config into Emoticons. setInstance must be called before the rest, since it sets the
 * plugin reference and the name, command and prefix fields that most methods read. The config key
 * constants serve both loading here and saving in CraftEmoticons on disable.
 */
package me.CyteRix.CraftEmoticons;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public class Utils {
	protected static CraftEmoticons plugin;

	protected static String configsection = "Emoticons";
	protected static String configEnabled = "Enabled";
	protected static String configPermission = "Permission";
	protected static String configPlaceholder = "Placeholder";
	protected static String configEmoticon = "Emoticon";

	private static String name;
	private static String command;
	private static String prefix;

	protected static void setInstance(CraftEmoticons instance) {
		Utils.plugin = instance;
		Utils.name = plugin.pdfFile.getName();
		// For a plugin named Foo, command becomes "/foo " with a trailing space, so callers append
		// a subcommand directly.
		Utils.command = "/" + name.toLowerCase() + " ";
		Utils.prefix = ChatColor.DARK_GRAY + "[" + ChatColor.GRAY + name + ChatColor.DARK_GRAY + "]" + " ";
	}

	protected static void setEnabled(CommandSender sender, Emoticon emoticon, Boolean enabled) {
		if (emoticon != null) {
			emoticon.setEnabled(enabled);
			sendPluginMessage(sender, (enabled ? "Enabled" : "Disabled") + " emoticon '" + emoticon.getName() + "'", true);
		} else {
			notFound(sender);
		}
	}

	protected static void syntaxError(CommandSender sender) {
		sendErrorMessage(sender, "Syntax error.");
		sendPluginMessage(sender, ChatColor.DARK_GRAY + command + "help " + ChatColor.GRAY + "to see all the subcommands.", false);
	}

	protected static void notFound(CommandSender sender) {
		sendErrorMessage(sender, "Emoticon not found!");
		sendPluginMessage(sender, ChatColor.DARK_GRAY + command + "list " + ChatColor.GRAY + "to see all the emoticons.", false);
	}

	protected static void showAboutScreen(CommandSender sender) {
		sender.sendMessage(ChatColor.GRAY + getSpacer(3) + ChatColor.DARK_GRAY + " About " + name + ChatColor.GRAY + getSpacer(3));
		sender.sendMessage(ChatColor.GRAY + "Author: ExampleAuthor");
		sender.sendMessage(ChatColor.GRAY + "Version: " + plugin.pdfFile.getVersion());
	}

	protected static void showHelpScreen(CommandSender sender) {
		String maincmd = ChatColor.GRAY + command;

		sender.sendMessage(ChatColor.GRAY + getSpacer(3) + ChatColor.DARK_GRAY + " " + name + " Help " + ChatColor.GRAY + getSpacer(3));
		sender.sendMessage(maincmd + "help");
		sender.sendMessage(maincmd + "[enable/disable] (name)");
		sender.sendMessage(maincmd + "add (name) [none/permission] (placeholder) (emoticon)");
		sender.sendMessage(maincmd + "remove (name)");
		sender.sendMessage(maincmd + "clear");
		sender.sendMessage(maincmd + "list");
		sender.sendMessage(maincmd + "reload");
	}

	protected static void sendPluginMessage(CommandSender sender, String message, boolean prefixed) {
		String msgprefix = "";

		if (prefixed) {
			msgprefix = prefix;
		}

		sender.sendMessage(msgprefix + ChatColor.GRAY + message);
	}

	protected static void sendErrorMessage(CommandSender sender, String message) {
		sender.sendMessage(ChatColor.DARK_RED + message);
	}

	protected static void updateEmoticons() {
		ConfigurationSection cs = getEmoticonSection();

		// Clearing first makes a reload replace the registry instead of adding to it.
		if (!Emoticons.isEmpty()) {
			Emoticons.clear();
		}

		for (String semoticon : cs.getKeys(false)) {
			// Names match case-insensitively, so if the config holds both Smile and smile, only
			// the first key read is loaded.
			if (!Emoticons.existsEmoticon(semoticon)) {
				ConfigurationSection cemoticon = cs.getConfigurationSection(semoticon);
				Emoticon emoticon = new Emoticon(semoticon, cemoticon.getString(configPermission), cemoticon.getString(configPlaceholder), formatConfig(cemoticon.getString(configEmoticon)));

				Emoticons.addEmoticon(emoticon);
				// getBoolean returns false when the Enabled key is missing, so such entries load
				// disabled.
				emoticon.setEnabled(cemoticon.getBoolean(configEnabled));
			}
		}
	}

	protected static String formatConfig(String text) {
		// Colour codes are translated before Java escapes are undone: "&cHi" becomes "§cHi", and a
		// written backslash-n becomes a newline. This reverses the escaping applied when saving.
		return StringEscapeUtils.unescapeJava(ChatColor.translateAlternateColorCodes('&', text));
	}

	protected static void log(String message) {
		plugin.getLogger().info(message);
	}

	private static boolean existsEmoticonSection() {
		if (plugin.getConfig().getConfigurationSection(configsection) != null) {
			return true;
		}

		return false;
	}

	protected static boolean hasPermission(CommandSender sender, String permission, boolean notify) {
		// Nodes are the plugin name plus a dot and the given suffix, so "use" checks Foo.use for a
		// plugin named Foo.
		if (!sender.hasPermission(name + "." + permission)) {
			if (notify) {
				sendErrorMessage(sender, "You do not have permission to do that!");
			}

			return false;
		} else {
			return true;
		}
	}

	protected static String getSpacer(int size) {
		String spacer = "";

		// Appends dashes until the length equals size, so 10 gives ten dashes. Size must not be
		// negative, or the loop never ends.
		while (spacer.length() != size) {
			spacer += "-";
		}

		return spacer;
	}

	protected static ConfigurationSection getEmoticonSection() {
		ConfigurationSection cs;

		// A missing section is created in the loaded config, so callers never get null and
		// onDisable can add entries after removing the section.
		if (existsEmoticonSection()) {
			cs = plugin.getConfig().getConfigurationSection(configsection);
		} else {
			cs = plugin.getConfig().createSection(configsection);
		}

		return cs;
	}
}
