/*
 * Test helper that packs compiled classes into a jar and runs a proxy's main class in a child JVM.
 * It feeds the child console lines and collects everything it prints.
 */
package com.prisarel.antibot;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs a stand-in proxy as its start command does, in a JVM of its own whose class path lacks the plug-in's classes
 * (a proxy loads them from the plug-in jar, packed here from the built classes), and returns what it printed.
 */
final class Hosts {
    private Hosts() {
    }

    static List<String> runProxy(String main, File dir, String... lines) throws IOException, InterruptedException {
        // The plug-in jar is rebuilt from the classes folder inside each test's own directory.
        File jar = pack(new File("classes"), new File(dir, "nAntiBot.jar"));
        List<String> own = List.of(new File("classes").getAbsolutePath(), new File("test-classes").getAbsolutePath());
        // Takes the test run's class path from Maven Surefire's property and strips classes and
        // test-classes, comparing absolute paths. The child JVM can then reach those classes only
        // through the jar.
        String classPath = Arrays.stream(System.getProperty("surefire.test.class.path").split(File.pathSeparator))
                .filter(e -> !own.contains(new File(e).getAbsolutePath())).collect(Collectors.joining(File.pathSeparator));
        // Uses the same Java installation as the test. The proxy gets a run folder and the jar
        // path, and stderr is merged into stdout so one read gets all of it.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath, main,
                "--dir", new File(dir, "run").getPath(), jar.getPath()).redirectErrorStream(true).start();
        // Closing the stream after the lines also gives the proxy end of input.
        try (OutputStream in = p.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // This read blocks until the child closes its output. Reading before waitFor also keeps a
        // full pipe from stalling the child.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A process still running after 60 seconds is killed, and the output read so far is
        // returned anyway.
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        return out.lines().toList();
    }

    static File pack(File classes, File jar) throws IOException {
        Path root = classes.toPath();
        try (OutputStream file = Files.newOutputStream(jar.toPath()); JarOutputStream out = new JarOutputStream(file);
             Stream<Path> walk = Files.walk(root)) {
            // Only regular files become entries; folders follow from the entry paths.
            for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                // Entry names are relative to the root and always use "/", whatever the platform
                // separator.
                out.putNextEntry(new JarEntry(root.relativize(p).toString().replace(File.separatorChar, '/')));
                Files.copy(p, out);
                out.closeEntry();
            }
        }
        return jar;
    }
}
