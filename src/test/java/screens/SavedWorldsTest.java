/*
 * Checks that unicorns and shop prices are saved and come back after a restart or a world switch,
 * and that unicorns in a world not shown still produce. The unicorns helper reduces the shown
 * world to level@x,y strings, and fillsTheScreen checks the background after a switch.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import helpers.Background;
import helpers.Boxes;

class SavedWorldsTest
{
    @TempDir
    Path folder;

    //The unicorns of the shown world, bags left out, as "level@x,y" by level
    private static List<String> unicorns(GameScreen screen)
    {
        // Bags are level 0 and are left out; x and y are cut to whole numbers so positions compare
        // as text.
        return screen.GetBoxes().stream().filter(box -> box.Level > 0).sorted((a, b) -> a.Level - b.Level)
                .map(box -> box.Level + "@" + (int) box.x + "," + (int) box.positionForFallenBox).toList();
    }

    private static void fillsTheScreen(Play play)
    {
        // The first actor on the stage is the background, which must cover the whole 540 by 960
        // screen.
        Actor background = play.get(() -> play.stage().getActors().first());
        assertEquals(List.of(0f, 0f, 540f, 960f), List.of(background.getX(), background.getY(), background.getWidth(), background.getHeight()));
    }

    @Test
    void unicornsAndShopPricesComeBackOnTheNextStart() throws Exception
    {
        // Max Lvl 5 gives one shop cell (i runs from 1 to 1), priced at 200; levels 2 and 3 go to
        // world 1 and level 10 to world 2.
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 5, "Money", 1000}, 200)
                .unicorn(2, 150, 300).unicorn(3, 250, 400).unicorn(10, 200, 350);
        GameScreen screen = play.started();
        play.tap(play.find(screen.table, "unicornLvl1.png").get(0));
        Boxes bought = screen.GetBoxes().stream().filter(box -> box.Level == 1).findFirst().get();
        String boughtAt = "1@" + (int) bought.x + "," + (int) bought.positionForFallenBox;
        float coins = screen.coinCounter;
        play.exit();

        play = new Play(folder);
        screen = play.started();
        // Only world 1 is shown, so the level 10 is not in the list.
        assertEquals(List.of(boughtAt, "2@150,300", "3@250,400"), unicorns(screen));
        // The one cell's saved price comes back as 230 after the purchase.
        assertEquals(230, screen.GetShopItems().get(0).Price);
        // One pulse at start is expected to add 1 + 2 + 5 for the world 1 levels 1 to 3 and 1200
        // for the level 10.
        assertEquals(coins + 1 + 2 + 5 + 1200, screen.coinCounter, "the coins, and the start's pulse");
        play.exit();
    }

    @Test
    void aWorldSwitchSavesTheWorldLeftAndBringsItBack() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 10})
                .unicorn(2, 150, 300).unicorn(3, 250, 400).unicorn(10, 200, 350);
        GameScreen screen = play.started();
        // The switch saves world 1 and loads world 2's saved rows.
        play.tap(play.find("world2.png").get(0));
        play.advance(0.5f);
        assertEquals(List.of("10@200,350"), unicorns(screen));
        fillsTheScreen(play);

        play.tap(play.find("world1.png").get(0));
        play.advance(0.5f);
        assertEquals(List.of("2@150,300", "3@250,400"), unicorns(screen));
        fillsTheScreen(play);
        play.exit();
    }

    @Test
    void unicornsSavedInOtherWorldsProduceOnceEach() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 12})
                .unicorn(5, 150, 300).unicorn(5, 250, 400).unicorn(12, 200, 350);
        GameScreen screen = play.started();
        // The rate is one pulse over three seconds: (25 + 25 + 6000) / 3 = 2016.67.
        assertEquals("produce 2016.67 / sec", play.texts((Group) screen.headerTable).get(1));
        // Each unicorn pays once per pulse, whichever world it is in.
        assertEquals(25 + 25 + 6000, play.nextPulse());
        play.exit();
    }
}
