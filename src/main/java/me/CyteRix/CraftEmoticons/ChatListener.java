/*
 * Rewrites each chat message from a player holding the base use permission. Every placeholder of
 * an enabled emoticon that the player may use is replaced with its emoticon text before the
 * message goes on.
 */
package me.CyteRix.CraftEmoticons;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();

		if (!Utils.hasPermission(player, "use", false)) {
			return;
		}

		String message = event.getMessage();

		for (Emoticon emoticon : Emoticons.getAll()) {
			if (!emoticon.isEnabled() || (emoticon.needsPermission() && !player.hasPermission(emoticon.getPermission()))) {
				continue;
			}

			message = message.replace(emoticon.getPlaceholder(), emoticon.getEmoticon());
		}

		event.setMessage(message);
	}
}
