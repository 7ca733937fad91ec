package screens;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.example.dusan.unicorn.AdStandIn;
import com.example.dusan.unicorn.Unicorns;
import com.example.dusan.unicorn.database.GameScreenContract;
import com.example.dusan.unicorn.database.GameShopeContract;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import StaticItems.ShopItem;
import StaticItems.StaticItemsForShop;
import helpers.Boxes;
import helpers.GameInfo;

//Plays the game without a display: started as the launcher starts it, time passing only when
//the test lets it, and the player's touches fired on the actors that GameScreen builds.
public class Play
{
    /**
     * Seconds of game time per step of advance
     */
    static final float STEP = 0.25f;

    static
    {
        //GameInfo reads the screen size once: a portrait one
        Graphics portrait = mock(Graphics.class);
        // 540 by 960 before any Play starts
        doReturn(540).when(portrait).getWidth();
        doReturn(960).when(portrait).getHeight();
        Gdx.graphics = portrait;
        // Set true so taps count from the first one
        GameInfo.CanProcessClick = true;
        //Shaders, programs, buffers and textures are made, shaders "compile"
        GL20 gl = mock(GL20.class, invocation -> {
            String method = invocation.getMethod().getName();
            // Compile and link status read as 1, so shaders and programs count as made
            if (method.startsWith("glGet") && method.endsWith("iv")
                    && ((int) invocation.getArgument(1) == GL20.GL_COMPILE_STATUS || (int) invocation.getArgument(1) == GL20.GL_LINK_STATUS))
            {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            }
            // Handles of 1, as 0 would mean none was made
            if ((method.startsWith("glCreate") || method.startsWith("glGen")) && invocation.getMethod().getReturnType() == int.class) return 1;
            // Everything else gives 0, false or null
            return RETURNS_DEFAULTS.answer(invocation);
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }

    //The one that runs: a start ends the one before, should a failed test have left it running
    private static Play running;

    public Unicorns game;
    private Thread loop;
    private HeadlessApplication app;

    //A later start of the game whose preferences are in folder; the clock stands until advance
    public Play(Path folder) throws InterruptedException
    {
        // The Gdx statics are shared, so only one app may run
        if (running != null) running.exit();
        running = this;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // 200 updates a second, so posted jobs run soon
        config.updatesPerSecond = 200;
        // The headless backend keeps preferences under the user's home, so the folder is given
        // relative to it
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(folder).toString();
        AdStandIn ads = new AdStandIn();
        game = new Unicorns(ads, ads);
        app = new HeadlessApplication(game, config)
        {
            {
                // Runs after the superclass constructor has made the loop thread, so exit can join
                // it
                loop = mainLoopThread;
            }
        };
        // The backend set its own Gdx.graphics; this one delegates to it but reports 540 by 960
        Graphics graphics = mock(Graphics.class, delegatesTo(Gdx.graphics));
        doReturn(540).when(graphics).getWidth();
        doReturn(960).when(graphics).getHeight();
        Gdx.graphics = graphics;
        // The timer stands, so its tasks run only inside advance
        Timer.instance().stop();
        GameInfo.CanProcessClick = true;
        // Returns once the game's thread has run a job, with create behind it
        onApp(() -> {
        });
    }

    //The very first start: no database and no preferences yet
    public static Play fresh(Path folder) throws InterruptedException
    {
        if (running != null) running.exit();
        // Deleted by name in the working directory, before the new game opens it
        new File(GameScreenContract.DATABASE_NAME).delete();
        return new Play(folder);
    }

    //A saved game: preferences (name, value pairs), then the shop's prices (by default its starting prices)
    public Play saved(Object[] preferences, float... prices)
    {
        onApp(() -> {
            Preferences prefs = prefs();
            // Set first, so a given pair of the same name overrides them
            prefs.putInteger("First", 1);
            prefs.putInteger("boxFirstEntry", 5);
            for (int i = 0; i < preferences.length; i += 2)
            {
                Object value = preferences[i + 1];
                // The value's class picks the type: Integer, Long, else float
                if (value instanceof Integer) prefs.putInteger((String) preferences[i], (Integer) value);
                else if (value instanceof Long) prefs.putLong((String) preferences[i], (Long) value);
                else prefs.putFloat((String) preferences[i], ((Number) value).floatValue());
            }
            prefs.flush();
            ArrayList<ShopItem> items = new ArrayList<>();
            // One price per shop cell: Max Lvl 5 gives one, 4 or below none, 12 gives eight
            for (int i = 1; i < prefs.getInteger("Max Lvl") - 3; i++)
            {
                ShopItem item = new ShopItem();
                // Given prices count from index 0, starting prices from index 1
                item.Price = i <= prices.length ? prices[i - 1] : StaticItemsForShop.shopItems[i].Price;
                items.add(item);
            }
            new GameShopeContract().SavePriceForShop(items);
        });
        return this;
    }

    //A unicorn saved in the world of its level
    public Play unicorn(int level, float x, float y)
    {
        // A new contract for each unicorn, its connection left open
        onApp(() -> new GameScreenContract().addBoxToNextStage(new Boxes(level, x, y)));
        return this;
    }

    public Preferences prefs()
    {
        return Gdx.app.getPreferences("My preferences");
    }

    //Lets the splash pass: the game screen shows and its first timers run
    public GameScreen started()
    {
        // The 3 s splash and one step more
        advance(3 + STEP);
        return screen();
    }

    public GameScreen screen()
    {
        return (GameScreen) game.getScreen();
    }

    public Stage stage()
    {
        // The header's stage is the game's stage
        return screen().headerTable.getStage();
    }

    //Time passes: the timers' tasks that fall due run, and the stage acts
    public void advance(float seconds)
    {
        // The 0.001 keeps float rounding from adding a step: 0.5 makes two steps
        for (float t = 0; t < seconds - 0.001f; t += STEP)
        {
            Timer timer = Timer.instance();
            timer.start();
            // Tasks fall due one step earlier, so those due within the step run now
            timer.delay(-(long) (STEP * 1000));
            CountDownLatch ran = new CountDownLatch(1);
            // Posted after those now due, so once it has run they have too
            timer.postTask(new Timer.Task()
            {
                @Override
                public void run()
                {
                    ran.countDown();
                }
            });
            await(ran);
            timer.stop();
            onApp(() -> {
                // The splash's stage is not acted
                if (game.getScreen() instanceof GameScreen) stage().act(STEP);
            });
        }
    }

    //The window closes: the game pauses and ends
    public void exit() throws InterruptedException
    {
        app.exit();
        // Waits up to 10 s for pause and dispose to end
        loop.join(10000);
    }

    public void onApp(Runnable job)
    {
        get(() -> {
            job.run();
            return null;
        });
    }

    //Runs on the game's thread, between two frames
    public <T> T get(Supplier<T> job)
    {
        CountDownLatch done = new CountDownLatch(1);
        // The job's value, or what it threw
        Object[] result = new Object[2];
        app.postRunnable(() -> {
            try
            {
                result[0] = job.get();
            }
            catch (Throwable e)
            {
                result[1] = e;
            }
            done.countDown();
        });
        await(done);
        // A failure on the game's thread fails the test here
        if (result[1] != null) throw new AssertionError((Throwable) result[1]);
        return (T) result[0];
    }

    private static void await(CountDownLatch latch)
    {
        try
        {
            // 10 s without an answer means the game's thread stopped
            assertTrue(latch.await(10, TimeUnit.SECONDS), "the game stopped");
        }
        catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    public void tap(Actor actor)
    {
        // The actor's centre in stage coordinates
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(actor, InputEvent.Type.touchDown, at.x, at.y);
        touch(actor, InputEvent.Type.touchUp, at.x, at.y);
    }

    //Picks the actor up and drops it with its centre at (x, y); a while after the last touch, so no double tap
    public void drag(Actor actor, float x, float y) throws InterruptedException
    {
        // 350 ms, as after a tap in CoinsTest
        Thread.sleep(350);
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(actor, InputEvent.Type.touchDown, at.x, at.y);
        touch(actor, InputEvent.Type.touchDragged, x, y);
        touch(actor, InputEvent.Type.touchUp, x, y);
    }

    public void touch(Actor actor, InputEvent.Type type, float stageX, float stageY)
    {
        onApp(() -> {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(stageX);
            event.setStageY(stageY);
            event.setPointer(0);
            event.setButton(0);
            // Fired on the actor itself, with no hit test
            actor.fire(event);
        });
    }

    //What the next coin pulse adds to the coins
    public float nextPulse()
    {
        float coins = screen().coinCounter;
        // A pulse falls every 3 s, so 3.5 s holds one; 0 if none came
        for (float t = 0; t < 3.5f && screen().coinCounter == coins; t += STEP)
        {
            advance(STEP);
        }
        return screen().coinCounter - coins;
    }

    //The buttons and images on the stage that show the file, those shown first
    public List<Actor> find(String file)
    {
        return find(stage().getRoot(), file);
    }

    public List<Actor> find(Group in, String file)
    {
        return get(() -> {
            List<Actor> found = new ArrayList<>();
            find(in, file, found);
            // Shown ones first; the rest keep tree order
            found.sort((a, b) -> Boolean.compare(shown(b), shown(a)));
            return found;
        });
    }

    private static void find(Actor actor, String file, List<Actor> found)
    {
        Drawable drawable = actor instanceof ImageButton ? ((ImageButton) actor).getStyle().imageUp
                : actor instanceof Image ? ((Image) actor).getDrawable() : null;
        Texture texture = drawable instanceof TextureRegionDrawable ? ((TextureRegionDrawable) drawable).getRegion().getTexture()
                : drawable instanceof NinePatchDrawable ? ((NinePatchDrawable) drawable).getPatch().getTexture() : null;
        if (texture != null)
        {
            // Textures here come from files
            if (((FileTextureData) texture.getTextureData()).getFileHandle().name().equals(file))
            {
                found.add(actor);
                // A match's children are not searched
                return;
            }
        }
        if (actor instanceof Group)
        {
            for (Actor child : ((Group) actor).getChildren())
            {
                find(child, file, found);
            }
        }
    }

    //The table, overlay or button that holds the actor right on the stage
    public static Group top(Actor actor)
    {
        // Stops at the child of the stage's root
        while (actor.getParent().getParent() != null)
        {
            actor = actor.getParent();
        }
        return (Group) actor;
    }

    //On the stage, and it and all that hold it visible
    public static boolean shown(Actor actor)
    {
        // Off the stage counts as not shown
        if (actor.getStage() == null) return false;
        for (Actor a = actor; a != null; a = a.getParent())
        {
            if (!a.isVisible()) return false;
        }
        return true;
    }

    //The texts of the labels in the group, in order
    public List<String> texts(Group group)
    {
        return get(() -> {
            List<String> texts = new ArrayList<>();
            texts(group, texts);
            return texts;
        });
    }

    private static void texts(Actor actor, List<String> texts)
    {
        if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        if (actor instanceof Group)
        {
            for (Actor child : ((Group) actor).getChildren())
            {
                texts(child, texts);
            }
        }
    }
}
