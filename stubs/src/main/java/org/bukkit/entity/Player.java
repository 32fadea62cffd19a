// Stand-in for the Bukkit API's Player: a command sender with a name.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;

	public Player(String name, String... permissions) {
		super(permissions);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
