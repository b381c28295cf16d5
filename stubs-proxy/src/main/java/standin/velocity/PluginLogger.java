// Stand-in for the logger that a Velocity proxy hands each plug-in: prints "[LEVEL] [id] message" on the proxy's console.
package standin.velocity;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

import standin.proxy.Output;

final class PluginLogger extends LegacyAbstractLogger {
    private final transient Output out;

    /**
     * name is the field inherited from SLF4J's abstract logger; here it holds the plug-in id that
     * appears in brackets on each line.
     */
    PluginLogger(String id, Output out) {
        this.name = id;
        this.out = out;
    }

    /**
     * Trace and debug report disabled, so those calls print nothing.
     */
    @Override
    public boolean isTraceEnabled() { return false; }

    @Override
    public boolean isDebugEnabled() { return false; }

    @Override
    public boolean isInfoEnabled() { return true; }

    @Override
    public boolean isWarnEnabled() { return true; }

    @Override
    public boolean isErrorEnabled() { return true; }

    @Override
    protected String getFullyQualifiedCallerName() { return null; }

    @Override
    protected void handleNormalizedLoggingCall(Level level, Marker marker, String pattern, Object[] args, Throwable thrown) {
        // basicArrayFormat fills each {} in order: "Done: {} plug-ins" with 2 gives "[INFO]
        // [proxy] Done: 2 plug-ins".
        out.print("[" + level + "] [" + name + "] " + MessageFormatter.basicArrayFormat(pattern, args));
        if (thrown != null) thrown.printStackTrace(System.out);
    }
}
