/*
 * Scene actor that adds itself to a stage and draws one texture beneath its children, with
 * textures cached by file name across all instances.
 */
package helpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;

public class BaseActor extends Group
{
    //Textures are shared, each file is loaded once
    private static HashMap<String, Texture> textures = new HashMap<>();
    /**
     * Single-frame animation from the latest loadTexture; null until then.
     */
    private Animation<TextureRegion> animation;

    public BaseActor(float x, float y, Stage s)
    {
        setPosition(x, y);
        s.addActor(this);
    }

    public Animation<TextureRegion> loadTexture(String fileName)
    {
        Texture texture = textures.get(fileName);
        if (texture == null)
        {
            texture = new Texture(fileName);
            textures.put(fileName, texture);
        }
        // One region with frame duration 1, so getKeyFrame(0) in draw always yields the whole
        // texture.
        animation = new Animation<TextureRegion>(1, new TextureRegion(texture));
        setSize(texture.getWidth(), texture.getHeight());
        return animation;
    }

    public void setOpacity(float opacity)
    {
        getColor().a = opacity;
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        if (animation != null)
        {
            Color c = getColor();
            // Multiplying by parentAlpha lets a fading parent group fade this actor too;
            // setOpacity's value lands in c.a.
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            batch.draw(animation.getKeyFrame(0), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
        // Children are drawn after the texture, so they appear on top of it.
        super.draw(batch, parentAlpha);
    }
}
