/*
 * Tests the plug-in end to end: each test loads it through JavaPlugin.load into a fresh temporary
 * plugins folder, enables it, then drives it by running /craftemoticons for a player holding given
 * nodes and by firing chat events through the server's PluginManager. Results are read from the
 * messages the player is sent, the changed chat text, the logger and the static Emoticons
 * registry. enable() must run before command() or chat(), since it sets server and plugin, and
 * writeConfig() must run before enable() or reload for its file to be read. Calling enable() again
 * acts as a restart; only an explicit onDisable() saves.
 */
package me.CyteRix.CraftEmoticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job of the plug-in, loaded and enabled from plugin.yml by the stand-in server as a server does.
 */
public class CraftEmoticonsTest {
	/**
	 * Every node the subcommands check; command() splits it on spaces.
	 */
	private static final String ALL = "CraftEmoticons.use CraftEmoticons.help CraftEmoticons.list CraftEmoticons.add "
			+ "CraftEmoticons.remove CraftEmoticons.toggle CraftEmoticons.clear CraftEmoticons.reload";

	/**
	 * Each test gets an empty plugins folder, so no config.yml carries over; the plug-in's data
	 * folder is CraftEmoticons inside it.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * Same named logger that the plug-in's getLogger() returns, so a handler added here sees its
	 * log lines.
	 */
	private final Logger logger = Logger.getLogger("CraftEmoticons");
	private final List<String> logged = new ArrayList<String>();
	private Server server;
	private JavaPlugin plugin;

	/**
	 * A new Server means a new PluginManager, so listeners from an earlier enable no longer
	 * receive chat.
	 */
	private void enable() throws Exception {
		server = new Server();
		plugin = JavaPlugin.load(server, getClass().getClassLoader(), plugins.getRoot());
		plugin.onEnable();
	}

