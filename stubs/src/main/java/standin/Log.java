// Stand-in server: loggers whose lines are printed (and kept for tests) as "[LEVEL] [prefix] message".
package standin;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

public final class Log {
    private Log() {
    }

    public static Logger logger(String name, String prefix) {
        Logger logger = Logger.getLogger(name);
        logger.setUseParentHandlers(false);
        for (Handler h : logger.getHandlers()) logger.removeHandler(h);
        Formatter format = new Formatter() {
            @Override
            public String format(LogRecord record) { return formatMessage(record); }
        };
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.SEVERE ? "ERROR" : record.getLevel() == Level.WARNING ? "WARN" : record.getLevel().getName();
                StringBuilder line = new StringBuilder("[" + level + "] " + (prefix == null ? "" : "[" + prefix + "] ") + format.format(record));
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    line.append('\n').append(trace.toString().trim());
                }
                if (Bukkit.getServer() != null) {
                    Bukkit.getServer().print(line.toString());
                } else {
                    System.out.println(line);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }
}
