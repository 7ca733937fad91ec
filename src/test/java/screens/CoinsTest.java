/*
 * Checks through Play how coins come in: the steady pulse each unicorn pays, a double tap, the
 * video that doubles the coins, the earnings while away shown at start and on resume, and the
 * falling gift boxes. Each test saves a game in a temporary folder, lets the splash pass, acts on
 * the stage's actors as a player would, and asserts on GameScreen's counters and labels. Every
 * test ends with exit, so the next test's start finds no game running.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import helpers.Boxes;

class CoinsTest
{
    /**
     * JUnit gives each test its own folder, where Play keeps the preferences.
     */
    @TempDir
    Path folder;

    @Test
    void eachPulsePaysTheUnicornsWorth() throws Exception
    {
        // Level 7 falls in world 1 (7/9+1 = 1), so the unicorn is on the screen that is shown.
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 7}).unicorn(7, 200, 400);
        GameScreen screen = play.started();
        // Two equal pulses of 120 show a steady rate for one level 7 unicorn.
        assertEquals(120, play.nextPulse());
        assertEquals(120, play.nextPulse());
        // The header's first label is expected to show the coin count cut to a whole number.
        assertEquals((int) screen.coinCounter + "", play.texts((Group) screen.headerTable).get(0));
        play.exit();
    }

    @Test
    void aDoubleTapPaysHalfTheWorthAndOneWithACoin() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 4}).unicorn(4, 200, 400);
        GameScreen screen = play.started();
        Boxes unicorn = screen.GetBoxes().get(0);
        float coins = screen.coinCounter;
        play.tap(unicorn.GetBoxActor());
        // The first tap of a pair pays nothing.
        assertEquals(coins, screen.coinCounter);
        play.tap(unicorn.GetBoxActor());
        // The second tap within the double-tap time pays 12/2 + 1 = 7 in integer arithmetic, on
        // top of the earlier coins.
        assertEquals(coins + 12 / 2 + 1, screen.coinCounter);
        assertTrue(play.get(() -> ((Group) unicorn.GetBoxActor()).getChildren().notEmpty()), "a coin pops");

        // Waiting 350 ms ends the double-tap window of the earlier taps, so the next tap counts as
        // a first tap.
        Thread.sleep(350);
        play.nextPulse();
        int coinsShown = play.get(() -> ((Group) unicorn.GetBoxActor()).getChildren().size);
        play.tap(unicorn.GetBoxActor());
        // The child count is compared before and after, because coins from earlier taps may still
        // be showing.
        assertEquals(coinsShown, (int) play.get(() -> ((Group) unicorn.GetBoxActor()).getChildren().size), "one tap right after a pulse pops no coin");
        play.exit();
    }

    @Test
    void theVideoDoublesTheCoinsAndItsButtonHides() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Money", 1000});
        GameScreen screen = play.started();
        Actor video = play.find("intervalForPulse.png").get(0);
        play.tap(video);
        // 1000 coins read 1.00K in the video offer.
        assertTrue(play.texts(play.stage().getRoot()).contains("Watch video to double your current coin \n1.00K"));
        play.tap(play.find("double_money.png").get(0));
        assertEquals(2000, screen.coinCounter);
        assertFalse(video.isVisible());
        play.exit();
    }

    @Test
    void awayLongerThanThePiggyBankItsHoursShowAndCollectPaysTheEarnings() throws Exception
    {
        // The saved Time is two hours ago; no Money is saved, so after Collect the coins equal
        // exactly the 6000 shown.
        Play play = Play.fresh(folder).saved(new Object[] {"Time", System.currentTimeMillis() - 2 * 3600 * 1000L})
                .unicorn(3, 200, 400);
        GameScreen screen = play.started();
        Group popup = Play.top(play.find("xbutton.png").get(0));
        assertTrue(Play.shown(popup));
        String text = play.texts(popup).get(0);
        // The test expects 1.0 h to be shown and 6000 to be earned.
        assertTrue(text.matches(" You were away for: \n1\\.0 h 0\\.0 min 0\\.0 sec\nand you earned : \n6000\\.0"), text);
        play.tap(play.find(popup, "collect.png").get(0));
        assertEquals(6000, screen.coinCounter);
        // The popup is gone after 1.5 s.
        play.advance(1.5f);
        assertFalse(Play.shown(popup));
        play.exit();
    }

    @Test
    void onResumeThePopupShowsTheTimeAway() throws Exception
    {
        //Away for 2 h: the first popup is still open when the game goes to the background
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 3, "Time", System.currentTimeMillis() - 2 * 3600 * 1000L})
                .unicorn(3, 200, 400);
        play.started();
        // Pause and resume run as one job on the game's thread, with Time rewritten in between, so
        // resume reads ten minutes away.
        play.onApp(() -> {
            play.game.pause();
            play.prefs().putLong("Time", System.currentTimeMillis() - 10 * 60 * 1000L);
            play.game.resume();
        });
        List<String> shown = new ArrayList<>();
        // Several away popups may exist, so texts are gathered only from those that are shown.
        for (Actor x : play.find("xbutton.png"))
        {
            if (Play.shown(x)) shown.addAll(play.texts(Play.top(x)));
        }
        // The seconds may read 0 or 1 and the earnings 1000 to 1009, which allows for the time the
        // test itself takes; (?s) lets .* span line breaks.
        assertTrue(shown.stream().anyMatch(text -> text.matches("(?s).*\n0\\.0 h 10\\.0 min [01]\\.0 sec\nand you earned : \n100[0-9]\\.0")), shown.toString());
        play.exit();
    }

    @Test
    void aGiftBoxFallsEveryMinuteAndOpensIntoAUnicornOfLevelOneToEight() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 12});
        play.started();
        play.tap(play.find("giftbox.png").get(0));
        assertTrue(play.texts(play.stage().getRoot()).contains("Gift Box will fall every 60 \n seconds with a random level"));
        Actor close = play.find("xbutton.png").get(0);
        play.tap(close);
        assertFalse(Play.shown(close));

        // With Max Lvl 12, the opened gift must fall between 1 and 8.
        int level = fallenGift(play).Level;
        assertTrue(level >= 1 && level <= 8, "level " + level);
        play.exit();
    }

    @Test
    void aGiftBoxOpenedBeforeAnyBagIsAUnicornOfLevelOne() throws Exception
    {
        // A fresh game has no Max Lvl saved.
        Play play = Play.fresh(folder);
        play.started();
        assertEquals(1, fallenGift(play).Level);
        play.exit();
    }

    //A minute passes, the one gift box that fell then is tapped and opens
    private static Boxes fallenGift(Play play)
    {
        play.advance(60);
        // A gift is a box actor on the stage that belongs to no box in GetBoxes; the stage is read
        // on the game's thread.
        List<Actor> gifts = play.get(() -> {
            List<Actor> found = new ArrayList<>();
            for (Actor actor : play.stage().getActors())
            {
                if (actor instanceof Boxes.BoxActor && play.screen().GetBoxes().stream().noneMatch(box -> box.GetBoxActor() == actor)) found.add(actor);
            }
            return found;
        });
        // Exactly one gift falls in the minute.
        assertEquals(1, gifts.size());
        play.tap(gifts.get(0));
        // After the tap, the gift's actor belongs to a box in the list; get throws when no such
        // box exists.
        return play.screen().GetBoxes().stream().filter(box -> box.GetBoxActor() == gifts.get(0)).findFirst().get();
    }
}