	/**
	 * A file written here survives enable, because the default config is copied only when none
	 * exists.
	 */
	private void writeConfig(String yaml) throws Exception {
		File folder = new File(plugins.getRoot(), "CraftEmoticons");
		folder.mkdirs();
		Files.write(new File(folder, "config.yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs /craftemoticons with these arguments for a player holding nodes; returns what the player is sent. */
	private String command(String arguments, String nodes) {
		Player player = new Player("Steve", nodes.split(" "));
		// "".split(" ") gives [""], one empty argument rather than none, so the empty case is
		// handled apart.
		String[] args = arguments.isEmpty() ? new String[0] : arguments.split(" ");
		// When the executor returns false, the usage from plugin.yml is also sent and ends up in
		// the returned text.
		plugin.getCommand("craftemoticons").execute(player, "craftemoticons", args);
		return String.join("\n", player.getMessages());
	}

	private String chat(String message, String nodes) throws Exception {
		Player player = new Player("Steve", nodes.split(" "));
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		server.getPluginManager().callEvent(event);
		// The chat listener must change the message silently, never replying to the player.
		assertTrue(player.getMessages().isEmpty());
		return event.getMessage();
	}

	@Test
	public void enableWritesTheDefaultConfigOrReadsTheOneThere() throws Exception {
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		enable();
		assertTrue(new File(plugins.getRoot(), "CraftEmoticons/config.yml").exists());
		assertEquals("\u00A7c\u2764", Emoticons.getEmoticon("Heart").getEmoticon());
		// On first enable there is no config, so the default is copied and its Heart entry loaded.
		assertEquals("[Config not found! Creating one..., CraftEmoticons by ExampleAuthor has been enabled!]", logged.toString());

		writeConfig("Emoticons:\n  Smile:\n    Permission: none\n    Placeholder: ':)'\n    Emoticon: '&a\\u263A'\n");
		logged.clear();
		enable();
		assertEquals("Config found! Loading...", logged.get(0));
		assertNull(Emoticons.getEmoticon("Heart"));
		assertEquals("\u00A7a\u263A", Emoticons.getEmoticon("Smile").getEmoticon());
		assertFalse(Emoticons.getEmoticon("Smile").isEnabled());
	}

	@Test
	public void chatReplacesThePlaceholdersThatThePlayerMayUse() throws Exception {
		writeConfig("Emoticons:\n"
				+ "  Open:\n    Enabled: true\n    Permission: NONE\n    Placeholder: ':o'\n    Emoticon: O\n"
				+ "  Locked:\n    Enabled: true\n    Permission: emoticons.locked\n    Placeholder: ':l'\n    Emoticon: L\n"
				+ "  Off:\n    Enabled: false\n    Permission: none\n    Placeholder: ':f'\n    Emoticon: F\n");
		enable();
		// With only the use node, each :o is replaced, :l lacks its node and :f is disabled;
		// "NONE" counts as no node in any case.
		assertEquals("O :l :f O", chat(":o :l :f :o", "CraftEmoticons.use"));
		// Nodes match ignoring case, so craftemoticons.use and Emoticons.Locked grant use and
		// emoticons.locked.
		assertEquals("O L :f", chat(":o :l :f", "craftemoticons.use Emoticons.Locked"));
		// Without the use node nothing is replaced, even where the emoticon's own node is held.
		assertEquals(":o :l", chat(":o :l", "Emoticons.locked"));
	}

	@Test
	public void aboutShowsNameAuthorAndVersion() throws Exception {
		enable();
		String about = command("", "");
		assertTrue(about.contains("About CraftEmoticons"));
		assertTrue(about.contains("Author: ExampleAuthor"));
		assertTrue(about.contains("Version: 1.0"));
	}

	@Test
	public void helpListsTheSubcommands() throws Exception {
		enable();
		assertTrue(command("help", ALL).contains("/craftemoticons add (name) [none/permission] (placeholder) (emoticon)"));
	}

	@Test
	public void listShowsEachEmoticonOrNone() throws Exception {
		enable();
		assertTrue(command("list", ALL).contains("----------\n\u00A77Name: Heart\n\u00A77Permission: none\n\u00A77Placeholder: <3\n"
				+ "\u00A77Emoticon: \u00A7c\u2764\n\u00A77Enabled: true\n\u00A77----------"));
		assertTrue(command("clear", ALL).contains("Config cleared!"));
		assertTrue(Emoticons.isEmpty());
		assertEquals("\u00A77None.", command("list", ALL));
	}

	@Test
	public void addMakesADisabledEmoticonAndRefusesATakenName() throws Exception {
		enable();
		// Splitting on single spaces gives ["add","smile","none",":)","^_^","","yay"]; joining
		// from the fifth argument with spaces restores "^_^  yay" with both spaces.
		assertTrue(command("add smile none :) ^_^  yay", ALL).contains("Added emoticon 'smile'"));
		assertEquals("^_^  yay", Emoticons.getEmoticon("smile").getEmoticon());
		assertFalse(Emoticons.getEmoticon("smile").isEnabled());
		// The name check ignores case, so HEART clashes with Heart and the old entry is kept.
		assertEquals("\u00A74An emoticon with that name already exists!", command("add HEART none x y", ALL));
		assertEquals("<3", Emoticons.getEmoticon("heart").getPlaceholder());
	}

	@Test
	public void enableAndDisableTakeTheNameInAnyCase() throws Exception {
		enable();
		// The reply names the stored entry, Heart, not the typed hEART.
		assertTrue(command("disable hEART", ALL).contains("Disabled emoticon 'Heart'"));
		assertEquals("<3", chat("<3", ALL));
		command("enable heart", ALL);
		assertEquals("\u00A7c\u2764", chat("<3", ALL));
		String notFound = command("enable nope", ALL);
		assertTrue(notFound.contains("Emoticon not found!"));
		assertTrue(notFound.contains("/craftemoticons list"));
	}

	@Test
	public void removeForgetsTheEmoticon() throws Exception {
		enable();
		assertTrue(command("remove heart", ALL).contains("Removed emoticon 'heart'"));
		assertNull(Emoticons.getEmoticon("Heart"));
		assertTrue(command("remove heart", ALL).contains("Emoticon not found!"));
	}

	@Test
	public void reloadRebuildsTheSetFromTheFile() throws Exception {
		enable();
		command("remove heart", ALL);
		command("add smile none :) x", ALL);
		// Flow-style YAML; Wink has no Enabled key, and smile exists only in memory, so reload
		// drops it.
		writeConfig("Emoticons: {Heart: {Enabled: true, Permission: none, Placeholder: '<3', Emoticon: h}, "
				+ "Wink: {Permission: none, Placeholder: ';)', Emoticon: w}}");
		assertTrue(command("reload", ALL).contains("Config reloaded!"));
		assertTrue(Emoticons.getEmoticon("Heart").isEnabled());
		assertEquals("w", Emoticons.getEmoticon("Wink").getEmoticon());
		assertNull(Emoticons.getEmoticon("smile"));
	}

	@Test
	public void disableSavesTheSetThatTheNextEnableReads() throws Exception {
		enable();
		command("add Old none x y", ALL);
		plugin.onDisable();
		enable();
		command("remove old", ALL);
		command("add Smile Emoticons.smile :) ^_^", ALL);
		command("enable smile", ALL);
		plugin.onDisable();
		String saved = new String(Files.readAllBytes(new File(plugins.getRoot(), "CraftEmoticons/config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.contains("Emoticon: '&c\\u2764'"));
		enable();
		// Heart and Smile only: Old, saved by the first onDisable, was removed before the second.
		assertEquals(2, Emoticons.getAll().size());
		assertEquals("\u00A7c\u2764", Emoticons.getEmoticon("Heart").getEmoticon());
		assertTrue(Emoticons.getEmoticon("Smile").isEnabled());
		assertEquals("Emoticons.smile", Emoticons.getEmoticon("Smile").getPermission());
		assertEquals("^_^", Emoticons.getEmoticon("Smile").getEmoticon());
	}

	@Test
	public void refusalsForAMissingNodeOrAWrongSyntax() throws Exception {
		enable();
		assertTrue(command("clear", "CraftEmoticons.use").startsWith("\u00A74You do not have permission to do that!"));
		assertTrue(command("add a none :) x", "CraftEmoticons.use").contains("You do not have permission to do that!"));
		// The refused add leaves the set unchanged, with Heart still present.
		assertFalse(Emoticons.isEmpty());
		// Two arguments too few for add give a syntax error with a pointer to help.
		assertTrue(command("add a none", ALL).startsWith("\u00A74Syntax error.\n\u00A77\u00A78/craftemoticons help "));
		assertTrue(command("foo", ALL).startsWith("\u00A74Syntax error."));
		assertTrue(command("foo a b c d", ALL).startsWith("\u00A74Syntax error."));
	}
}
