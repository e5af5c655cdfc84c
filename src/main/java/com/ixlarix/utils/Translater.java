package com.ixlarix.utils;

import com.ixlarix.global.EagleEye;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Gives EagleEye's sentences in the language that config.yml set when the plugin was enabled:
 * French for "FR", English for anything else.
 */
public class Translater {
	
	/**
	 * Set by the constructor, so the language holds until the next enable.
	 */
	private static boolean french = false;
	
	/**
	 * @param language the "language" entry of config.yml ("FR" or "EN/US")
	 */
	public Translater(String language){
		french = "FR".equalsIgnoreCase(language);}
	
	/**
	 * @param id the key of the sentence in lang_FR.yml or lang_EN.yml
	 * @return the sentence stored under id in the file of the language, read again at each call so
	 * that the server owner's edits show, or {@link #translate(String)} of id when the file has none
	 */
	public static String translateByID(String id){
		YamlConfiguration lang = french ? EagleEye.getInstance().getLangFrConfig() : EagleEye.getInstance().getLangEnConfig();
		String sentence = lang.getString(id);
		if(sentence == null)
			return translate(id);
		return sentence;}
	
	/**
	 * @param text French words of the log lines or of the enable message
	 * @return text in English when the language is English, text unchanged when it is French or
	 * unknown
	 */
	public static String translate(String text){
		if(french)
			return text;
		switch(text){
		case "auteur": return "author";
		case "à": return "at";
		case "avec": return "with";
		case "avec l'IP": return "with the IP";
		case "dans": return "in";
		case "depuis": return "from";
		case "a placé": return "placed";
		case "a cassé": return "broke";
		case "a utilisé": return "used";
		case "s'est connecté": return "connected";
		case "s'est déconnecté": return "disconnected";
		case "a été expuslé": return "was kicked";
		default: return text;}
	}
}
