/*
 * Models a collectible box as an Actor that owns a private Stage holding one BoxActor, which drops
 * on construction from just above the screen to a random or given resting point. The inner
 * BoxActor and CoinActor read the outer fields Level, x, positionForFallenBox and stage, so these
 * must be set before mainActor is created. Level picks the texture and indexes the shop item whose
 * Worth is printed on coins. A second click within 300 ms, or doInfinite, spawns a coin that rises
 * from the box and is then detached by a LoopRunnable. render advances and draws the private
 * stage, and dispose tears it down.
 */
package helpers;

import StaticItems.StaticItemsForShop;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Random;

import screens.GameScreen;

public class Boxes extends Actor implements ApplicationListener
{
    /**
     * Time in ms of the previous click; the starting value of -1 makes the first click always
     * count as a single click. CoinActor also reads it to decide whether to show half the worth.
     */
    private long lastClickTime = -1;
    public boolean isNotMoving = true;
    private BoxActor mainActor;
    /**
     * Texture index: 0 to 25 select unicornLvlN.png and -1 selects the gift box in BoxActor. It is
     * also used as an index into StaticItemsForShop.shopItems whenever a coin is made, so it must
     * be a valid index there.
     */
    public int Level;
    /**
     * Each box has its own stage, set to null once disposed.
     */
    public Stage stage;
    /**
     * Resting column and resting height of the box; BoxActor builds its start and end vectors and
     * its fall target from them.
     */
    public float x, positionForFallenBox;

    public Boxes()
    {
        Random rand = new Random();
        stage = new Stage();

        // Random column with a margin: with h = 1200 the scale is 0.5, so 768 * scale = 384 and
        // 256 * scale = 128, and on a 720-wide screen nextInt(336) + 128 gives x from 128 to 463.
        // nextInt throws if the screen width is not larger than 768 * scale.
        x = rand.nextInt(GameInfo.w - (int) (768 * GameInfo.scaleActors)) + 256 * GameInfo.scaleActors;
        // Resting height between about 20% and 50% of the screen, shifted up by one box: with h =
        // 1200 and scale 0.5 it is nextInt(600 - 384) + 240 + 128, that is 368 to 583.
        positionForFallenBox = rand.nextInt(5 * GameInfo.h / 10 - (int) (768 * GameInfo.scaleActors)) + 2 * GameInfo.h / 10 + 256 * GameInfo.scaleActors;
        // Built only after x and positionForFallenBox are set, because BoxActor reads them while
        // it is constructed; Level is still 0 here, so it gets unicornLvl0.png.
        mainActor = new BoxActor(0, 0, stage);
        mainActor.setZIndex(1);
        // Full size is applied after construction because BoxActor sets only half-size bounds; the
        // centred origin makes scale actions shrink the box around its middle.
        mainActor.setWidth(256 * GameInfo.scaleActors);
        mainActor.setHeight(256 * GameInfo.scaleActors);
        mainActor.setOrigin(mainActor.getWidth() / 2, mainActor.getHeight() / 2);
        stage.addActor(mainActor);
    }

    public Boxes(int lvl)
    {
        Random rand = new Random();
        stage = new Stage();

        x = rand.nextInt(GameInfo.w - (int) (768 * GameInfo.scaleActors)) + 256 * GameInfo.scaleActors;
        positionForFallenBox = rand.nextInt(5 * GameInfo.h / 10 - (int) (768 * GameInfo.scaleActors)) + 2 * GameInfo.h / 10 + 256 * GameInfo.scaleActors;
        // Level is assigned before BoxActor is built, because its constructor chooses the texture
        // from Level.
        Level = lvl;
        mainActor = new BoxActor(0, 0, stage);
        mainActor.setZIndex(1);
        mainActor.setWidth(256 * GameInfo.scaleActors);
        mainActor.setHeight(256 * GameInfo.scaleActors);
        mainActor.setOrigin(mainActor.getWidth() / 2, mainActor.getHeight() / 2);
        stage.addActor(mainActor);
    }

