/*
 * Places a coin image near the screen's top-left corner, inset by 1% of width and 5% of height.
 */
package helpers;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class CoinSpriteActor extends BaseActor
{
    public CoinSpriteActor(float x, float y, Stage s)
    {
        super(x, y, s);
        loadTexture("coin.png");
        setPosition(GameInfo.w/100, GameInfo.h-GameInfo.h/20);
    }
}
