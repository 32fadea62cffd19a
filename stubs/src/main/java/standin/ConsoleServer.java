// Stand-in server: the start that does a Minecraft server's part for one plug-in jar and one player on the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

	/**
	 * Arguments: the plug-in jar, then the permission nodes that the player holds. Each line of
	 * standard input is a command when it starts with /, else the player's chat.
	 */
	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]).getAbsoluteFile();
		Server server = new Server();
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader());
		JavaPlugin plugin = JavaPlugin.load(server, loader, jar.getParentFile());
		Player player = new Player("Player", Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		plugin.onEnable();

		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.startsWith("/")) {
				String[] words = line.substring(1).split(" ");
				PluginCommand command = plugin.getCommand(words[0]);

				if (command == null) {
					System.out.println("Unknown command: /" + words[0]);
				} else {
					command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
				server.getPluginManager().callEvent(event);
				System.out.println("<" + player.getName() + "> " + event.getMessage());
			}

			player.getMessages().forEach(System.out::println);
			player.getMessages().clear();
		}

		plugin.onDisable();
	}
}
