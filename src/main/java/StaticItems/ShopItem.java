/*
 * Plain data for one shop entry; the full constructor also derives its image file name.
 */
package StaticItems;

public class ShopItem
{
    public int Level;
    public String Name;
    public String Image;
    public float Worth;
    public float Price;

    public ShopItem()
    {
    }

    public ShopItem(int level, String name, float worth, float price)
    {
        Level = level;
        Name = name;
        // Level 3 gives "unicornLvl3.png".
        Image = "unicornLvl" + level + ".png";
        Worth = worth;
        Price = price;
    }
}
