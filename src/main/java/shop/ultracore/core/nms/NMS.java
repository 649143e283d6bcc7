/*
 * Detects the server version at startup and selects version-specific helpers. The constructor
 * takes a revision token from the server implementation's package name and a parsed Version from
 * the Bukkit version string. It then instantiates a Mappings class chosen by that version, falling
 * back to a default one. loadNMS must be called afterwards to build TitlesUtils and the
 * per-revision Entities; getEntities returns null until that succeeds. The printUnsupportedVersion
 * overloads all funnel into one formatter that writes to the console.
 */
package shop.ultracore.core.nms;

import it.ralrator.utilities.Strings;

import me.wavelength.betterreflection.BetterReflectionClass;

import org.bukkit.Bukkit;

import shop.ultracore.core.Main;
import shop.ultracore.core.nms.entities.Entities;
import shop.ultracore.core.nms.mappings.Mappings;
import shop.ultracore.core.nms.titles.TitlesUtils;
import shop.ultracore.core.reflection.ReflectionUtils;

public class NMS {

	private final String prefix;
	private final String version;

	private final Mappings mappings;
	private final Version realVersion;
	private final Runnable versionError;

	private Entities entities;

	public NMS() throws InstantiationException, IllegalAccessException {
		Main plugin = Main.getCore();
		this.prefix = plugin.getPluginPrefix();

		// This value is only what the error message shows if the package split below fails.
		String version = Bukkit.getVersion().getClass().getPackage().getName();
		
		try {
			 // A package such as "org.bukkit.craftbukkit.v1_16_R3" splits so index 3 is
			 // "v1_16_R3", and dropping the leading character gives "1_16_R3"; a shorter package
			 // is logged but construction continues with the earlier value, and the success
			 // message below is still printed.
			 version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3].substring(1);
		} catch (ArrayIndexOutOfBoundsException e) {
			Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(this.prefix + "&cThe server version is not valid. (" + version + ")"));
		}

		Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("%s&aversion &e%s&a loaded correctly", prefix, version));
		this.version = version;
		this.realVersion = new Version(Bukkit.getServer().getBukkitVersion());
		// The lambda reads prefix and version when run, so every loader reports the same token
		// captured here.
		this.versionError = () -> Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(this.prefix + "&cThe server version is not supported. (" + this.version + ")"));
		Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("&aReal version detected as &e%s&a.", this.realVersion.getVersionStringDisplay()));
		Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("&aRetrieving version mappings for version &e%s&a...", this.realVersion.getVersionStringDisplay()));
		BetterReflectionClass mappingsClass = null;
		try {
			// The class suffix comes from getVersionStringTrim, so "1.16.5-R0.1-SNAPSHOT" looks
			// for a class ending in "Mappings1_16_5".
			mappingsClass = new BetterReflectionClass("shop.ultracore.core.nms.mappings.Mappings" + this.realVersion.getVersionStringTrim());
			Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("&aVersion mappings found."));
		} catch (ClassNotFoundException e) {
			Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("&e&oVersion mappings for version &6&o%s&e&o not found. Falling back to default.", this.realVersion.getVersionStringDisplay()));
			mappingsClass = ReflectionUtils.getClass("shop.ultracore.core.nms.mappings.MappingsDefault");
		}
		// Instantiation errors from either mappings class propagate out of the constructor, so NMS
		// cannot be created without a Mappings instance.
		this.mappings = (Mappings) mappingsClass.newInstance();
	}

	@SuppressWarnings("deprecation")
	public boolean loadNMS() {
		// Versions 1.17 and above are rejected before anything is loaded; each private loader
		// repeats the same check.
		if (this.realVersion.isHigherOrEqual("1.17")) {
			versionError.run();
			return false;
		}

		// A failure constructing TitlesUtils also reports the version as unsupported.
		if (!loadTitles()) {
			versionError.run();
			return false;
		}
		// The overall result depends only on whether an Entities instance was created.
		return loadEntities();
	}

	@SuppressWarnings("deprecation")
	private boolean loadTitles() {
		if (this.realVersion.isHigherOrEqual("1.17")) {
			versionError.run();
			return false;
		}
		try {
			new TitlesUtils();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	private boolean loadEntities() {
		if (this.realVersion.isHigherOrEqual("1.17")) {
			versionError.run();
			return false;
		}
		try {
			// The class is looked up by the revision token, for example "Entities1_16_R3"; if
			// instantiation fails the trace is printed and the field keeps its previous value, so
			// the check below reflects that.
			this.entities = (Entities) ReflectionUtils.getClass(String.format("shop.ultracore.core.nms.entities.Entities%s", this.version)).newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
		}
		if (this.entities != null)
			return true;
		return false;
	}

	/**
	 * Get version
	 *
	 * @return String -> Version
	 */
	public String getVersion() {
		// Returns the package revision token such as "1_16_R3", not the dotted release version.
		return this.version;
	}

	public Entities getEntities() {
		return this.entities;
	}

	public void printUnsupportedVersion(String method, String project) {
		this.printUnsupportedVersion(method, project, this.version);
	}

	public void printUnsupportedVersion(String method, String project, String version) {
		// The public signature takes the method first, but the full overload takes the class
		// first, so the arguments are reordered here.
		this.printUnsupportedVersion(null, project, method, version);
	}

	public void printUnsupportedVersion(Class<?> clasz, String project) {
		this.printUnsupportedVersion(clasz, project, null, this.version);
	}

	public void printUnsupportedVersion(Class<?> clasz, String project, String method) {
		this.printUnsupportedVersion(clasz, project, method, this.version);
	}

	/**
	 * With a class Foo and method "bar" the text ends "method Foo#bar"; with only Foo it ends
	 * "class Foo"; with only "bar" it ends "method bar"; with neither it names the project.
	 */
	public void printUnsupportedVersion(Class<?> clasz, String project, String method, String version) {
		String message = String.format("&a%s&7> &cThe version &e%s&c does not support the ", project, version);
		if (method == null && clasz == null) {
			message += String.format("project &e%s", project);
		} else {
			message += String.format("%s &e%s", method != null ? "method" : "class", clasz != null ? (clasz.getSimpleName() + (method != null ? ("#" + method) : "")) : method);
		}
		Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(message + "&c."));
	}

	/**
	 * Get version as an integer
	 * For example, for version 1.12.2, it will return 1122
	 *
	 * @return int Version
	 */
	public int getVersionAsInteger() {
		// The number is the three parts joined as text, so 1.12.2 becomes 1122 and 1.8 becomes
		// 180.
		return this.realVersion.getAsNumber();
	}

	/**
	 * Get is legacy
	 *
	 * @return if it's lower than 1.13
	 */
	public boolean isLegacy() {
		return this.realVersion.isLegacy();
	}

	public Version getRealVersion() {
		return realVersion;
	}

	public Mappings getMappings() {
		return mappings;
	}

}
