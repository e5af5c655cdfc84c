/* Stand-in for the Bukkit API: only what EagleEye calls, handed on to SnakeYAML. A real server supplies the real class. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Settings held as nested sections; a '.' in a path goes one section deeper.
 */
public abstract class FileConfiguration {
	protected final Map<String, Object> root = new LinkedHashMap<String, Object>();

	/**
	 * @return the value at path, or null when there is none
	 */
	public Object get(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			if(!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);}
		return value;}

	public boolean contains(String path){
		return get(path) != null;}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();}

	public boolean getBoolean(String path){
		return getBoolean(path, false);}

	public boolean getBoolean(String path, boolean def){
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;}

	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;}

	/**
	 * Sets the value at path, making the sections on the way; a null value removes the key.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++){
			Object child = section.get(keys[i]);
			if(!(child instanceof Map)){
				if(value == null)
					return;
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);}
			section = (Map<String, Object>) child;}
		if(value == null)
			section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);}

	public void save(File file) throws IOException{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)){
			new Yaml(options).dump(root, writer);}}
}
