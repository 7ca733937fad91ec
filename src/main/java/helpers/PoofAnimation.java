/*
 * A short "poof" effect actor that loads one texture, grows and fades in, then shrinks and fades
 * out, and removes itself from its stage once the 0.4 second animation ends.
 */
package helpers;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Timer;

public class PoofAnimation extends BaseActor {

    public PoofAnimation(float x, float y, Stage s) {
        super(x, y, s);

        loadTexture("3.png");
        setWidth(256 * GameInfo.scaleActors);
        setHeight(256 * GameInfo.scaleActors);
        setPosition(x, y);
        // Starting near transparent lets the following fadeIn ramp alpha from 0.1 up to fully
        // opaque.
        setOpacity(0.1f);
        // The origin sits at the centre of the scaled square, so the scaling below grows and
        // shrinks around the middle instead of the bottom-left corner.
        setOrigin(256 * GameInfo.scaleActors / 2, 256 * GameInfo.scaleActors / 2);

        SequenceAction sequence = new SequenceAction();
        ParallelAction parallelAction1 = new ParallelAction();
        ParallelAction parallelAction2 = new ParallelAction();

        parallelAction1.addAction(Actions.scaleTo(2, 2, 0.2f));
        parallelAction1.addAction(Actions.fadeIn(0.2f));

        parallelAction2.addAction(Actions.scaleTo(1, 1, 0.2f));
        parallelAction2.addAction(Actions.fadeOut(0.2f));

        // Both phases run back to back, 0.2 s each, for 0.4 s in all, which matches the removal
        // delay scheduled below.
        sequence.addAction(parallelAction1);
        sequence.addAction(parallelAction2);

        addAction(sequence);

        // Remove the actor once both animation phases have finished
        Timer.instance().scheduleTask(new Timer.Task(){
            public void run() {
                // clear() drops any actions and listeners still attached before remove() detaches
                // the actor from the stage.
                clear();
                remove();
            }
        }, 0.4f);
    }


}
