/*
 * Drives the game screen through shop taps and checks coins, labels and shop state. Each test
 * seeds saved values into a temporary folder with Play, starts a GameScreen, finds actors by image
 * name, taps them, reads back the texts under a parent group, then exits. The cases cover a
 * unicorn purchase and its info popup, two upgrades bought to their max level, a refused purchase,
 * and the album opened from the what's-next image.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

class ShopTest
{
    /**
     * JUnit gives each test its own folder, so one test's saved values never reach another.
     */
    @TempDir
    Path folder;

    @Test
    void buyingAUnicornTakesItsPriceAndRaisesItByFifteenPercent() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 5, "Money", 1000}, 200);
        GameScreen screen = play.started();
        Actor cell = play.find(screen.table, "unicornLvl1.png").get(0);
        play.tap(cell);
        // 1000 coins minus the 200 price leaves 800, and the new price is 200 × 1.15 = 230.
        assertEquals(800, screen.coinCounter);
        assertEquals(List.of("Baby Unicorn", "230.0"), play.texts(cell.getParent()));
        assertEquals(230, screen.GetShopItems().get(0).Price);
        assertEquals(1, screen.GetBoxes().stream().filter(box -> box.Level == 1).count());

        play.tap(play.find(cell.getParent(), "info.png").get(0));
        assertTrue(play.texts(play.stage().getRoot()).contains("Buy 1 additional\nBaby Unicorn"));
        Actor close = play.find("xbutton.png").get(0);
        play.tap(close);
        assertFalse(Play.shown(close));
        play.exit();
    }

    @Test
    void theUpgradesTakeTheirCostUntilMaxLevel() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Money", 100000, "Fall Box Time", 5.5f, "Max Hours", 4.5f});
        GameScreen screen = play.started();
        Actor bagDrop = play.find("shop2.png").get(0);
        Actor piggyBank = play.find("shop1.png").get(0);
        play.tap(bagDrop);
        // Bag drop costs 5000 (100000 → 95000) and lowers the box time from 5.5s to 5.0s, which is
        // its max level.
        assertEquals(95000, screen.coinCounter);
        assertEquals(List.of("5.0s", "MAX LVL"), play.texts(bagDrop.getParent()));
        play.tap(piggyBank);
        // Piggy bank costs 20000 (95000 → 75000) and raises 4.5h to 5.0h, its max level.
        assertEquals(75000, screen.coinCounter);
        assertEquals(List.of("5.0h", "MAX LVL"), play.texts(piggyBank.getParent()));
        play.tap(bagDrop);
        play.tap(piggyBank);
        // Tapping both maxed upgrades again must leave the coins at 75000.
        assertEquals(75000, screen.coinCounter);
        play.exit();
    }

    @Test
    void tooFewCoinsMakeThePricePulseAndBuyNothing() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Money", 100});
        GameScreen screen = play.started();
        Actor bagDrop = play.find("shop2.png").get(0);
        play.tap(bagDrop);
        // 100 coins are below the 5000 price, so nothing is charged and the box time stays at
        // 10.0s.
        assertEquals(100, screen.coinCounter);
        assertEquals(List.of("10.0s", "5000.00"), play.texts(bagDrop.getParent()));
        // The pulse shows up as pending actions on the last child of the bag drop's group.
        assertTrue(play.get(() -> ((Group) bagDrop.getParent()).getChildren().peek().hasActions()));
        play.exit();
    }

    @Test
    void whatsNextOpensTheAlbumOfKnownLevelsAndItsXClosesIt() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 3});
        play.started();
        Actor album = Play.top(play.find("question_mark.png").get(0));
        // The album is the top-level actor that holds the question mark image, and it starts
        // hidden.
        assertFalse(Play.shown(album));
        play.tap(play.find("whosNextImage.png").get(0));
        assertTrue(Play.shown(album));
        assertEquals(List.of("1", "2", "5", "???", ""), play.texts((Group) album).subList(0, 5));
        play.tap(play.find((Group) album, "xbutton.png").get(0));
        assertFalse(Play.shown(album));
        play.exit();
    }
}
