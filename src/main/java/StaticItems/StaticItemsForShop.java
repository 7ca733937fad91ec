/*
 * Fixed table of the 26 shop entries, built once when the class loads and read through the public
 * static array; each entry's level matches its position, so shopItems[n] is level n.
 */
package StaticItems;

//Every level once: index = Level, world 1 holds 0-8, world 2 9-17, world 3 18-25
public class StaticItemsForShop
{
    /**
     * Worth and price climb steeply per level, with price about 200 to 250 times worth from level
     * 2 up (level 3: 1000 / 5). Prices past the int limit, from 3000000000 on, need the f suffix,
     * and such large floats keep only the nearest representable value, so 33000000000f is not held
     * exactly.
     */
    public static ShopItem[] shopItems = {
            new ShopItem(0, "Bag", 0, 100),
            new ShopItem(1, "Baby Unicorn", 1, 200),
            new ShopItem(2, "Pony Unicorn", 2, 500),
            new ShopItem(3, "Cotton Candy", 5, 1000),
            new ShopItem(4, "Bubblegum", 12, 2500),
            new ShopItem(5, "Lollipop", 25, 5000),
            new ShopItem(6, "Cupcake", 50, 10000),
            new ShopItem(7, "Sparkle", 120, 25000),
            new ShopItem(8, "Glitter", 250, 50000),
            new ShopItem(9, "Rainbow", 550, 110000),
            new ShopItem(10, "Moonbeam", 1200, 250000),
            new ShopItem(11, "Stardust", 2600, 550000),
            new ShopItem(12, "Sunshine", 6000, 1200000),
            new ShopItem(13, "Twilight", 13000, 2600000),
            new ShopItem(14, "Aurora", 28000, 5500000),
            new ShopItem(15, "Snowflake", 60000, 12000000),
            new ShopItem(16, "Crystal", 140000, 28000000),
            new ShopItem(17, "Diamond", 300000, 60000000),
            new ShopItem(18, "Comet", 650000, 130000000),
            new ShopItem(19, "Nebula", 1500000, 300000000),
            new ShopItem(20, "Galaxy", 3200000, 650000000),
            new ShopItem(21, "Supernova", 7000000, 1400000000),
            new ShopItem(22, "Cosmic", 15000000, 3000000000f),
            new ShopItem(23, "Celestial", 34000000, 6800000000f),
            new ShopItem(24, "Legendary", 75000000, 15000000000f),
            new ShopItem(25, "Unicorn King", 165000000, 33000000000f)
    };
}
