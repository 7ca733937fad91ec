/*
 * Checks merging through Play: a unicorn dragged onto one of the same level becomes the next
 * level, and a unicorn dropped outside the play area goes back to where it was. A new highest
 * level shows its reveal, adds a shop cell and fills the album. Level 9 moves on to world 2 and
 * keeps producing from there.
 */
package screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.BufferUtils;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import helpers.Boxes;

class MergeTest
{
    @TempDir
    Path folder;

    private static void dropOn(Play play, Boxes box, Boxes onto) throws InterruptedException
    {
        Actor target = onto.GetBoxActor();
        // The target's x and y are used as stage coordinates for the drop point, its centre.
        play.drag(box.GetBoxActor(), target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
        // Half a second lets the merge's actions play out before the asserts.
        play.advance(0.5f);
    }

    @Test
    void twoUnicornsOfOneLevelMergeEvenOntoTheLastInTheList() throws Exception
    {
        Play play = Play.fresh(folder);
        GameScreen screen = play.started();
        play.advance(0.5f);
        List<Boxes> boxes = screen.GetBoxes();
        // These are the last two bags; the taps open both into level 1 before they merge into
        // level 2.
        Boxes first = boxes.get(boxes.size() - 2);
        Boxes last = boxes.get(boxes.size() - 1);
        play.tap(first.GetBoxActor());
        play.tap(last.GetBoxActor());

        dropOn(play, first, last);
        assertEquals(2, first.Level);
        assertFalse(boxes.contains(last));
        play.exit();
    }

    @Test
    void aNewMaxLevelShowsTheRevealAndAddsTheShopCellOfLevelMaxMinusFour() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 4}).unicorn(4, 150, 400).unicorn(4, 300, 400);
        GameScreen screen = play.started();
        int cells = play.get(() -> screen.table.getChildren().size);
        // Counts the native buffer bytes before the merge, so the assert below can see that some
        // were released.
        int buffers = BufferUtils.getAllocatedBytesUnsafe();
        dropOn(play, screen.GetBoxes().get(0), screen.GetBoxes().get(1));

        // 4 + 4 gives 5, the new Max Lvl.
        assertEquals(5, screen.GetBoxes().get(0).Level);
        assertTrue(BufferUtils.getAllocatedBytesUnsafe() < buffers, "the merged box's stage is released");
        Actor reveal = play.find("unicornLvl5.png").get(0);
        assertTrue(Play.shown(reveal));
        assertEquals(cells + 1, (int) play.get(() -> screen.table.getChildren().size));
        // The new cell is level 5 - 4 = 1, Baby Unicorn, shown with a price of 200.
        assertEquals(List.of("Baby Unicorn", "200.0"), play.texts(play.find(screen.table, "unicornLvl1.png").get(0).getParent()));
        assertEquals(5, play.prefs().getInteger("Max Lvl"));
        List<String> album = play.texts(Play.top(play.find("question_mark.png").get(0)));
        // Album entries 5 and 6 show level 5's 25.0 and a ??? for level 6.
        assertEquals(List.of("25.0", "???"), album.subList(4, 6));
        play.advance(3);
        assertFalse(Play.shown(reveal));
        play.exit();
    }

    @Test
    void aUnicornDroppedOutsideThePlayAreaGoesBack() throws Exception
    {
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 2}).unicorn(2, 200, 400);
        GameScreen screen = play.started();
        play.advance(0.5f);
        Actor unicorn = screen.GetBoxes().get(0).GetBoxActor();
        // (20, 480) lies outside the play area, so the unicorn returns to 200, 400, within half a
        // pixel.
        play.drag(unicorn, 20, 480);
        play.advance(1);
        assertEquals(200, unicorn.getX(), 0.5f);
        assertEquals(400, unicorn.getY(), 0.5f);
        play.exit();
    }

    @Test
    void levelNineLeavesForWorldTwoAndProducesThere() throws Exception
    {
        // Both level 8s are in world 1, and merging them makes a 9, which belongs to world 2.
        Play play = Play.fresh(folder).saved(new Object[] {"Max Lvl", 8}).unicorn(8, 150, 400).unicorn(8, 300, 400);
        GameScreen screen = play.started();
        Boxes nine = screen.GetBoxes().get(0);
        dropOn(play, nine, screen.GetBoxes().get(1));
        assertEquals(9, nine.Level);
        assertFalse(screen.GetBoxes().contains(nine));
        Actor world2 = play.find("world2.png").get(0);
        assertTrue(Play.shown(world2));
        play.advance(3);
        // With world 1 still shown, the next pulse pays 550 for the level 9 in world 2.
        assertEquals(550, play.nextPulse());

        play.tap(world2);
        play.advance(0.5f);
        // After the switch, world 2 holds only the 9.
        assertEquals(List.of(9), screen.GetBoxes().stream().map(box -> box.Level).toList());
        play.exit();
    }
}
