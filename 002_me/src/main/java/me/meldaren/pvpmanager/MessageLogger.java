/*
 * Static log for the plug-in: every logging method writes through one shared Logger, which is the
 * Bukkit server log until setLogger replaces it and sets the debug flag.
 */
package me.meldaren.pvpmanager;

import java.util.logging.Logger;

import org.bukkit.Bukkit;

/** The plug-in's log. Messages are format strings (%s). */
public final class MessageLogger {

	public static Logger logger = Bukkit.getLogger();
	private static boolean debug;

	private MessageLogger() {
	}

	public static void setLogger(final Logger logger, final boolean debug) {
		MessageLogger.logger = logger;
		MessageLogger.debug = debug;
	}

	public static void log(final String message, final Object... args) {
		// Formats first, so log("%s found", "X") logs "X found", and a literal percent sign in a
		// message must be written as %%.
		logger.info(String.format(message, args));
	}

	public static void warning(final String message, final Object... args) {
		logger.warning(String.format(message, args));
	}

	public static void warn(final String message, final Object... args) {
		warning(message, args);
	}

	/** Logged only with "Debug Mode" on. */
	public static void debug(final String message) {
		if (debug) {
			logger.info("[Debug] " + message);
		}
	}
}
