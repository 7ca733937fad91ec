/*
 * Stores the shop's prices as one row per cell in the ShopPrices table, in the same database file,
 * opened through GameScreenContract.Open. GetDataForShop returns the rows in the order they were
 * inserted. SavePriceForShop replaces all the rows in one transaction and then closes the
 * connection, so OpenDB has to run before the next read.
 */
package com.example.dusan.unicorn.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import StaticItems.ShopItem;

//The prices of the shop's unicorn cells, in the order of the cells
public class GameShopeContract
{
    /**
     * Closed by every SavePriceForShop, and unusable after that until OpenDB runs again.
     */
    private Connection db;

    public GameShopeContract()
    {
        OpenDB();
    }

    public void OpenDB()
    {
        db = GameScreenContract.Open("CREATE TABLE IF NOT EXISTS ShopPrices (Price REAL)");
    }

    public ArrayList<ShopItem> GetDataForShop()
    {
        ArrayList<ShopItem> items = new ArrayList<>();
        // rowid follows insertion order, and the save inserts in list order, so index i here is
        // index i of the last list saved.
        try (Statement statement = db.createStatement(); ResultSet rows = statement.executeQuery("SELECT Price FROM ShopPrices ORDER BY rowid"))
        {
            while (rows.next())
            {
                ShopItem item = new ShopItem();
                // Only Price comes from the table; the item's other fields keep whatever ShopItem
                // starts with.
                item.Price = rows.getFloat(1);
                items.add(item);
            }
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
        return items;
    }

    //The saved prices become these; the game pauses, so the connection ends until OpenDB
    public void SavePriceForShop(ArrayList<ShopItem> items)
    {
        try
        {
            db.setAutoCommit(false);
            GameScreenContract.Execute(db, "DELETE FROM ShopPrices");
            // One prepared statement serves every item; its single parameter is set again before
            // each insert.
            try (PreparedStatement insert = db.prepareStatement("INSERT INTO ShopPrices (Price) VALUES (?)"))
            {
                for (ShopItem item : items)
                {
                    insert.setFloat(1, item.Price);
                    insert.executeUpdate();
                }
            }
            db.commit();
            // Any later call fails with the wrapped SQLException until OpenDB reconnects.
            db.close();
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }
}
