/* Stand-in for the Bukkit API: only what EagleEye calls, handed on to SnakeYAML. A real server supplies the real class. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/**
	 * @return the file's settings; empty when the file is missing, empty or can't be read
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		if(!file.isFile())
			return config;
		try(Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)){
			Object data = new Yaml().load(reader);
			if(data instanceof Map)
				config.root.putAll((Map<String, Object>) data);
		}catch(IOException | YAMLException e){
			System.err.println("Cannot load " + file + ": " + e);}
		return config;}
}
