package com.ixlarix.utils;

import com.ixlarix.global.EagleEye;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The update checker: reads the RSS feed of the plugin's files, whose first item is the newest.
 */
public class Updater {
	
	/**
	 * The plugin's own feed; the system property "eagleeye.feed" gives another address.
	 */
	public static final String FEED = "https://dev.bukkit.org/bukkit-plugins/eagleeye/files.rss";
	
	/**
	 * The link of the newest item, read by {@link #canUpdate()}.
	 */
	private String link;
	
	/**
	 * Reads the feed and compares the version named in the newest item's title with the plugin's own.
	 * @return Is the newest version higher than the plugin's ?
	 * @throws ParserConfigurationException when no XML parser can be made
	 * @throws SAXException when the feed is not XML
	 * @throws IOException when the feed can't be read
	 */
	public boolean canUpdate() throws ParserConfigurationException, SAXException, IOException{
		Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(System.getProperty("eagleeye.feed", FEED)).getElementsByTagName("item").item(0);
		link = item.getElementsByTagName("link").item(0).getTextContent().trim();
		String[] newest = version(item.getElementsByTagName("title").item(0).getTextContent());
		String[] own = version(EagleEye.getInstance().getDescription().getVersion());
		// Compared number by number, so 1.10 is newer than 1.9; a missing number counts as 0.
		for(int i = 0; i < Math.max(newest.length, own.length); i++){
			int n = i < newest.length ? Integer.parseInt(newest[i]) : 0;
			int o = i < own.length ? Integer.parseInt(own[i]) : 0;
			if(n != o)
				return n > o;}
		return false;}
	
	/**
	 * @return The download link of the newest version, once {@link #canUpdate()} has read the feed.
	 */
	public String RSSLink(){
		return link;}
	
	/**
	 * @return the numbers of the first version ("1.10.2") named in text
	 */
	private static String[] version(String text){
		Matcher m = Pattern.compile("\\d+(\\.\\d+)*").matcher(text);
		m.find();
		return m.group().split("\\.");}
}
