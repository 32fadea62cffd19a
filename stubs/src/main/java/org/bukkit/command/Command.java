// Stand-in for the Bukkit API's Command: a command that a plug-in declares; the plug-in calls none of its members.
package org.bukkit.command;

public class Command {
}
