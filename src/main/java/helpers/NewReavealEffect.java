/*
 * Shows an image with a star particle effect centred on it; the effect starts at construction but
 * is drawn and advanced only while SetDrawing(true) is in force.
 */
package helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class NewReavealEffect extends Image
{
    private boolean doDraw=false;
    private ParticleEffect effect=new ParticleEffect();

    public NewReavealEffect()
    {
        super(new Texture("3.png"));
        effect.load(Gdx.files.internal("stars.p"), Gdx.files.internal(""));
        toFront();
        setZIndex(999);
        effect.start();
    }

    public void SetDrawing(boolean value)
    {
        doDraw=value;
    }
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        if (doDraw)
        {
            effect.draw(batch);
        }
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        if (doDraw)
        {
            // Re-centred every frame so the emitter follows the image as it moves; while drawing
            // is off, the effect neither moves nor advances.
            effect.setPosition(getWidth()/2+getX(), getHeight()/2+getY());
            effect.update(delta);
        }
    }
}
