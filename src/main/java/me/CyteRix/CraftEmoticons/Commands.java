/*
 * Dispatches the plugin's commands by argument count and first argument. No arguments shows the
 * about screen. One runs help, clear, list or reload; two runs enable, disable or remove; five or
 * more runs add; three or four give a syntax error. Each subcommand checks its own permission node
 * through Utils. Changes reach only the in-memory registry in Emoticons, which CraftEmoticons
 * writes to the config on disable.
 */
package me.CyteRix.CraftEmoticons;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (args.length == 0) {
			Utils.showAboutScreen(sender);
		} else if (args.length == 1) {
			// The permission check sits in the branch condition, so a sender without it gets the
			// permission error and then the syntax error from the final else.
			if (args[0].equalsIgnoreCase("help")  && Utils.hasPermission(sender, "help", true)) {
				Utils.showHelpScreen(sender);
			} else if (args[0].equalsIgnoreCase("clear") && Utils.hasPermission(sender, "clear", true)) {
				// Only the in-memory set is emptied. The config file keeps its entries until
				// onDisable writes the empty set back, and a reload before then restores them.
				Emoticons.clear();
				Utils.sendPluginMessage(sender, "Config cleared!", true);
			} else if (args[0].equalsIgnoreCase("list") && Utils.hasPermission(sender, "list", true)) {

				if (Emoticons.isEmpty()) {
					Utils.sendPluginMessage(sender, "None.", false);
				} else {
					for (Emoticon emoticon : Emoticons.getAll()) {
						Utils.sendPluginMessage(sender, Utils.getSpacer(10), false);
						Utils.sendPluginMessage(sender, "Name: " + emoticon.getName(), false);
						Utils.sendPluginMessage(sender, "Permission: " + emoticon.getPermission(), false);
						Utils.sendPluginMessage(sender, "Placeholder: " + emoticon.getPlaceholder(), false);
						Utils.sendPluginMessage(sender, "Emoticon: " + emoticon.getEmoticon(), false);						
						Utils.sendPluginMessage(sender, "Enabled: " + emoticon.isEnabled(), false);
					}

					Utils.sendPluginMessage(sender, Utils.getSpacer(10), false);
				}
			} else if (args[0].equalsIgnoreCase("reload") && Utils.hasPermission(sender, "reload", true)) {
				// The file is read first so updateEmoticons rebuilds the registry from it,
				// dropping unsaved enable, disable, add or remove changes.
				Utils.plugin.reloadConfig();
				Utils.updateEmoticons();
				Utils.sendPluginMessage(sender, "Config reloaded!", true);
			} else {
				Utils.syntaxError(sender);
			}
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("enable") && Utils.hasPermission(sender, "toggle", true)) {
				Utils.setEnabled(sender, Emoticons.getEmoticon(args[1]), true);
			} else if (args[0].equalsIgnoreCase("disable") && Utils.hasPermission(sender, "toggle", true)) {
				Utils.setEnabled(sender, Emoticons.getEmoticon(args[1]), false);
			} else if (args[0].equalsIgnoreCase("remove") && Utils.hasPermission(sender, "remove", true)) {
				Emoticon emoticon = Emoticons.getEmoticon(args[1]);

				if (emoticon != null) {
					Emoticons.removeEmoticon(emoticon);
					Utils.sendPluginMessage(sender, "Removed emoticon '" + args[1] + "'", true);
				} else {
					Utils.notFound(sender);
				}
			} else {
				Utils.syntaxError(sender);
			}
		} else if (args.length >= 5) {
			if (args[0].equalsIgnoreCase("add") && Utils.hasPermission(sender, "add", true)) {

				// Join the remaining arguments into the emoticon text
				String emoticon = "";

				// Arguments from index four on form the emoticon text: "add smile none :) ^ _ ^"
				// builds "^ _ ^ " and trim drops the trailing space. The name is args[1], the
				// permission args[2] (none means none) and the placeholder args[3]. The new
				// emoticon starts disabled.
				for (int i = 4; i < args.length; i++) {
					emoticon += args[i] + " ";
				}

				if (Emoticons.existsEmoticon(args[1])) {
					Utils.sendErrorMessage(sender, "An emoticon with that name already exists!");
					return true;
				} else {
					Emoticons.addEmoticon(new Emoticon(args[1], args[2], args[3], emoticon.trim()));
					Utils.sendPluginMessage(sender, "Added emoticon '" + args[1] + "'", true);	
				}
			} else {
				Utils.syntaxError(sender);
			}
		} else {
			Utils.syntaxError(sender);
		}

		return true;
	}
}
