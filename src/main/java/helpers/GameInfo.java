package helpers;

import com.badlogic.gdx.Gdx;

public class GameInfo
{
    public static boolean CanProcessClick=true;

    //Game width
    public static final int WIDTH=2048;

    //Game height
    public static final int HEIGHT=3640;

    //Moving Speed
    public static final int Speed=2500;

    //Current screen width
    public static final int w=Gdx.graphics.getWidth();

    //Current screen height
    public static final int h=Gdx.graphics.getHeight();

    //Scale for actors size
    public static final float scaleActors=(h/1200f)/2;

    //Scale for font size
    public static final float scaleFont=50f*h/1200f;


}
