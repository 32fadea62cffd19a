// Stand-in for the MCStats Metrics client, which no registry serves and whose stats server is gone: it sends nothing.
package me.CyteRix.CraftEmoticons;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}
