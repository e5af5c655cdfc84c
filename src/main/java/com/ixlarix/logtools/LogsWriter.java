package com.ixlarix.logtools;

import static com.ixlarix.logtools.FilesManager.BREAK_LOG;
import static com.ixlarix.logtools.FilesManager.CHAT_LOG;
import static com.ixlarix.logtools.FilesManager.CMD_LOG;
import static com.ixlarix.logtools.FilesManager.CO_LOG;
import static com.ixlarix.logtools.FilesManager.OLD_BREAK_LOG;
import static com.ixlarix.logtools.FilesManager.OLD_CHAT_LOG;
import static com.ixlarix.logtools.FilesManager.OLD_CMD_LOG;
import static com.ixlarix.logtools.FilesManager.OLD_CO_LOG;
import static com.ixlarix.logtools.FilesManager.OLD_DESTROY_LOG;
import static com.ixlarix.logtools.FilesManager.OLD_PLACE_LOG;
import static com.ixlarix.logtools.FilesManager.OLD_USE_LOG;
import static com.ixlarix.logtools.FilesManager.PLACE_LOG;
import static com.ixlarix.logtools.FilesManager.USE_LOG;
import static com.ixlarix.logtools.FilesManager.oldFileOf;

import com.ixlarix.global.EagleEye;
import com.ixlarix.utils.Translater;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The class responsible for writting the logs files
 * 
 */
public final class LogsWriter {

	/**
	 * Each of the six logs has one writer, opened in append mode so entries from earlier runs are
	 * kept. A rotation in clearLog replaces the writer object, so a reference obtained earlier
	 * through getWriterOf points at a closed writer afterwards.
	 */
	private BufferedWriter placeLogWriter;
	private BufferedWriter breakLogWriter;
	private BufferedWriter useLogWriter;
	private BufferedWriter connectionsLogWriter;
	private BufferedWriter chatLogWriter;
	private BufferedWriter cmdLogWriter;

	/**
	 * Whether the Block Placement log writter has already been closed : useful to know if {@link #initPlaceLogWriter()} should be called before calling {@link #logBlockPlacement(String, String, String, String, String)}
	 */
	private boolean placeLogWriter_closed = false;

	/**
	 * Whether the Block Destruction log writter has already been closed : useful to know if {@link #initBreakLogWriter()} should be called before calling {@link #logBlockDestruction(String, String, String, String, String, String)}
	 */
	private boolean breakLogWriter_closed = false;

	/**
	 * Whether the Block Interaction log writter has already been closed : useful to know if {@link #initUseLogWriter()} should be called before calling {@link #logUse(String, String, String, String, String)}
	 */
	private boolean useLogWriter_closed = false;

	/**
	 * Whether the Connections log writter has already been closed : useful to know if {@link #initCoLogWriter()} should be called before calling {@link #logConnection(String, String, String, String)}
	 */
	private boolean connectionsLogWriter_closed = false;

	/**
	 * Whether the Chat log writter has already been closed : useful to know if {@link #initChatLogWriter()} should be called before calling {@link #logPlayerChat(String, String, String, boolean)}
	 */
	private boolean chatLogWriter_closed = false;

	/**
	 * Whether the Command Execution log writter has already been closed : useful to know if {@link #initCmdLogWriter()} should be called before calling {@link #logPlayerCommandExecution(String, String, String, String)}
	 */
	private boolean cmdLogWriter_closed = false;

	/**
	 * Gets the current Date.
	 * 
	 * @return {@link String} A string which contains the current Date as defined by my current Date Format.
	 */
	private String getDate() {
		final Date date = new Date(System.currentTimeMillis());
		// A new formatter is built on every call, so no SimpleDateFormat instance is shared
		// between calls. The pattern has no zero padding, so hour 9, minute 7, second 3 print as
		// "9:7:3".
		final SimpleDateFormat form = new SimpleDateFormat("d/M/yy | H:m:s");
		return form.format(date);
	}

