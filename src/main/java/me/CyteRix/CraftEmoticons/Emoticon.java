/*
 * Holds one emoticon's name, permission node, placeholder and replacement text, plus an enabled
 * flag that starts false until set.
 */
package me.CyteRix.CraftEmoticons;

public class Emoticon {

	private String name;
	private String permission;
	private String placeholder;
	private String emoticon;
	private boolean enabled = false;

	public Emoticon(String name, String permission, String placeholder, String emoticon) {
		this.name = name;
		this.permission = permission;
		this.placeholder = placeholder;
		this.emoticon = emoticon;
	}

	public String getName() {
		return this.name;
	}

	public String getPermission() {
		return this.permission;
	}

	public String getPlaceholder() {
		return this.placeholder;
	}

	public String getEmoticon() {
		return this.emoticon;
	}

	public boolean needsPermission() {
		// A permission spelled none, in any case, means no permission is needed. The permission
		// must not be null, or this throws.
		return !permission.equalsIgnoreCase("none");
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
