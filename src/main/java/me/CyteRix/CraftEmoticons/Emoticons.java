package me.CyteRix.CraftEmoticons;

import java.util.concurrent.CopyOnWriteArraySet;

public class Emoticons {
	/**
	 * This is one shared static registry. getAll returns the live set; each change copies it, so
	 * chat, which runs off the main thread, reads it while commands change it.
	 */
	private static CopyOnWriteArraySet<Emoticon> emoticons = new CopyOnWriteArraySet<Emoticon>();

	public static CopyOnWriteArraySet<Emoticon> getAll() {
		return emoticons;
	}

	public static boolean isEmpty() {
		return emoticons.isEmpty();
	}

	public static boolean existsEmoticon(String emoticon) {
		if (getEmoticon(emoticon) != null) {
			return true;	
		}

		return false;
	}

	public static void clear() {
		emoticons.clear();
	}

	public static void addEmoticon(Emoticon emoticon) {
		emoticons.add(emoticon);
	}

	public static void removeEmoticon(Emoticon emoticon) {
		emoticons.remove(emoticon);
	}

	/**
	 * Names match ignoring case and the first match wins. Returns null when no name matches.
	 */
	public static Emoticon getEmoticon(String name) {
		for (Emoticon emoticon : emoticons) {
			if (emoticon.getName().equalsIgnoreCase(name)) {
				return emoticon;
			}
		}

		return null;
	}
}
