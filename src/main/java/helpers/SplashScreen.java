/*
 * A splash screen that stretches one image across the screen for about three seconds, then hands
 * control to the game screen. The game object, ad handler and ad service passed in are held only
 * to build that GameScreen. Resources are created in show() and released in dispose(), which
 * hide() calls when the screen is switched away.
 */
package helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Timer;
import com.example.dusan.unicorn.AdHandler;
import com.example.dusan.unicorn.AdService;
import com.example.dusan.unicorn.Unicorns;

import screens.GameScreen;

public class SplashScreen implements Screen  {

    private SpriteBatch spriteBatch;
    private OrthographicCamera cam;
    private Sprite sprite;
    private Stage stage;
    private RunnableAction playWooshAction;
    private GameScreen gameScreen;
    private Unicorns unicorns;
    private AdHandler handler;
    private AdService adService;


    /**
     * Only stores references; drawing resources wait for show() so they are created when the
     * screen becomes active.
     */
    public SplashScreen(Unicorns u, AdHandler h, AdService a){
        unicorns = u;
        handler = h;
        adService = a;
    }

    @Override
    public void show() {

        spriteBatch = new SpriteBatch();
        cam = new OrthographicCamera(720, 960);


        // This screen owns the texture and frees it in dispose() through the sprite.
        sprite = new Sprite(new Texture("splash.png"));

        // Switch to the game screen after the splash delay
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                // setScreen() calls hide() on this screen, which disposes its batch and texture.
                unicorns.setScreen(new GameScreen(unicorns, handler, adService));
            }
        }, 3.0f, 4.0f, 0);
    }




    @Override
    public void render(float delta) {

            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            spriteBatch.begin();
            // The image is stretched to GameInfo.w by GameInfo.h from the origin, whatever its own
            // size.
            spriteBatch.draw(sprite, 0, 0, GameInfo.w, GameInfo.h);
            spriteBatch.end();
    }




    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {}

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void resume() {}

    @Override
    public void dispose() {
        // Because show() creates a new batch and texture each time, the screen can be shown again
        // after this disposal.
        spriteBatch.dispose();
        sprite.getTexture().dispose();
    }

}