	/**
	 * The main constructor.<br>
	 * 
	 * For more details, see {@link #initCmdLogWriter()}, {@link #initPlaceLogWriter()}, {@link #initBreakLogWriter()}, {@link #initUseLogWriter()}, {@link #initCoLogWriter()}, {@link #initChatLogWriter()}<br>
	 * 
	 * @throws IOException
	 *             When unable to migrate the old log files
	 */
	public LogsWriter() throws IOException {
		initCmdLogWriter();
		initPlaceLogWriter();
		initBreakLogWriter();
		initUseLogWriter();
		initCoLogWriter();
		initChatLogWriter();
		// This must run after all six writers are opened, because old content is written through
		// them. Each init only prints its IOException, so a writer field can still be null here.
		upgradeFromOldVersion();
	}

	/**
	 * Initializes this writer.
	 */
	private void initPlaceLogWriter() {
		try {
			placeLogWriter = new BufferedWriter(new FileWriter(PLACE_LOG, true));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes this writer
	 */
	private void initBreakLogWriter() {
		try {
			breakLogWriter = new BufferedWriter(new FileWriter(BREAK_LOG, true));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes this writer
	 */
	private void initUseLogWriter() {
		try {
			useLogWriter = new BufferedWriter(new FileWriter(USE_LOG, true));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes this writer
	 */
	private void initCoLogWriter() {
		try {
			connectionsLogWriter = new BufferedWriter(new FileWriter(CO_LOG, true));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes this writer.
	 */
	private void initChatLogWriter() {
		try {
			chatLogWriter = new BufferedWriter(new FileWriter(CHAT_LOG, true));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes this writer.
	 */
	private void initCmdLogWriter() {
		try {
			cmdLogWriter = new BufferedWriter(new FileWriter(CMD_LOG, true));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks if a file is to Big.<br>
	 * The limit (Max Size, in KB) is the <code>files-maxSize</code> entry of the plugin's config.
	 * 
	 * @param logFile
	 *            The logFile to check
	 * @return <code>true</code> if logFile is to big.
	 */
	private boolean isToBig(final File logFile) {
		// Integer division rounds the size down to whole KB. With a limit of 100, a file of 103423
		// bytes gives 100 and is kept, and 103424 bytes gives 101 and is rotated.
		if (logFile.length() / 1024 > EagleEye.getInstance().getConfig()
				.getInt("files-maxSize")) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if a file is to Big.<br>
	 * The limit (Max Size, in KB) is the <code>files-maxSize</code> entry of the plugin's config.<br>
	 * If yes, clear it as defined in {@link #clearLog(File)}
	 * 
	 * @param logFile
	 *            The logFile to check
	 */
	private void checkSize(final File logFile) {
		// Every log call runs this before writing, so an entry that triggers a rotation is written
		// into the fresh file, not the old one.
		if (isToBig(logFile)) {
			clearLog(logFile);
		}
	}

	/**
	 * Clears a log and starts a new one, keeping the Log in a 'Old' file.<br>
	 * See {@link FilesManager#oldFileOf(File, String)}
	 * 
	 * @param logFile
	 *            To Log file to clear
	 */
	private void clearLog(final File logFile) {
		// The date string is taken once, so the old file's name and the marker written into the
		// emptied log carry the same timestamp.
		final String date = getDate();
		final File copy = oldFileOf(logFile, date);
		try {
			// createNewFile leaves an existing file alone. The copy below is also opened in append
			// mode, so two rotations that get the same date string add to one old file instead of
			// overwriting it.
			copy.createNewFile();
			// The writer is reopened in append mode, so it keeps writing after the truncation below
			if (logFile.equals(PLACE_LOG)) {
				// Buffered lines must reach the file before it is copied, otherwise they would be
				// lost when the file is truncated below.
				placeLogWriter.flush();
				placeLogWriter.close();
				initPlaceLogWriter();
			} else if (logFile.equals(BREAK_LOG)) {
				breakLogWriter.flush();
				breakLogWriter.close();
				initBreakLogWriter();
			} else if (logFile.equals(USE_LOG)) {
				useLogWriter.flush();
				useLogWriter.close();
				initUseLogWriter();
			} else if (logFile.equals(CO_LOG)) {
				connectionsLogWriter.flush();
				connectionsLogWriter.close();
				initCoLogWriter();
			} else if (logFile.equals(CHAT_LOG)) {
				chatLogWriter.flush();
				chatLogWriter.close();
				initChatLogWriter();
			} else if (logFile.equals(CMD_LOG)) {
				cmdLogWriter.flush();
				cmdLogWriter.close();
				initCmdLogWriter();
			}
			final BufferedWriter copyW = new BufferedWriter(new FileWriter(copy, true));
			final BufferedReader reader = new BufferedReader(new FileReader(logFile));
			String str;
			while ((str = reader.readLine()) != null) {
				copyW.write(str);
				copyW.newLine();
			}
			copyW.close();
			reader.close();
			// Truncation is the last step, after the copy has been written and closed. If reading
			// or copying throws, the exception skips this line, so the live log is only emptied
			// once its content is in the old file.
			final FileWriter logW = new FileWriter(logFile, false);
			logW.write("Log cleared on the" + date + System.lineSeparator());
			logW.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the content of the log files of older plugin versions into the current ones, then deletes the old files.
	 * 
	 * @throws IOException
	 *             When an old log file cannot be read or copied
	 */
	public void upgradeFromOldVersion() throws IOException {
		// Old content is appended after the current entries, not merged by time. An old file is
		// deleted only after all its lines were written and flushed. If an IOException is thrown
		// partway through, the lines already copied stay in the current log and the old file is
		// kept, so a later run copies them again.
		if (OLD_BREAK_LOG.exists()) {
			final BufferedReader reader = new BufferedReader(new FileReader(OLD_BREAK_LOG));
			String str;
			while ((str = reader.readLine()) != null) {
				breakLogWriter.write(str);
				breakLogWriter.newLine();
			}
			breakLogWriter.flush();
			reader.close();
			OLD_BREAK_LOG.delete();
		}
		// Both OLD_BREAK_LOG and OLD_DESTROY_LOG are merged into the break log, in that order.
		if (OLD_DESTROY_LOG.exists()) {
			final BufferedReader reader = new BufferedReader(new FileReader(OLD_DESTROY_LOG));
			String str;
			while ((str = reader.readLine()) != null) {
				breakLogWriter.write(str);
				breakLogWriter.newLine();
			}
			breakLogWriter.flush();
			reader.close();
			OLD_DESTROY_LOG.delete();
		}
		if (OLD_PLACE_LOG.exists()) {
			final BufferedReader reader = new BufferedReader(new FileReader(OLD_PLACE_LOG));
			String str;
			while ((str = reader.readLine()) != null) {
				placeLogWriter.write(str);
				placeLogWriter.newLine();
			}
			placeLogWriter.flush();
			reader.close();
			OLD_PLACE_LOG.delete();
		}
		if (OLD_CHAT_LOG.exists()) {
			final BufferedReader reader = new BufferedReader(new FileReader(OLD_CHAT_LOG));
			String str;
			while ((str = reader.readLine()) != null) {
				chatLogWriter.write(str);
				chatLogWriter.newLine();
			}
			chatLogWriter.flush();
			reader.close();
			OLD_CHAT_LOG.delete();
		}
		if (OLD_CMD_LOG.exists()) {
			final BufferedReader reader = new BufferedReader(new FileReader(OLD_CMD_LOG));
			String str;
			while ((str = reader.readLine()) != null) {
				cmdLogWriter.write(str);
				cmdLogWriter.newLine();
			}
			cmdLogWriter.flush();
			reader.close();
			OLD_CMD_LOG.delete();
		}
		if (OLD_CO_LOG.exists()) {
			final BufferedReader reader = new BufferedReader(new FileReader(OLD_CO_LOG));
			String str;
			while ((str = reader.readLine()) != null) {
				connectionsLogWriter.write(str);
				connectionsLogWriter.newLine();
			}
			connectionsLogWriter.flush();
			reader.close();
			OLD_CO_LOG.delete();
		}
		if (OLD_USE_LOG.exists()) {
			final BufferedReader reader = new BufferedReader(new FileReader(OLD_USE_LOG));
			String str;
			while ((str = reader.readLine()) != null) {
				useLogWriter.write(str);
				useLogWriter.newLine();
			}
			useLogWriter.flush();
			reader.close();
			OLD_USE_LOG.delete();
		}

	}

	/**
	 * Closes all my writers.
	 */
	public void closeAll() {
		// Each close has its own try, so one failure does not keep the remaining writers open.
		try {
			placeLogWriter.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			breakLogWriter.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			useLogWriter.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			connectionsLogWriter.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			chatLogWriter.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			cmdLogWriter.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param logFile
	 * @return the writter
	 * @throws IllegalArgumentException
	 *             if the file is not one of mine
	 */
	public BufferedWriter getWriterOf(final File logFile) {
		// File.equals compares abstract paths, not canonical ones. A File that reaches the same
		// log through a different path string throws here.
		if (logFile.equals(FilesManager.BREAK_LOG)) {
			return breakLogWriter;
		} else if (logFile.equals(FilesManager.PLACE_LOG)) {
			return placeLogWriter;
		} else if (logFile.equals(FilesManager.USE_LOG)) {
			return useLogWriter;
		} else if (logFile.equals(FilesManager.CO_LOG)) {
			return connectionsLogWriter;
		} else if (logFile.equals(FilesManager.CHAT_LOG)) {
			return chatLogWriter;
		} else if (logFile.equals(CMD_LOG)) {
			return cmdLogWriter;
		} else {
			throw new IllegalArgumentException("Invalid log file !");
		}
	}

	/**
	 * 
	 * @param writer
	 * @return the corresponding file
	 * @throws IllegalArgumentException
	 *             if the writter is not one of mine
	 */
	public File getFileOf(final BufferedWriter writer) {
		// BufferedWriter keeps Object.equals, so only the exact instance currently held in a field
		// matches. A writer from before a rotation throws.
		if (writer.equals(breakLogWriter)) {
			return BREAK_LOG;
		} else if (writer.equals(placeLogWriter)) {
			return PLACE_LOG;
		} else if (writer.equals(useLogWriter)) {
			return USE_LOG;
		} else if (writer.equals(connectionsLogWriter)) {
			return CO_LOG;
		} else if (writer.equals(chatLogWriter)) {
			return CHAT_LOG;
		} else if (writer.equals(cmdLogWriter)) {
			return CMD_LOG;
		} else {
			throw new IllegalArgumentException("Invalid log writer !");
		}
	}

	/**
	 * Logs a block placement in the block placement log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #placeLogWriter_closed}.<br>
	 * If it must, it will use {@link #initPlaceLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a {@link String}
	 * @param who
	 *            The name of the Player
	 * @param from
	 *            The coordinates of the Player when he places the Block
	 * @param what
	 *            The types of the blocks
	 * @param where
	 *            The coordinates of the blocks
	 * @see {@link #logBlockDestruction(String, String, String, String, String, String)} for more details
	 */
	public void logBlockPlacement(final String when, final String who, final String from, final String what, final String where) {
		if (placeLogWriter_closed) {
			initPlaceLogWriter();
		}
		checkSize(PLACE_LOG);
		try {
			// The parts are joined without separators, so a caller must supply spacing. For
			// example, who "P1" and from "(1, 64, -3)" become "P1(1, 64, -3)", placed directly
			// after the date text.
			final String str = when + who + from + " " + Translater.translateByID("a placé") + what
					+ " " + Translater.translate("à") + where;
			placeLogWriter.write(str);
			placeLogWriter.newLine();
			// Flushing after each entry puts the line on disk at once. File.length, used by the
			// size check, counts only bytes already written, so unflushed lines would not be
			// counted.
			placeLogWriter.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a block destruction in the block destruction log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #breakLogWriter_closed}.<br>
	 * If it must, it will use {@link #initBreakLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a {@link String}
	 * @param who
	 *            The name of the Player
	 * @param from
	 *            The coordinates of the Player
	 * @param what
	 *            The type of the Block
	 * @param where
	 *            The coordinates of the Block
	 * @param tool
	 *            The tool used to destroy the Block
	 */
	public void logBlockDestruction(final String when, final String who, final String from, final String what, final String tool, final String where) {
		if (breakLogWriter_closed) {
			initBreakLogWriter();
		}
		checkSize(BREAK_LOG);
		try {
			final String str = when + who + from + " " + Translater.translateByID("a cassé") + what
					+ " " + Translater.translate("avec") + " " + tool + " " + Translater.translate("à") + where;
			breakLogWriter.write(str);
			breakLogWriter.newLine();
			breakLogWriter.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a block or item interaction in the use log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #useLogWriter_closed}.<br>
	 * If it must, it will use {@link #initUseLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The name of the Player
	 * @param from
	 *            The coordinates of the Player
	 * @param what
	 *            The type of the Block
	 * @param where
	 *            The coordinates of the Block
	 */
	public void logUse(final String when, final String who, final String from, final String what, final String where) {
		if (useLogWriter_closed) {
			initUseLogWriter();
		}
		checkSize(USE_LOG);
		try {
			final String str = when + who + from + " " + Translater.translateByID("a utilisé") + what
					+ " " + Translater.translate("à") + where;
			useLogWriter.write(str);
			useLogWriter.newLine();
			useLogWriter.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a connection in the connections log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #connectionsLogWriter_closed}.<br>
	 * If it must, it will use {@link #initCoLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The name of the Player
	 * @param IP
	 *            The IP of the Player
	 * @param world
	 *            The world in which the Player reconnected
	 */
	public void logConnection(final String when, final String who, final String IP, final String world) {
		if (connectionsLogWriter_closed) {
			initCoLogWriter();
		}
		checkSize(CO_LOG);
		try {
			final String str = when + who + " " + Translater.translateByID("s'est connecté") + " "
					+ Translater.translate("avec l'IP") + " " + IP + " " + Translater.translate("dans") + " " + world;
			connectionsLogWriter.write(str);
			connectionsLogWriter.newLine();
			connectionsLogWriter.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a disconnection in the connections log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #connectionsLogWriter_closed}.<br>
	 * If it must, it will use {@link #initCoLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The name of the Player
	 * @param IP
	 *            The IP of the Player
	 * @param world
	 *            The world in which the Player is leaving
	 */
	public void logDisconnection(final String when, final String who, final String IP, final String world) {
		if (connectionsLogWriter_closed) {
			initCoLogWriter();
		}
		checkSize(CO_LOG);
		try {
			final String str = when + who + " " + Translater.translateByID("s'est déconnecté") + " "
					+ Translater.translate("avec l'IP") + " " + IP + " " + Translater.translate("depuis") + " "
					+ world;
			connectionsLogWriter.write(str);
			connectionsLogWriter.newLine();
			connectionsLogWriter.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a kick in the connections log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #connectionsLogWriter_closed}.<br>
	 * If it must, it will use {@link #initCoLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The name of the Player
	 * @param IP
	 *            The IP of the Player
	 * @param world
	 *            The world in which the Player is leaving
	 */
	public void logKick(final String when, final String who, final String IP, final String world) {
		if (connectionsLogWriter_closed) {
			initCoLogWriter();
		}
		checkSize(CO_LOG);
		try {
			final String str = when + who + " " + Translater.translateByID("a été expuslé") + " "
					+ Translater.translate("avec l'IP") + " " + IP + " " + Translater.translate("depuis") + " "
					+ world;
			connectionsLogWriter.write(str);
			connectionsLogWriter.newLine();
			connectionsLogWriter.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs a Command Execution by a Player in the command log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #cmdLogWriter_closed}.<br>
	 * If it must, it will use {@link #initCmdLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The name of the Player
	 * @param cmd
	 *            The command executed
	 * @param plugin
	 *            The plugin which executed the command, or <code>|server|</code> for a Server command
	 */
	public void logPlayerCommandExecution(final String when, final String who, final String cmd, final String plugin) {
		if (cmdLogWriter_closed) {
			initCmdLogWriter();
		}
		checkSize(CMD_LOG);
		String command;
		// A command without a leading slash gets one, so "spawn" is logged as "/spawn". Text that
		// already starts with "/" or "//" is kept unchanged.
		if (!cmd.startsWith("//")) {
			if (cmd.startsWith("/")) {
				command = cmd;
			} else {
				command = "/" + cmd;
			}
		} else {
			command = cmd;
		}
		// The literal "|server|" marks server commands, and any other value is printed as the
		// plugin name. This comparison runs outside the try, so a null plugin or cmd throws to the
		// caller instead of being printed.
		if (plugin.equals("|server|")) {
			try {
				final String str = when + who + "(Server command)" + " : " + command;
				cmdLogWriter.write(str);
				cmdLogWriter.newLine();
				cmdLogWriter.flush();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				final String str = when + who + "(Plugin " + plugin + " )" + " : " + command;
				// The plugin name is wrapped as "(Plugin name )" with a space before the closing
				// parenthesis, and then " : " and the command follow.
				cmdLogWriter.write(str);
				cmdLogWriter.newLine();
				cmdLogWriter.flush();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Logs a Command Execution by the console in the command log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #cmdLogWriter_closed}.<br>
	 * If it must, it will use {@link #initCmdLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a String
	 * @param cmd
	 *            The command executed
	 * @param plugin
	 *            The plugin which executed the command, or <code>|server|</code> for a Server command
	 */
	public void logConsoleCommandExecution(final String when, final String cmd, final String plugin) {
		if (cmdLogWriter_closed) {
			initCmdLogWriter();
		}
		checkSize(CMD_LOG);
		// Unlike player commands, console commands are logged exactly as given, with no slash
		// added.
		if (plugin.equals("|server|")) {
			try {
				// The fixed text "|SERVER_CONSOLE|" stands in the player-name slot, so console
				// entries have the same layout as player entries.
				final String str = when + "|SERVER_CONSOLE|" + "(Server command)" + " : " + cmd;
				cmdLogWriter.write(str);
				cmdLogWriter.newLine();
				cmdLogWriter.flush();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				final String str = when + "|SERVER_CONSOLE|" + "(Plugin " + plugin + " )" + " : " + cmd;
				cmdLogWriter.write(str);
				cmdLogWriter.newLine();
				cmdLogWriter.flush();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Logs a text typed by a Player in the chat log.<br>
	 * Whether it should use the {@link BufferedWriter} is determined by a private field : {@link #chatLogWriter_closed}.<br>
	 * If it must, it will use {@link #initChatLogWriter()} before use.
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The name of the Player
	 * @param msg
	 *            The message sent
	 * @param modified
	 *            Whether the message was modified
	 */
	public void logPlayerChat(final String when, final String who, final String msg, final boolean modified) {
		if (chatLogWriter_closed) {
			initChatLogWriter();
		}
		checkSize(CHAT_LOG);
		String str;
		// The tag shows whether the logged text is the modified message or the one the player
		// actually typed.
		if (modified) {
			str = when + who + "( modified )" + " : " + msg;
		} else {
			str = when + who + "( real )" + " : " + msg;
		}
		try {
			// The line is built before the try, so only the write and flush failures are caught
			// and printed.
			chatLogWriter.write(str);
			chatLogWriter.newLine();
			chatLogWriter.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the following Strings and ready them for {@link #logBlockPlacement(String, String, String, String, String)} :
	 * <ul>
	 * <li>Player name</li>
	 * <li>Player position as a Block</li>
	 * <li>Type of Block which has been placed</li>
	 * <li>Coordinates of the Block which has been placed</li>
	 * </ul>
	 * 
	 * @param when
	 *            The date as a String
	 * @param player
	 *            Who placed the Block
	 * @param block
	 *            The type of the Block
	 * @param world
	 *            The world in which the Block was placed
	 */
	public void logBlockPlacement(final String when, final Player player, final Block block, final World world) {
		final String who = player.getName();
		final String what = block.getType().toString();
		final Location bLoc = block.getLocation();
		final String worldName = world.getName();
		final Location location = player.getLocation();
		// getBlockX and its siblings floor the coordinate, so a player standing at x = -0.5 is
		// logged at -1, the block they stand in.
		final String from = "(" + location.getBlockX() + ", " + location.getBlockY() + ", "
				+ location.getBlockZ() + ")";
		// The block is logged as "X: 10, Y: 64, Z: -3 (in world)", while the player position above
		// uses the shorter "(10, 64, -3)" form. This keeps the two apart in the same line.
		final String xyz = "X: " + bLoc.getBlockX() + ", Y: " + bLoc.getBlockY() + ", Z: "
				+ bLoc.getBlockZ();
		final String where = xyz + " (in " + worldName + ")";
		logBlockPlacement(when, who, from, what, where);
	}

	/**
	 * Gets the following Strings and ready them for {@link #logBlockDestruction(String, String, String, String, String, String)} :
	 * <ul>
	 * <li>Player name</li>
	 * <li>Player position as a Block</li>
	 * <li>Type of Block which has been broken</li>
	 * <li>Coordinates of the Block which has been broken</li>
	 * <li>The tool used to break the Block</li>
	 * </ul>
	 * 
	 * @param when
	 *            The date as a String
	 * @param player
	 *            Who broke the Block
	 * @param block
	 *            The type of the Block
	 * @param used_tool
	 *            The tool used to break the Block
	 * @param world
	 *            The world in which the Block was broken
	 */
	public void logBlockDestruction(final String when, final Player player, final Block block, final ItemStack used_tool, final World world) {
		final String who = player.getName();
		final String what = block.getType().toString();
		final String worldName = world.getName();
		final Location bLoc = block.getLocation();
		final Location location = player.getLocation();
		final String from = "(" + location.getBlockX() + ", " + location.getBlockY() + ", "
				+ location.getBlockZ() + ")";
		final String xyz = "X: " + bLoc.getBlockX() + ", Y: " + bLoc.getBlockY() + ", Z: "
				+ bLoc.getBlockZ();
		final String where = xyz + " (in " + worldName + ")";
		String tool;
		// A null stack and an AIR stack both mean nothing was held, and both are logged as
		// "his/her hand".
		if (used_tool != null && used_tool.getType() != Material.AIR) {
			tool = used_tool.getType().toString();
		} else {
			tool = "his/her hand";
		}
		logBlockDestruction(when, who, from, what, tool, where);
	}

	/**
	 * Gets the following Strings and ready them for {@link #logBlockDestruction(String, String, String, String, String, String)} :
	 * <ul>
	 * <li>Player name</li>
	 * <li>Player position as a Block</li>
	 * <li>Type of Block which has been broken</li>
	 * <li>Coordinates of the Block which has been broken</li>
	 * <li>The tool used to break the Block</li>
	 * </ul>
	 * 
	 * @param when
	 *            The date as a String
	 * @param player
	 *            Who broke the Block
	 * @param block
	 *            The type of the Block
	 * @param used_tool
	 *            The type of the tool used to break the Block
	 * @param world
	 *            The world in which the Block was broken
	 */
	public void logBlockDestruction(final String when, final Player player, final Block block, final Material used_tool, final World world) {
		final String who = player.getName();
		final String what = block.getType().toString();
		final String worldName = world.getName();
		final Location bLoc = block.getLocation();
		final Location location = player.getLocation();
		final String from = "(" + location.getBlockX() + ", " + location.getBlockY() + ", "
				+ location.getBlockZ() + ")";
		final String xyz = "X: " + bLoc.getBlockX() + ", Y: " + bLoc.getBlockY() + ", Z: "
				+ bLoc.getBlockZ();
		final String where = xyz + " (in " + worldName + ")";
		String tool;
		// Same rule as the ItemStack overload: null or AIR is logged as "his/her hand".
		if (used_tool != null && used_tool != Material.AIR) {
			tool = used_tool.toString();
		} else {
			tool = "his/her hand";
		}
		logBlockDestruction(when, who, from, what, tool, where);
	}

	/**
	 * Gets the following Strings and ready them for {@link #logUse(String, String, String, String, String)} :
	 * <ul>
	 * <li>Player name</li>
	 * <li>Player position as a Block</li>
	 * <li>Type of Block which has been interacted</li>
	 * <li>Coordinates of the Block which has been interacted</li>
	 * </ul>
	 * 
	 * @param when
	 *            The date as a String
	 * @param player
	 *            Who used the Block
	 * @param block
	 *            The block which has been used
	 * @param world
	 *            The world in which the Block has been used
	 */
	public void logBlockUse(final String when, final Player player, final Block block, final World world) {
		final String who = player.getName();
		final String what = block.getType().toString();
		final String worldName = world.getName();
		final Location player_loc = player.getLocation();
		// Here the logged position is the block's own location. logItemUse takes the clicked
		// location from the caller instead.
		final Location click_loc = block.getLocation();
		final String from = "(" + player_loc.getBlockX() + ", " + player_loc.getBlockY() + ", "
				+ player_loc.getBlockZ() + ")";
		final String xyz = "X: " + click_loc.getBlockX() + ", Y: " + click_loc.getBlockY() + ", Z: "
				+ click_loc.getBlockZ();
		final String where = xyz + " (in " + worldName + ")";
		logUse(when, who, from, what, where);
	}

	/**
	 * Gets the following Strings and ready them for {@link #logUse(String, String, String, String, String)} :
	 * <ul>
	 * <li>Player name</li>
	 * <li>Player position as a Block</li>
	 * <li>Type of the item which has been used</li>
	 * <li>Coordinates of the clicked location</li>
	 * </ul>
	 * 
	 * @param when
	 *            The date as a String
	 * @param player
	 *            Who used the item
	 * @param item
	 *            The item which has been used
	 * @param click_loc
	 *            The location which has been clicked
	 * @param world
	 *            The world in which the item has been used
	 */
	public void logItemUse(final String when, final Player player, final ItemStack item, Location click_loc, final World world) {
		final String who = player.getName();
		final String what = item.getType().toString();
		final String worldName = world.getName();
		final Location player_loc = player.getLocation();
		final String from = "(" + player_loc.getBlockX() + ", " + player_loc.getBlockY() + ", "
				+ player_loc.getBlockZ() + ")";
		// click_loc is dereferenced without a check, so a null location throws before anything is
		// logged.
		final String xyz = "X: " + click_loc.getBlockX() + ", Y: " + click_loc.getBlockY() + ", Z: "
				+ click_loc.getBlockZ();
		final String where = xyz + " (in " + worldName + ")";
		logUse(when, who, from, what, where);
	}

	/**
	 * Gets the String 'who' (Player Name) and ready it for {@link #logPlayerChat(String, String, String, boolean)}.
	 * 
	 * @param when
	 *            The date as a String
	 * @param player
	 *            Who chatted
	 * @param msg
	 *            The message sent
	 * @param modified
	 *            Whether the message was modified
	 */
	public void logPlayerChat(final String when, final Player player, final String msg, final boolean modified) {
		final String who = player.getName();
		logPlayerChat(when, who, msg, modified);
	}

	/**
	 * Gets the following Strings and ready them for {@link #logConnection(String, String, String, String)} :
	 * <ul>
	 * <li>Player name</li>
	 * <li>Player connection's IP</li>
	 * </ul>
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The Player which connected
	 * @param world
	 *            The world in which the player reconnected
	 */
	public void logConnection(final String when, final Player who, final World world) {
		// The socket address's string form is logged as it is, port included. No separate IP field
		// is extracted.
		final String IP = who.getAddress().toString();
		logConnection(when, who.getName(), IP, world.getName());
	}

	/**
	 * Gets the following Strings and ready them for {@link #logDisconnection(String, String, String, String)} :
	 * <ul>
	 * <li>Player name</li>
	 * <li>Player connection's IP</li>
	 * </ul>
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The Player which disconnected
	 * @param world
	 *            The world in which the player disconnected
	 */
	public void logDisconnection(final String when, final Player who, final World world) {
		final String IP = who.getAddress().toString();
		logDisconnection(when, who.getName(), IP, world.getName());
	}

	/**
	 * Gets the following Strings and ready them for {@link #logKick(String, String, String, String)} :
	 * <ul>
	 * <li>Player name</li>
	 * <li>Player connection's IP</li>
	 * </ul>
	 * 
	 * @param when
	 *            The date as a String
	 * @param who
	 *            The Player which has been kicked
	 * @param world
	 *            The world in which the player has been kicked
	 */
	public void logKick(final String when, final Player who, final World world) {
		// Kicks share the connections log and its size check with connections and disconnections.
		final String IP = who.getAddress().toString();
		logKick(when, who.getName(), IP, world.getName());
	}
}
