// Stand-in for the Bukkit API's PluginCommand: a command of plugin.yml, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * As a server does, sends the usage of plugin.yml when the executor returns false.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean success = executor.onCommand(sender, this, label, args);

		if (!success) {
			sender.sendMessage(usage);
		}

		return success;
	}
}
