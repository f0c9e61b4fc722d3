// Stand-in for the Minecraft server's API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values and defaults as nested maps under dotted paths; saved as YAML with the header as '# ' lines. */
public abstract class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void addDefault(String path, Object value) {
		Map<String, Object> map = defaults;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			map = section(map, keys[i]);
		if (value == null)
			map.remove(keys[keys.length - 1]);
		else
			map.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		// A value that is not a number gives 0 here; Bukkit's getInt falls back to the default's
		// number instead.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			// Malformed YAML, or a top level that is not a map, throws an unchecked error here,
			// where Bukkit throws InvalidConfigurationException.
			Map<String, Object> loaded = new Yaml().load(reader);
			if (loaded != null)
				values.putAll(loaded);
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>();
		if (options.copyDefaults)
			merge(all, defaults);
		merge(all, values);
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\r?\n"))
				text.append("# ").append(line).append('\n');
			text.append('\n');
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumper).dump(all));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object map, String path) {
		for (String key : path.split("\\."))
			map = map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
		return map;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Map<String, Object> map, String key) {
		return (Map<String, Object>) map.computeIfAbsent(key, k -> new LinkedHashMap<>());
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (entry.getValue() instanceof Map)
				merge(section(into, entry.getKey()), (Map<String, Object>) entry.getValue());
			else
				into.put(entry.getKey(), entry.getValue());
		}
	}
}
