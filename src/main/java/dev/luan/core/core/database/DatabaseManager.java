package dev.luan.core.core.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.Getter;

/**
 * One JDBC connection to the MariaDB database named in config.yml.
 */
public class DatabaseManager {

    private final String url;
    private final String user;
    private final String password;

    @Getter
    private Connection connection;

    public DatabaseManager(String host, int port, String database, String user, String password) {
        this.url = "jdbc:mariadb://" + host + ":" + port + "/" + database;
        this.user = user;
        this.password = password;
    }

    /**
     * On failure the error is only printed, and the connection keeps its previous value, null on
     * the first try.
     */
    public void connect() {
        try {
            // The driver is shaded into the plugin jar, which the JDBC service lookup does not see.
            Class.forName("org.mariadb.jdbc.Driver");
            connection = DriverManager.getConnection(url, user, password);
        } catch (ClassNotFoundException | SQLException exception) {
            exception.printStackTrace();
        }
    }

    public void disconnect() {
        try {
            // The field keeps the closed connection. isValid on it then returns false.
            if (connection != null) connection.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * After a statement failed: reconnects when the connection was lost, and tells whether the
     * statement is worth one more try (the connection was lost and is back). A statement that fails
     * on a working connection, or a database that stays unreachable, is not tried again.
     */
    public boolean reconnect() {
        // A working connection means the statement itself failed, so a retry would not help.
        if (isConnected()) return false;
        disconnect();
        connect();
        return isConnected();
    }

    private boolean isConnected() {
        try {
            // Waits at most two seconds for the check.
            return connection != null && connection.isValid(2);
        } catch (SQLException exception) {
            return false;
        }
    }

    /**
     * The table name is used only in the error message. A failure is printed, not thrown.
     */
    public void createTable(String sql, String table) {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException exception) {
            System.err.println("[Core] Could not create table " + table);
            exception.printStackTrace();
        }
    }
}
