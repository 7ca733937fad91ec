/*
 * Keeps every box's level and position, per world, in an SQLite table inside the game's local
 * database file, opened through JDBC. Open and Execute are shared: the shop's prices live in the
 * same file. Reads turn rows into Boxes. SavePositions replaces one world's rows in a single
 * transaction. addBoxToNextStage adds one row to the world its level belongs to. Once
 * SavePositions has closed the connection, OpenDB must run again before any other call.
 */
package com.example.dusan.unicorn.database;

import com.badlogic.gdx.Gdx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import helpers.Boxes;

//The unicorns of each world: one row a box
public class GameScreenContract
{
    //The game's database, among its local files
    public static final String DATABASE_NAME = "unicorns.db";

    /**
     * The one connection that every read and write uses; SavePositions closes it when asked to.
     */
    private Connection db;

    public GameScreenContract()
    {
        OpenDB();
    }

    //Opens the database and creates the table when it is missing
    static Connection Open(String createTable)
    {
        try
        {
            // The URL takes the absolute path of the libGDX local file, so JDBC and libGDX refer
            // to the same file.
            Connection connection = DriverManager.getConnection("jdbc:sqlite:" + Gdx.files.local(DATABASE_NAME).file().getAbsolutePath());
            // The caller's create statement runs on every open; both callers use IF NOT EXISTS, so
            // rows already saved are kept.
            Execute(connection, createTable);
            return connection;
        }
        catch (SQLException e)
        {
            // Wrapped unchecked, so callers declare nothing and a failed open ends the calling
            // code.
            throw new RuntimeException(e);
        }
    }

    //Runs the statement and closes it
    static void Execute(Connection connection, String sql) throws SQLException
    {
        // try-with-resources closes the statement even when execute throws, while the connection
        // stays open.
        try (Statement statement = connection.createStatement())
        {
            statement.execute(sql);
        }
    }

    public void OpenDB()
    {
        db = Open("CREATE TABLE IF NOT EXISTS Boxes (Stage INTEGER, Level INTEGER, X REAL, Y REAL)");
    }

    public ArrayList<Boxes> GetAllData(int stage)
    {
        // Columns come in the order Level, X, Y, which is the order Read passes them to Boxes.
        return Read("SELECT Level, X, Y FROM Boxes WHERE Stage = " + stage);
    }

    public ArrayList<Boxes> GetAllDataAllLevels()
    {
        return Read("SELECT Level, X, Y FROM Boxes");
    }

    private ArrayList<Boxes> Read(String query)
    {
        ArrayList<Boxes> boxes = new ArrayList<>();
        // Both the statement and the result set close when reading ends, and a world with no rows
        // gives an empty list.
        try (Statement statement = db.createStatement(); ResultSet rows = statement.executeQuery(query))
        {
            while (rows.next())
            {
                boxes.add(new Boxes(rows.getInt(1), rows.getFloat(2), rows.getFloat(3)));
            }
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
        return boxes;
    }

    //The rows of the stage become these boxes; close ends the connection until OpenDB
    public void SavePositions(ArrayList<Boxes> boxes, int stage, boolean close)
    {
        try
        {
            // With autocommit off, the delete and the inserts become one transaction that commit
            // makes lasting. For example, saving 3 boxes for stage 2 removes every stage 2 row and
            // then adds those 3.
            db.setAutoCommit(false);
            Execute(db, "DELETE FROM Boxes WHERE Stage = " + stage);
            for (Boxes box : boxes)
            {
                // Each box gets the stage passed in here, not the stage its level would pick.
                Insert(box, stage);
            }
            db.commit();
            // Autocommit is turned back on, so a later single insert from addBoxToNextStage
            // commits by itself.
            db.setAutoCommit(true);
            if (close)
            {
                db.close();
            }
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }

    //Saves the box in the world of its level: 0-8 world 1, 9-17 world 2, 18-25 world 3
    public void addBoxToNextStage(Boxes box)
    {
        try
        {
            // Integer division picks the world: level 8 gives 8/9+1 = 1, level 9 gives 2, level 18
            // gives 3.
            Insert(box, box.Level / 9 + 1);
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }

    private void Insert(Boxes box, int stage) throws SQLException
    {
        try (PreparedStatement insert = db.prepareStatement("INSERT INTO Boxes (Stage, Level, X, Y) VALUES (?, ?, ?, ?)"))
        {
            insert.setInt(1, stage);
            insert.setInt(2, box.Level);
            insert.setFloat(3, box.x);
            // The Y column stores positionForFallenBox, which Read passes back to Boxes as its
            // third argument.
            insert.setFloat(4, box.positionForFallenBox);
            insert.executeUpdate();
        }
    }
}
