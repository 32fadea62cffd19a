// Stand-in for the Bukkit API's CommandSender: holds its permission nodes and keeps the messages it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();

	public CommandSender(String... permissions) {
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase());
		}
	}

	/**
	 * Nodes match without regard to case, as on a server.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission.toLowerCase());
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	/**
	 * The messages sent so far, for the start to print and the tests to read.
	 */
	public List<String> getMessages() {
		return messages;
	}
}
