/*
 * Full-screen backdrop actor; each texture load resets the size to the image's pixels, so both
 * methods stretch it back to GameInfo's screen size afterwards.
 */
package helpers;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class Background extends BaseActor
{
    public Background(float x, float y, Stage s)
    {
        super(x, y, s);
        loadTexture("background1.png");
        setSize(GameInfo.w, GameInfo.h);
    }

    //Shows the world's background over the whole screen
    public void UpdateTexture(String fileName)
    {
        loadTexture(fileName);
        setPosition(0, 0);
        setSize(GameInfo.w, GameInfo.h);
    }
}
