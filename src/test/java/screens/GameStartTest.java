/*
 * Checks how the game starts through Play: how long the splash lasts, the coins shown in the
 * header, the bags that fall, the first bag opening into a level 1 unicorn with its album, and the
 * music setting kept across starts.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import helpers.Boxes;
import helpers.SplashScreen;

class GameStartTest
{
    @TempDir
    Path folder;

    @Test
    void theSplashShowsThreeSecondsThenTheGameWithTheCoinsInItsHeader() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Money", 1234});
        assertInstanceOf(SplashScreen.class, play.game.getScreen());
        // At 2.5 s the splash is still shown; half a second later the game screen takes over.
        play.advance(2.5f);
        assertInstanceOf(SplashScreen.class, play.game.getScreen());
        play.advance(0.5f);
        GameScreen screen = play.screen();
        // 1234 coins read 1.23K.
        assertEquals("1.23K", play.texts((Group) screen.headerTable).get(0));
        play.exit();
    }

    @Test
    void bagsFallAndATapOpensOneIntoTheFirstUnicorn() throws Exception
    {
        Play play = Play.fresh(folder);
        GameScreen screen = play.started();
        play.advance(1);
        // The list that GetBoxes returns is held and checked again later, and its size grows, so
        // it is the live list rather than a copy.
        List<Boxes> boxes = screen.GetBoxes();
        int bags = boxes.size();
        assertTrue(bags >= 5);
        assertTrue(boxes.stream().allMatch(box -> box.Level == 0));
        // Ten more seconds bring exactly one more bag.
        play.advance(10);
        assertEquals(bags + 1, boxes.size());

        Boxes bag = boxes.get(0);
        play.tap(bag.GetBoxActor());
        assertEquals(1, bag.Level);
        // Opening the first bag saves Max Lvl as 1.
        assertEquals(1, play.prefs().getInteger("Max Lvl"));
        assertTrue(Play.shown(play.find("unicornLvl2.png").get(0)), "Whats Next? shows level 2");
        List<String> album = play.texts(Play.top(play.find("xbutton.png").get(0)));
        assertEquals(List.of("1.0", "???", ""), album.subList(0, 3));
        play.exit();
    }

    @Test
    void theMusicSettingIsKeptAcrossStarts() throws Exception
    {
        Play play = Play.fresh(folder);
        play.started();
        play.tap(play.find("music_on.png").get(0));
        play.exit();

        // A new Play without fresh keeps the database and the preferences folder, as a real
        // restart does.
        play = new Play(folder);
        play.started();
        assertTrue(Play.shown(play.find("music_off.png").get(0)));
        assertFalse(Play.shown(play.find("music_on.png").get(0)));
        play.exit();
    }
}