    /**
     * Uses the given resting point instead of random ones, then calls LoadLevel, which already
     * sets the texture, size and origin; the size calls after it repeat the same values.
     */
    public Boxes(int lvl, float x, float y)
    {
        stage = new Stage();
        Level = lvl;
        this.x = x;
        positionForFallenBox = y;
        mainActor = new BoxActor(0, 0, stage);
        LoadLevel();
        mainActor.setWidth(256 * GameInfo.scaleActors);
        mainActor.setHeight(256 * GameInfo.scaleActors);
        mainActor.setOrigin(mainActor.getWidth() / 2, mainActor.getHeight() / 2);

        mainActor.setZIndex(1);
        stage.addActor(mainActor);
    }


    /**
     * Spawns a coin with no click; as with clicks, the coin shows half the worth if it is created
     * within 300 ms of the last click.
     */
    public void doInfinite()
    {
        mainActor.AddCoin();
    }

    public Actor GetBoxActor()
    {
        // Re-applies z-index 1 every time the actor is handed out.
        mainActor.setZIndex(1);
        return mainActor;
    }

    //A second click within 300 ms spawns a coin
    public void ProcessInput()
    {
        // lastClickTime is updated after AddCoin, so the new CoinActor still sees the previous
        // click time and labels itself with half the worth. Each coin-spawning click also becomes
        // the new reference, so three clicks 200 ms apart give two coins.
        if (System.currentTimeMillis() - lastClickTime < 300)
        {
            mainActor.AddCoin();
            lastClickTime = System.currentTimeMillis();
        }
        else
        {
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Detaches the given coin from the box's children; the box itself stays.
     */
    public void RemoveBoxActor(CoinActor coinActor)
    {
        mainActor.removeActor(coinActor);
    }

    /**
     * moveBy is relative: the box shifts by the arguments minus half its scaled size, so with
     * scale 0.5 MoveBox(100, 50) moves it by (36, -14).
     */
    public void MoveBox(float x, float y)
    {
        mainActor.UpdatePosition(x - 256 * GameInfo.scaleActors / 2, y - 256 * GameInfo.scaleActors / 2);
    }

    /**
     * The move and the shrink to zero run one after the other, so the whole effect takes twice the
     * duration.
     */
    public void Dissapear(float x, float y, float duration)
    {
        mainActor.DissapearAction(x, y, duration);

    }

    /**
     * Animates to (x, y) using the duration of the initial fall, not a duration worked out from
     * the current distance to the target.
     */
    public void MoveBoxIntoBounds(float x, float y)
    {
        mainActor.UpdatePositionIfOutOfBounds(x, y);
    }

    /**
     * A new Rectangle is built on each call from the current position and size.
     */
    public Rectangle getActorBounds()
    {
        return mainActor.GetBounds();
    }

    /**
     * Handles only the 0 to 1 step: it swaps the texture and size and returns true. For every
     * other level it leaves Level unchanged and returns false.
     */
    public boolean IncreaseLevel()
    {
        if (Level == 0)
        {
            mainActor.loadTexture("unicornLvl1.png");
            Level++;
            mainActor.setWidth(256 * GameInfo.scaleActors);
            mainActor.setHeight(256 * GameInfo.scaleActors);
            mainActor.setOrigin(mainActor.getWidth() / 2, mainActor.getHeight() / 2);
            return true;
        }
        return false;
    }

    /**
     * Picks the texture for the current Level from 0 to 25; any other value keeps the existing
     * texture. Size and origin are reset in every case, so every level is drawn at the same size,
     * and the result is always false.
     */
    public boolean LoadLevel()
    {
        switch (Level)
        {
            case 0:
                mainActor.loadTexture("unicornLvl0.png");
            break;
            case 1:
                mainActor.loadTexture("unicornLvl1.png");
            break;
            case 2:
                mainActor.loadTexture("unicornLvl2.png");
                break;
            case 3:
                mainActor.loadTexture("unicornLvl3.png");
                break;
            case 4:
                mainActor.loadTexture("unicornLvl4.png");
                break;
            case 5:
                mainActor.loadTexture("unicornLvl5.png");
                break;
            case 6:
                mainActor.loadTexture("unicornLvl6.png");
                break;
            case 7:
                mainActor.loadTexture("unicornLvl7.png");
                break;
            case 8:
                mainActor.loadTexture("unicornLvl8.png");
                break;
            case 9:
                mainActor.loadTexture("unicornLvl9.png");
                break;
            case 10:
                mainActor.loadTexture("unicornLvl10.png");
                break;
            case 11:
                mainActor.loadTexture("unicornLvl11.png");
                break;
            case 12:
                mainActor.loadTexture("unicornLvl12.png");
                break;
            case 13:
                mainActor.loadTexture("unicornLvl13.png");
                break;
            case 14:
                mainActor.loadTexture("unicornLvl14.png");
                break;
            case 15:
                mainActor.loadTexture("unicornLvl15.png");
                break;
            case 16:
                mainActor.loadTexture("unicornLvl16.png");
                break;
            case 17:
                mainActor.loadTexture("unicornLvl17.png");
                break;
            case 18:
                mainActor.loadTexture("unicornLvl18.png");
                break;
            case 19:
                mainActor.loadTexture("unicornLvl19.png");
                break;
            case 20:
                mainActor.loadTexture("unicornLvl20.png");
                break;
            case 21:
                mainActor.loadTexture("unicornLvl21.png");
                break;
            case 22:
                mainActor.loadTexture("unicornLvl22.png");
                break;
            case 23:
                mainActor.loadTexture("unicornLvl23.png");
                break;
            case 24:
                mainActor.loadTexture("unicornLvl24.png");
                break;
            case 25:
                mainActor.loadTexture("unicornLvl25.png");
                break;
        }
        mainActor.setWidth(256 * GameInfo.scaleActors);
        mainActor.setHeight(256 * GameInfo.scaleActors);
        mainActor.setOrigin(mainActor.getWidth() / 2, mainActor.getHeight() / 2);
        return false;
    }

    /**
     * Increments Level unconditionally, then loads the texture for new levels 2 through 25.
     * Reaching 1 or going past 25 changes Level without a new texture, and the result is always
     * false.
     */
    public boolean IncreaseIfLevelIsBiggerThenZero()
    {
        Level++;
        if(Level==2){
            mainActor.loadTexture("unicornLvl2.png");
        }
        else if(Level==3)
        {
            mainActor.loadTexture("unicornLvl3.png");
        }
        else if(Level==4)
        {
            mainActor.loadTexture("unicornLvl4.png");
        }
        else if(Level==5)
        {
            mainActor.loadTexture("unicornLvl5.png");
        }
        else if(Level==6)
        {
            mainActor.loadTexture("unicornLvl6.png");
        }
        else if(Level==7)
        {
            mainActor.loadTexture("unicornLvl7.png");
        }
        else if(Level==8)
        {
            mainActor.loadTexture("unicornLvl8.png");
        }
        else if(Level==9)
        {
            mainActor.loadTexture("unicornLvl9.png");
        }
        else if(Level==10)
        {
            mainActor.loadTexture("unicornLvl10.png");
        }
        else if(Level==11)
        {
            mainActor.loadTexture("unicornLvl11.png");
        }
        else if(Level==12)
        {
            mainActor.loadTexture("unicornLvl12.png");
        }
        else if(Level==13)
        {
            mainActor.loadTexture("unicornLvl13.png");
        }
        else if(Level==14)
        {
            mainActor.loadTexture("unicornLvl14.png");
        }
        else if(Level==15)
        {
            mainActor.loadTexture("unicornLvl15.png");
        }
        else if(Level==16)
        {
            mainActor.loadTexture("unicornLvl16.png");
        }
        else if(Level==17)
        {
            mainActor.loadTexture("unicornLvl17.png");
        }
        else if(Level==18)
        {
            mainActor.loadTexture("unicornLvl18.png");
        }
        else if(Level==19)
        {
            mainActor.loadTexture("unicornLvl19.png");
        }
        else if(Level==20)
        {
            mainActor.loadTexture("unicornLvl20.png");
        }
        else if(Level==21)
        {
            mainActor.loadTexture("unicornLvl21.png");
        }
        else if(Level==22)
        {
            mainActor.loadTexture("unicornLvl22.png");
        }
        else if(Level==23)
        {
            mainActor.loadTexture("unicornLvl23.png");
        }
        else if(Level==24)
        {
            mainActor.loadTexture("unicornLvl24.png");
        }
        else if(Level==25)
        {
            mainActor.loadTexture("unicornLvl25.png");
        }

        // Level is 0 after the increment only when it started at -1; in that case size and origin
        // are left alone.
        if (Level != 0)
        {


            mainActor.setWidth(256 * GameInfo.scaleActors);
            mainActor.setHeight(256 * GameInfo.scaleActors);
            mainActor.setOrigin(mainActor.getWidth() / 2, mainActor.getHeight() / 2);
        }
        return false;
    }

    @Override
    public void create()
    {
    }

    @Override
    public void resize(int width, int height)
    {

    }

    /**
     * Acts the private stage by the frame time before drawing, so the box's fall and coin actions
     * advance only while this is called.
     */
    @Override
    public void render()
    {
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

    }


    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void dispose()
    {
        // Clears the box's pending actions and removes it from its parent before the stage goes.
        mainActor.dispose();
        //A box that left for another world is disposed again when the world is switched
        if (stage != null)
        {
            stage.dispose();
            stage = null;
        }
    }

    /**
     * The drawn box: its texture follows the outer Level, it starts its fall on construction, and
     * coins with their labels are added to it as children.
     */
    public class BoxActor extends BaseActor
    {
        /**
         * startVector lies 100 units above the top of the screen at column x, and endVector is the
         * resting point; distanceBetween times moves from these two.
         */
        private Vector2 startVector = new Vector2(x, GameInfo.h + 100);
        private Vector2 endVector = new Vector2(x, positionForFallenBox);

        public BoxActor(float x, float y, Stage s)
        {
            super(x, y, stage);
            // Level -1 shows a gift box and 0 to 25 a unicorn texture; other values load nothing
            // here.
            if (Level==-1)
            {
                loadTexture("giftbox.png");
            }
            if (Level==0)
            {
                loadTexture("unicornLvl0.png");
            }
            if (Level == 1)
            {
                loadTexture("unicornLvl1.png");
            }
            if(Level==2)
                loadTexture("unicornLvl2.png");

            if(Level==3)
                loadTexture("unicornLvl3.png");

            if(Level==4)
                loadTexture("unicornLvl4.png");

            if(Level==5)
                loadTexture("unicornLvl5.png");

            if(Level==6)
                loadTexture("unicornLvl6.png");

            if(Level==7)
                loadTexture("unicornLvl7.png");

            if(Level==8)
                loadTexture("unicornLvl8.png");

            if(Level==9)
                loadTexture("unicornLvl9.png");

            if(Level==10)
            loadTexture("unicornLvl10.png");

            if(Level==11)
                loadTexture("unicornLvl11.png");

            if(Level==12)
                loadTexture("unicornLvl12.png");

            if(Level==13)
                loadTexture("unicornLvl13.png");

            if(Level==14)
                loadTexture("unicornLvl14.png");

            if(Level==15)
                loadTexture("unicornLvl15.png");

            if(Level==16)
                loadTexture("unicornLvl16.png");

            if(Level==17)
                loadTexture("unicornLvl17.png");

            if(Level==18)
                loadTexture("unicornLvl18.png");

            if(Level==19)
                loadTexture("unicornLvl19.png");

            if(Level==20)
                loadTexture("unicornLvl20.png");

            if(Level==21)
                loadTexture("unicornLvl21.png");

            if(Level==22)
                loadTexture("unicornLvl22.png");

            if(Level==23)
                loadTexture("unicornLvl23.png");

            if(Level==24)
                loadTexture("unicornLvl24.png");

            if(Level==25)
                loadTexture("unicornLvl25.png");

            // Half-size bounds; the Boxes constructors later overwrite width, height and origin
            // with the full size and its centre.
            setBounds(getX(), getY(), (int) (256 * GameInfo.scaleActors / 2), (int) (256 * GameInfo.scaleActors / 2));
            // Starts above the screen, so FallBox visibly drops it into place.
            setPosition(startVector.x, startVector.y);

            setOrigin(256 / 2, 256 / 2);
            FallBox();
        }

        /**
         * The coin starts at two thirds of the box width at its bottom edge, in box-local
         * coordinates, since LoopRunnable makes it a child of this box; StartLoopAnimation then
         * sets it rising.
         */
        public void AddCoin()
        {
            CoinActor coinActor = new CoinActor(2 * mainActor.getWidth() / 3, 0, stage);
            coinActor.StartLoopAnimation(new LoopRunnable(coinActor, this));

        }

        @Override
        public Animation<TextureRegion> loadTexture(String fileName)
        {
            return super.loadTexture(fileName);
        }

        public Rectangle GetBounds()
        {
            return new Rectangle(getX(), getY(), getWidth(), getHeight());
        }

        public void UpdatePosition(float x, float y)
        {
            moveBy(x, y);
        }

        public void DissapearAction(float x, float y, float duration)
        {
            SequenceAction sq = new SequenceAction();
            sq.addAction(Actions.moveTo(x, y, duration));
            sq.addAction(Actions.scaleTo(0, 0, duration));
            addAction(sq);
        }


        public void UpdatePositionIfOutOfBounds(float x, float y)
        {
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setPosition(x, y);
            moveToAction.setDuration((float) distanceBetween());
            addAction(moveToAction);
        }

        public void dispose()
        {
            clearActions();
            remove();
        }

        /**
         * Squeezes the box to 80% in 0.3 s and back in 0.1 s; the trailing 5 s delay keeps this
         * sequence in the action list that long, and each coin queues another one alongside any
         * still running.
         */
        public void DoBlinkAction()
        {
            SequenceAction sq = new SequenceAction();
            sq.addAction(Actions.scaleTo(0.8f, 0.8f, 0.3f));
            sq.addAction(Actions.scaleTo(1f, 1f, 0.1f));
            sq.addAction(Actions.delay(5));

            addAction(sq);
        }

        /**
         * Moves to the resting point over the time given by distanceBetween.
         */
        public void FallBox()
        {
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setPosition(x, positionForFallenBox);
            moveToAction.setDuration((float) distanceBetween());

            addAction(moveToAction);
        }

        /**
         * Straight-line distance from start to end divided by GameInfo.Speed, used as seconds:
         * with h = 1200 and a resting y of 600 the distance is 700, so the move takes 0.28 s.
         */
        public double distanceBetween()
        {
            return Math.sqrt(Math.pow(endVector.x - startVector.x, 2) + Math.pow(endVector.y - startVector.y, 2)) / GameInfo.Speed;
        }

    }


    /**
     * Coin icon labelled with the shop Worth for the current Level; it rises from the box and is
     * then removed by its LoopRunnable.
     */
    public class CoinActor extends BaseActor
    {
        LoopRunnable finishingAction;
        Label label;
        Label.LabelStyle labelStyle;


        public CoinActor(float x, float y, Stage s)
        {
            super(x, y, stage);
            setPosition(getX(), getY());
            loadTexture("coin.png");

            labelStyle = new Label.LabelStyle();
            labelStyle.font = GameScreen.myGlobanFont;
            labelStyle.fontColor = Color.WHITE;

            // The label starts as the level number and is replaced when one of the ranges below
            // matches. Worth under 1000 prints as an integer; larger values are truncated by
            // integer division and suffixed with K, M or B, so 2500 prints 2K.
            label = new Label(Level + "", labelStyle);
            if(StaticItemsForShop.shopItems[  Level].Worth < 1000)
                label.setText(( (int)StaticItemsForShop.shopItems[Level].Worth)+"");
            else if(StaticItemsForShop.shopItems[Level].Worth >=1000&& StaticItemsForShop.shopItems[Level].Worth <1000000)
            {
                label.setText((int)StaticItemsForShop.shopItems[Level].Worth/1000+"K");
            }
            else if(StaticItemsForShop.shopItems[Level].Worth >=1000000&& StaticItemsForShop.shopItems[Level].Worth <1000000000)
            {
                label.setText((int)StaticItemsForShop.shopItems[Level].Worth/1000000+"M");
            }
            else if(StaticItemsForShop.shopItems[Level].Worth >=1000000000)
            {
                label.setText((int)StaticItemsForShop.shopItems[Level].Worth/1000000000+"B");
            }

            // Within 300 ms of the last click the text is replaced by half the Worth in the same
            // format, so a Worth of 2500 becomes 1250 and shows 1K.
            if (System.currentTimeMillis() - lastClickTime < 300)
            {
                if( StaticItemsForShop.shopItems[Level].Worth/2 <1000 )
                    label.setText(((int)StaticItemsForShop.shopItems[Level].Worth/2) + "");
                else if(StaticItemsForShop.shopItems[Level].Worth /2>=1000 &&StaticItemsForShop.shopItems[Level].Worth /2<1000000)
                    label.setText((int)(StaticItemsForShop.shopItems[Level].Worth/2)/1000+"K");

                else if(StaticItemsForShop.shopItems[Level].Worth /2>=1000000 &&StaticItemsForShop.shopItems[Level].Worth /2<1000000000)
                    label.setText((int)(StaticItemsForShop.shopItems[Level].Worth/2)/1000000+"M");
                else if(StaticItemsForShop.shopItems[Level].Worth /2>=1000000000 )
                    label.setText((int)(StaticItemsForShop.shopItems[Level].Worth/2)/1000000000+"B");
            }


            // The icon gets a fixed scaled size of 64 units, and the label is placed just right of
            // it at half font scale.
            setWidth(64 * GameInfo.scaleActors);
            setHeight(64 * GameInfo.scaleActors);
            label.setPosition(getWidth(), 0);
            label.setFontScale(0.5f);
        }


        /**
         * The runnable is stored first because the animation's final run step uses it.
         */
        public void StartLoopAnimation(LoopRunnable runnable)
        {
            finishingAction = runnable;
            AnimationCoin();

        }

        public void AnimationCoin()
        {
            // Each coin also makes the box pulse.
            mainActor.DoBlinkAction();

            SequenceAction sq1 = new SequenceAction();
            ParallelAction pA = new ParallelAction();
            // Over half a second the coin rises from its start to 100 units above its own height,
            // in box-local coordinates, while fading in; finishingAction then runs once.
            pA.addAction(Actions.moveTo(2 * mainActor.getWidth() / 3, getHeight() + 100, 0.5f));
            pA.addAction(Actions.fadeIn(0.5f));
            sq1.addAction(pA);
            sq1.addAction(Actions.run(finishingAction));
            addAction(sq1);

        }

        /**
         * Detaches the label and the coin from their parents and drops the runnable reference.
         */
        public void disposeCoin()
        {
            label.remove();
            finishingAction = null;
            remove();
        }
    }
}
