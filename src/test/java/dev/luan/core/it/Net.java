/*
 * Runs the network jar as a child process, with the plugin jar and a run folder as arguments, and
 * types console lines into its standard input while a daemon thread queues each line of its
 * output. type appends a "sleep 0" marker and collects output until the network echoes it, so each
 * call returns just what its own lines printed. The static helpers build run folders and the probe
 * jar, search printed lines, and talk to the MariaDB directly over JDBC; close types stop and
 * waits.
 */
package dev.luan.core.it;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

/**
 * The network of DESIGN.md (the stubs' network jar with the packaged plugin) in a run folder of its
 * own, driven through its console as a person types, and the MariaDB behind it.
 */
class Net implements AutoCloseable {

    /**
     * The network; its standard output feeds the queue and its standard input is the console.
     */
    private final Process process;
    private final Writer console;
    /**
     * Filled by the reader thread and drained by type, so output produced between calls waits here
     * until the next call.
     */
    private final BlockingQueue<String> output = new LinkedBlockingQueue<>();

    /** A run folder under target/, emptied. */
    static Path folder(String name) throws IOException {
        // Under target, so the build's clean step also removes the run folders.
        Path run = Path.of("target", "it", name);
        if (Files.exists(run)) {
            try (Stream<Path> paths = Files.walk(run)) {
                // Reverse order puts every file before the directory holding it, so directories
                // are empty when they are deleted; failed deletes are not reported.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(run);
        return run;
    }

    /** Starts on an empty database. */
    Net(Path run) throws IOException {
        this(run, true);
    }

    /**
     * With emptyDatabase false the players and reports rows of an earlier network stay, for tests
     * that restart on the same data.
     */
    Net(Path run, boolean emptyDatabase) throws IOException {
        if (emptyDatabase) {
            sql("DROP TABLE IF EXISTS players");
            sql("DROP TABLE IF EXISTS reports");
        }
        // The jar paths come from system properties set by the build; stderr goes to a file in the
        // run folder and stays out of the queue.
        process = new ProcessBuilder("java", "-jar", System.getProperty("network.jar"), System.getProperty("plugin.jar"), run.toString())
                .redirectError(run.resolve("stderr.log").toFile()).start();
        console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) output.add(line);
            } catch (IOException ignored) {
            }
        });
        // A daemon, so a network that never closes its output cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Typing nothing still waits for the marker's echo, so the constructor returns only once
        // the console answers.
        type();
    }

    /** Types the lines and returns what they printed (echoes left out). */
    List<String> type(String... lines) throws IOException {
        for (String line : lines) console.write(line + "\n");
        // The marker comes after the lines, so its echo means they have all been handled.
        console.write("sleep 0\n");
        console.flush();
        List<String> printed = new ArrayList<>();
        try {
            // Each poll waits up to 60 seconds; a null means no line came in that time.
            for (String line; !"> sleep 0".equals(line = output.poll(60, TimeUnit.SECONDS)); ) {
                if (line == null) fail("the network did not answer; printed so far: " + printed);
                // Lines starting with "> " are the console's echoes of typed lines and are left
                // out.
                if (!line.startsWith("> ")) printed.add(line);
            }
        } catch (InterruptedException exception) {
            throw new IOException(exception);
        }
        return printed;
    }

    /** A premium player of the given rank (set in the database, read at the next login). */
    void rank(String name, String rank) throws IOException {
        // The first login creates the player's row, and the quit lets the next login read the
        // updated rank.
        type("join " + name + " premium", "quit " + name);
        sql("UPDATE players SET permission_group=? WHERE player_name=?", rank, name);
        type("join " + name + " premium");
    }

    /** Puts the tests' probe plugin, another plugin of the network, into the lobby's plugins folder. */
    static void probe(Path run) throws IOException {
        // The probe's compiled classes; Files.list is not recursive, so only files directly in
        // this folder go into the jar.
        Path classes = Path.of("target", "test-classes", "dev", "luan", "core", "it", "probe");
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(Files.createDirectories(run.resolve("lobby/plugins")).resolve("probe.jar")));
             Stream<Path> files = Files.list(classes)) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            // The descriptor the lobby needs to load the jar as a plugin named Probe with a probe
            // command.
            jar.write("name: Probe\nversion: '1'\nmain: dev.luan.core.it.probe.ProbePlugin\ncommands:\n  probe: {}\n".getBytes(StandardCharsets.UTF_8));
            for (Path file : (Iterable<Path>) files::iterator) {
                jar.putNextEntry(new JarEntry("dev/luan/core/it/probe/" + file.getFileName()));
                jar.write(Files.readAllBytes(file));
            }
        }
    }

    /** The first printed line that contains the text. */
    static String line(List<String> printed, String text) {
        // fail throws, so orElseGet never returns; its type only satisfies the compiler.
        return printed.stream().filter(line -> line.contains(text)).findFirst()
                .orElseGet(() -> fail("no line with \"" + text + "\" in " + printed));
    }

    static void has(List<String> printed, String... texts) {
        for (String text : texts) assertNotNull(line(printed, text));
    }

    static void hasNot(List<String> printed, String text) {
        assertTrue(printed.stream().noneMatch(line -> line.contains(text)), "\"" + text + "\" in " + printed);
    }

    @Override
    public void close() throws Exception {
        console.write("stop\n");
        console.flush();
        // Gives the network 30 seconds to stop on its own, then kills it.
        if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroyForcibly();
    }

    static Connection connection() throws SQLException {
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/security", "security", "security");
    }

    static void sql(String update, Object... values) {
        try (Connection connection = connection(); PreparedStatement statement = connection.prepareStatement(update)) {
            // JDBC parameters count from 1, so values[0] fills the first question mark.
            for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
            statement.executeUpdate();
        } catch (SQLException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** A column of the player's row, as text; null without a row. */
    static String value(String player, String column) {
        // The column is put into the SQL text, so callers can also pass an expression such as
        // concat_ws or a subquery.
        try (Connection connection = connection();
             PreparedStatement statement = connection.prepareStatement("SELECT " + column + " FROM players WHERE player_name=?")) {
            statement.setString(1, player);
            ResultSet resultSet = statement.executeQuery();
            return resultSet.next() ? resultSet.getString(1) : null;
        } catch (SQLException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
