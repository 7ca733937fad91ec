/*
 * Runs the main screen of an idle merge game on a libGDX scene2d stage. Boxes drop on a repeating
 * timer, a tap opens them, and dragging one box onto another of the same level merges them into
 * the next level. On every pulse, each box above level zero adds its item's Worth to coinCounter.
 * A horizontally scrolling shop sells a shorter drop interval, a longer offline bank and extra
 * boxes. Three stage buttons switch between level bands 0–8, 9–17 and 18–26, saving the shown band
 * through GameScreenContract before loading the next. Preferences hold money, upgrades, max level
 * and exit time, and show(), pause(), resume() and hide() turn the exit time into offline
 * earnings.
 */
package screens;

import StaticItems.ShopItem;
import StaticItems.StaticItemsForShop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.example.dusan.unicorn.AdHandler;
import com.example.dusan.unicorn.AdService;
import com.example.dusan.unicorn.Unicorns;
import com.example.dusan.unicorn.database.GameScreenContract;
import com.example.dusan.unicorn.database.GameShopeContract;

import helpers.Background;
import helpers.Boxes;
import helpers.GameInfo;
import helpers.NewReavealEffect;
import helpers.PoofAnimation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * All actors are drawn into the separate stage field, and show() makes that field the input
 * processor, so every listener here attaches to its actors. Unqualified getWidth()/getHeight()
 * calls in this class, including those inside anonymous listeners that lack such methods, resolve
 * to this inherited Stage's own size.
 */
public class GameScreen extends Stage implements Screen, InputProcessor {
    /**
     * The textures of these sprites are released in dispose(). headerBgr's height also sets the
     * vertical position of the stage buttons, the music buttons and the gift widget.
     */
    private Sprite collectpic;
    private Sprite doublePicture;
    private Sprite shopBgr;
    private Sprite headerBgr;


    private FreeTypeFontGenerator generator;
    private FreeTypeFontGenerator.FreeTypeFontParameter parameter;


    private BitmapFont myFont;
    private BitmapFont myFontForShop;

    /**
     * createScore() generates this font, and GetMyFont() returns it. Both label styles point at
     * it, so every label in the class draws with this single font object.
     */
    public static BitmapFont myGlobanFont;
    public static BitmapFont globalFont;


    /**
     * Holds the sum of Worth over all boxes for one pulse, not for one second.
     * convertProducePerSecond() divides it by boxPulseInterval for display, and calculateProduce()
     * rebuilds it from zero.
     */
    private float coinsPerSecond;
    /**
     * Coins credited for time away. For each box it is secondsAway / boxPulseInterval × Worth,
     * truncated to int, summed by ReadFromDataBase() or resume(). At zero, show() skips the
     * welcome popup and DrawPopup() hides the double button.
     */
    private float earnedMoneyWhenOff;

    /**
     * The current balance. The constructor and resume() restore it from the "Money" preference;
     * pause(), hide() and both rewarded-ad callbacks write it back. convertGlobalMoney() turns it
     * into header text.
     */
    public float coinCounter = 0;

    //Labels to reference
    private Label label;
    /**
     * Shop labels for the drop interval, the pulse interval and the bank's offline cap.
     * preferences() creates them before shopButtonForBoxes() lays them out, because the shop reads
     * them while it is built.
     */
    private Label secondsForDropBox;
    private Label secondsForCoinBox;
    private Label hoursForBank;
    /**
     * Price label of the bank upgrade. convertCostForBank() fills it, so preferences() must create
     * it before that call.
     */
    private Label costForBank;

    private Image coinHeader;
    private Image whosNextImage;

    private ImageButton infobutt;
    private ImageButton doubleMoneyVideo;

    /**
     * Price labels that the convert* methods write into. They must exist before those methods
     * first run, which is why preferences() creates them ahead of the formatting calls.
     */
    private Label coastForDropBox;
    private Label coastForCoinBox;
    private Label whosNextLabel;

    private NinePatchDrawable ninePatchDrawable;
    /**
     * The shop scroller. Its height, plus the banner height, is the lowest point where touchUp
     * lets a dragged box rest.
     */
    public ScrollPane scrollPane;


    /**
     * timerWhenGameExit is the epoch-millisecond exit time from the "Time" preference. secondsAway
     * is the time since then, capped at hoursMaxForBank × 3600; for example, 7200 s away with a 1
     * h bank gives 3600.
     */
    private long timerWhenGameExit;
    private float secondsAway;

    private ScrollPane scrollPaneForChildTable;

    private NinePatchDrawable collectNinePic;
    private NinePatchDrawable doubleNinePic;
    private Label gainedCoinsPerSecond;


    //implementiranje brzog dupliog klika
    public long lastClickTime = 0;

    public Table table;
    /**
     * scrollableTable is the full-screen container for the shop scroller, hidden until the player
     * is past the welcome popup. parentTableForAlbum is the full-screen album overlay, shown only
     * by the what's-next button.
     */
    private Table scrollableTable = new Table();
    private Table parentTableForAlbum = new Table();
    public Table tableForbackgroundAlbum;
    private Table backgroundTableAlbum;


    private Table childTableForAlbum;


    public Table headerTable;
    public Table whosNextTable;
    private Table helperTable;
    /**
     * Indexed by shop item level. shopButtonForBoxes() sizes it to the item table, and
     * CreateTableCells() and addingCellsToShopDynamic() fill slots from 1 upward.
     */
    private Table[] tablesForShopCells;


    private NinePatchDrawable bgrForShop;

    /**
     * These are built during field initialisation, so constructing GameScreen needs the libGDX
     * graphics context. backgroundForAll and backgroundForAlbum share one sprite but keep separate
     * minimum sizes, which show() and the overlays set independently.
     */
    private Sprite spriteForAll = new Sprite(new Texture("popup.png"));
    private NinePatchDrawable backgroundForAll = new NinePatchDrawable(new NinePatch(spriteForAll));
    private NinePatchDrawable backgroundForAlbum = new NinePatchDrawable(new NinePatch(spriteForAll));
    private Sprite spriteOverlayTable = new Sprite(new Texture("bgrForShopT.png"));
    private NinePatchDrawable backgroundOverlayTable = new NinePatchDrawable(new NinePatch(spriteOverlayTable));
    private Label labelForFirstCell;
    /**
     * Equals 1 while no info or double-money overlay is open. Each opener checks for 1 and sets 0,
     * so repeated taps cannot stack overlays, and the overlay's close or reward path sets it back
     * to 1.
     */
    public int VISIBLE = 1;

    private Label.LabelStyle labelStyle;
    private Label.LabelStyle labelStyleForWhosNext;

    private ImageButton xbuttonForInfo1;

    /**
     * Stays 0 until a box is opened to a level above maxLevel, and is stored as "First". While it
     * is 0, the startup pulse and drop tasks run without waiting for the welcome popup, and show()
     * skips that popup.
     */
    private int firstEntry = 0;
    /**
     * The shown band: 1 for levels 0–8, 2 for 9–17, 3 for 18–26. Purchases and merges compare a
     * level with currentStage × 9 to decide whether a box stays on screen or moves to the next
     * stage.
     */
    private int currentStage = 1;

    /**
     * timeForBox marks when stage 1 was left. When the player returns, time becomes the number of
     * whole drop intervals since then, and that many catch-up boxes are dropped.
     */
    private long time = 0;
    private long timeForBox;

    //revell effect
    private NewReavealEffect newReavealEffect;
    private ImageButton xbuttonForAlbum;
    private Label labelForDoubleMoney;
    private ImageButton xButtonVideo;

    /**
     * Stage position of the box at touchDown. touchUp puts a box that ends outside the play area
     * back at this point.
     */
    private float pocetnoX;
    private float pocetnoY;

    //Timers
    private Timer.Task timerForPulse;
    /**
     * These keep the drop task and the one-second gift countdown, alongside timerForPulse, so
     * upgrades, pause() and resume() can cancel a task before scheduling its replacement.
     */
    private Timer.Task timerForDrop;
    private Timer.Task timerForGift;

    private Unicorns game;

    AdHandler adHandler;
    AdService adService;

    /**
     * Counts gift boxes earned while stage 2 or 3 was shown. The stage-1 button drops that many
     * boxes and then resets it to zero.
     */
    private int randomBoxesCnt = 0;

    private RunnableAction playWooshAction;


    Array<ParticleEffectPool.PooledEffect> pooledEffects = new Array<ParticleEffectPool.PooledEffect>();
    ParticleEffectPool bombEffectPool;

    //Playing sound effect
    private Music sound;

    private PoofAnimation poofAnimation;


    /**
     * render() clears the screen with this colour. show() starts it at (1, 1, 0.5), and each stage
     * button sets its own triple.
     */
    private float red;
    private float green;
    private float blue;

    /**
     * Marker image that slides to the active stage button.
     */
    private Image stagePointer;

    /**
     * The scene that every actor in this class is added to. show() installs it as the input
     * processor.
     */
    private Stage stage;
    /**
     * The shown stage's boxes, including opened gift boxes. Pulses, merge scans, produce totals
     * and SavePositions all work from this list.
     */
    private ArrayList<Boxes> boxes;
    /**
     * These hold the boxes of the two stages not shown, reloaded from all-level data on each
     * switch. On stage 1 they hold levels 9–17 and 18–26; on stage 2, 0–8 and 18–26; on stage 3,
     * 0–8 and 9–17. Every pulse adds their Worth, so hidden stages keep earning.
     */
    private ArrayList<Boxes> boxesOtherStage1;
    private ArrayList<Boxes> boxesOtherStage2;
    private ArrayList<ShopItem> shopItem;
    /**
     * Unopened gift boxes at level -1. A tap moves a gift box out of this list and into boxes.
     */
    private ArrayList<Boxes> giftBoxesArray;

    /**
     * isVideoWatching is true from a double-money press until the ad callback runs.
     * isInterstitialShown turns true once the player is past the startup popup, and it makes
     * pause() reschedule the timers.
     */
    private boolean isVideoWatching;
    private boolean isInterstitialShown;
    private Background background;

    private Preferences prefs;

    /**
     * gsc stores box positions per stage. gameShopeContract loads and saves the shop prices.
     */
    private GameScreenContract gsc = new GameScreenContract();
    private GameShopeContract gameShopeContract = new GameShopeContract();


    /**
     * boxCnt counts unopened boxes (level 0 and gift boxes), and boxOnGroundCnt counts opened ones
     * on the shown stage. Drops stop once either count passes 19, and shop purchases need the
     * matching count below 19. A stage switch resets both to zero before ReadFromDataBase()
     * recounts.
     */
    private int boxCnt = 0;
    private int maxLevel = 0;
    private int boxOnGroundCnt = 0;




    /**
     * Drop and pulse intervals in seconds. The copy fields hold upgraded values restored from
     * preferences; the working fields receive them and are read whenever a timer is scheduled.
     */
    private float boxCountDownInterval = 10;
    private float copyBoxCountDownInterval = 10;
    private float boxPulseInterval = 3;
    private float copyBoxPulseInterval = 3;

    /**
     * Starting upgrade prices, replaced by stored values in preferences(). Each purchase sets
     * price = 2 × price + 15 %, so 5000 becomes 10750 and then 23112.5.
     */
    private float costForSecondsForCoinBox = 5000;
    private float costForSecondsForDropBox = 5000;

    private float costForBankUpgrade = 20000;


    /**
     * Offline earning cap in hours. It runs from 1 to 5 in steps of 0.5.
     */
    private float hoursMaxForBank = 1;


    private Random random;

    /**
     * Counts the five starter boxes. It is stored, so a later start that reads 5 skips the starter
     * drop.
     */
    private int boxFirstEntry = 0;

    private Boxes firstEntryBox;

    /**
     * Counts gift cycles that pass while the double-money button is hidden. At 3, the button shows
     * again and the count restarts.
     */
    private  int videoRefreshCounter = 0;
    /**
     * touchDown sets _hasFocus, and it is cleared once a box opens or a gesture ends. touchDragged
     * sets _boxMoved, which makes touchUp look for a merge. canPlay decides whether boxFalling()
     * attaches a touch listener to a new box.
     */
    private boolean _boxMoved = false;
    private boolean _hasFocus = false;
    private boolean canPlay = false;



    private Table wrapperTable;


    private ImageButton musicOn;
    private ImageButton musicOff;


    private float yDestination;
    private float xDestination;


    /**
     * Equals 0 while stage 1 is shown. The first hop to stage 2 or 3 records timeForBox and sets
     * it to 1, so moving between 2 and 3 keeps the original leave time.
     */
    private int stageSwitcher = 0;

    private ImageButton stageLv1;
    private ImageButton stageLv2;
    private ImageButton stageLv3;



    /**
     * Seconds until the next gift box. The gift task decrements it once per second and resets it
     * to 60.
     */
    private int secondsToGiftBox = 60;
    private Label secondsToGift;
    private ImageButton giftBox;


    /**
     * Read from the "music" preference in musicOnOff() and written back in pause().
     */
    private boolean isMusicOn = true;


    private ImageButton stageImageButton;








    /**
     * Builds the inner stage, the box lists and the background, loads the balance, and creates
     * fonts and label styles through createScore(). That call must happen here, because every
     * label built later uses labelStyle. UI building and input wiring wait for show().
     */
    public GameScreen(Unicorns game, AdHandler handler, AdService adService)
    {

        this.game = game;
        this.adService = adService;
        stage = new Stage();
        boxes = new ArrayList<Boxes>();
        boxesOtherStage1 = new ArrayList<>();
        boxesOtherStage2 = new ArrayList<>();
        shopItem = new ArrayList<ShopItem>();
        giftBoxesArray = new ArrayList<>();
        isVideoWatching = false;
        isInterstitialShown = false;
        background = new Background(0, 0, stage);
        // The background scales and rotates around the screen centre.
        background.setOrigin(GameInfo.w/2, GameInfo.h/2);
        adHandler = handler;
        prefs = Gdx.app.getPreferences("My preferences");
        // The balance defaults to 0 on a first run.
        coinCounter = prefs.getFloat("Money", 0);
        prefs.flush();
        createScore();
        random = new Random();
    }

    /**
     * Returns the live list, not a copy. pause() hands it to SavePositions.
     */
    public ArrayList<Boxes> GetBoxes()
    {
        return boxes;
    }

    public ArrayList<ShopItem> GetShopItems()
    {
        return shopItem;
    }



    /**
     * Builds the whole UI and starts the timers, and the call order matters. preferences() creates
     * the labels shopButtonForBoxes() uses. DrawHeader() sets the header sizes that WhosNext(),
     * the stage buttons, the gift widget and doubleMoney() position against.
     * createButtonForStage3() adds stagePointer to the stage after all three buttons.
     */
    @Override
    public void show()
    {
        // Created here because countDownTimerForGiftBox() sets its text and adds it to the gift
        // widget.
        secondsToGift = new Label("", labelStyle);

        red = 1;
        green = 1;
        blue = 0.5f;
        helperTable = new Table();
        game.adService.showBannerAdd();

        // The shared popup drawable starts at 60 % of the screen. Info overlays later resize it to
        // full width and half height.
        backgroundForAll.setMinWidth(GameInfo.w * 6 / 10);
        backgroundForAll.setMinHeight(GameInfo.h * 6 / 10);
        backgroundForAlbum.setMinWidth(GameInfo.w);
        backgroundForAlbum.setMinHeight(GameInfo.h * 7 / 10);
        shopBgr = new Sprite(new Texture("bgrForShopTable.png"));
        NinePatch ninePatch2 = new NinePatch(shopBgr);
        bgrForShop = new NinePatchDrawable(ninePatch2);
        // A half-transparent tint over the shop strip background.
        bgrForShop.tint(new Color(255, 255,255,0.5f));
        bgrForShop.setMinWidth(GameInfo.w);

        gainedCoinsPerSecond = new Label("", labelStyle);

        // Loaded here; musicOnOff() starts or pauses it according to the stored setting.
        sound = Gdx.audio.newMusic(Gdx.files.internal("bensound-littleidea.mp3"));

        // Must run before shopButtonForBoxes(), which lays out the labels this call creates and
        // reads the restored upgrade state.
        preferences();

        // Routes touches to the inner stage, where all box, shop and overlay listeners live.
        Gdx.input.setInputProcessor(stage);

        stage.addActor(background);

        //DRAWING SHOP FOR BOXES
        shopButtonForBoxes();

        // Stage 1 is shown first, so bands 9–17 and 18–26 go into the hidden lists, which
        // calculateProduce() and the pulse count. Levels 0–8 are left for ReadFromDataBase().
        ArrayList<Boxes> allBoxes = gsc.GetAllDataAllLevels();
        for(Boxes b : allBoxes)
        {
            if(b.Level >= 9 && b.Level < 18)
            {
                boxesOtherStage1.add(b);
            }
            else if(b.Level >= 18 && b.Level < 27)
            {
                boxesOtherStage2.add(b);
            }
        }

        // Fills boxes and earnedMoneyWhenOff, which the popup decision below reads.
        ReadFromDataBase();

        stage.addActor(scrollableTable);


        //TIMERI
        timerForPulse = Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {

                if (firstEntry == 0) {

                    canPlay = true;

                    for (Boxes b : boxes) {
                        b.setZIndex(1);
                        if (b.Level > 0) {
                            b.doInfinite();
                            coinCounter += StaticItemsForShop.shopItems[b.Level].Worth;
                            convertGlobalMoney();

                        }
                    }

                    calculateProduceFromOtherWorlds();
                    convertGlobalMoney();
                }
                else if(wrapperTable != null && !wrapperTable.isVisible())
                {
                    canPlay = true;

                    for (Boxes b : boxes) {
                        b.setZIndex(1);
                        if (b.Level > 0) {
                            b.doInfinite();
                            coinCounter += StaticItemsForShop.shopItems[b.Level].Worth;
                            convertGlobalMoney();

                        }
                    }

                    calculateProduceFromOtherWorlds();
                    convertGlobalMoney();
                }


            }
        }, 0, boxPulseInterval);

        // Every boxCountDownInterval seconds this task drops a box through boxFalling(). On a
        // first play, it places the five starter boxes first.
        timerForDrop = Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {


                if (firstEntry == 0)
                {

                    // boxFirstEntry ends at 5 and is stored, so the starter boxes come once.
                    if (boxFirstEntry==0) {

                        for (int i = 0; i < 5; i++) {
                            firstEntryBox = new Boxes();
                            boxes.add(firstEntryBox);
                            AddBoxInputListener(firstEntryBox);
                            stage.addActor(firstEntryBox.GetBoxActor());
                            boxCnt++;
                            boxFirstEntry++;
                        }

                        prefs.putInteger("boxFirstEntry", boxFirstEntry);
                    }

                    boxFalling();

                    canPlay = true;
                }
                else
                {
                    boxFalling();

                    canPlay = true;

                }



            }
        }, 0, boxCountDownInterval);



        // DrawHeader() must come first, because WhosNext() reads headerTable's height to place the
        // hint.
        DrawHeader();
        WhosNext(maxLevel);
        createButtonsForStage();
        createButtonForStage2();
        createButtonForStage3();
        countDownTimerForGiftBox();

        // Three starts are handled. A brand-new player skips the popup. A returning player with
        // nothing earned offline also plays at once. Otherwise an interstitial and the welcome
        // popup appear, and the stage buttons stay hidden until the popup closes.
        if(firstEntry == 0)
        {
            scrollableTable.setVisible(true);
            whosNextTable.setVisible(true);
            headerTable.setVisible(true);
            isInterstitialShown = true;
            canPlay = true;
            InitializeRandomBox();
        }
        else if (earnedMoneyWhenOff == 0 && wrapperTable != null) {

            wrapperTable.setVisible(false);
            scrollableTable.setVisible(true);
            whosNextTable.setVisible(true);
            headerTable.setVisible(true);
            isInterstitialShown = true;
            canPlay = true;
            ShowHideStages(true);
            setButtonsVisibility();
            InitializeRandomBox();

        } else {

            ShowHideStages(false);
            game.adService.showInterstitial();
            DrawPopup();
            canPlay = true;
            // Nothing was earned, so the popup just built is hidden at once and play starts as in
            // the branch above.
            if (earnedMoneyWhenOff == 0) {
                ShowHideStages(false);
                setButtonsVisibility();
                InitializeRandomBox();
                wrapperTable.setVisible(false);
                scrollableTable.setVisible(true);
                whosNextTable.setVisible(true);
                headerTable.setVisible(true);
                isInterstitialShown = true;
            }

        }

        InitializeAlbum();
        musicOnOff();

        // The pointer shows only when the welcome popup is gone and level 9 has been reached, the
        // same level that reveals the stage buttons.
        if (firstEntry != 0 && !wrapperTable.isVisible()) {
            if (maxLevel >= 9) {
                stagePointer.setVisible(true);
            } else {
                stagePointer.setVisible(false);

            }
        }
        else
        {
            stagePointer.setVisible(false);
        }

        doubleMoney();

        //reaveal Effect
        newReavealEffect = new NewReavealEffect();

    }

    /**
     * Clears with the current stage's colour, then advances every actor's actions by the frame
     * time and draws the inner stage.
     */
    @Override
    public void render(float delta) {


        Gdx.gl.glClearColor(red, green, blue, 0.1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    //Metoda za padanje boksova
    private void boxFalling()
    {
        // Drops a new unopened box unless either counter has passed 19, so each count stops
        // growing at 20. On stage 2 or 3 nothing is added; those drops are made up through the
        // catch-up count when stage 1 returns. The box gets a touch listener only when canPlay is
        // true.
        if(boxCnt > 19 || boxOnGroundCnt > 19)
        {
            return;

        }
        Boxes b = new Boxes();

        if(currentStage > 1)
        {
            return;
        }
        boxes.add(b);

        stage.addActor(b.GetBoxActor());
        b.GetBoxActor().setTouchable(Touchable.enabled);

        if (canPlay)
        {
            AddBoxInputListener(b);
        }

        boxCnt++;


    }

    /**
     * Loads the shown stage's saved boxes and places each one with a listener. For each box it
     * adds Worth to coinsPerSecond and an offline share to earnedMoneyWhenOff; for example, 600 s
     * away at a 3 s pulse with Worth 5 gives 1000. It appends to boxes, so a stage switch clears
     * the lists before calling it.
     */
    public void ReadFromDataBase()
    {

        ArrayList<Boxes> items = gsc.GetAllData(currentStage);

        for(Boxes n : items)
        {

            boxes.add(n);
            stage.addActor(n.GetBoxActor());
            n.setZIndex(0);
            n.GetBoxActor().setTouchable(Touchable.enabled);
            AddBoxInputListener(n);


            coinsPerSecond += StaticItemsForShop.shopItems[n.Level].Worth;
            earnedMoneyWhenOff += (int) (secondsAway / boxPulseInterval * StaticItemsForShop.shopItems[n.Level].Worth);


            // Level-0 boxes are unopened and count toward boxCnt; every other level counts as
            // opened.
            if(n.Level == 0)
            {
                boxCnt++;
            }
            else
            {
                boxOnGroundCnt++;
            }
        }

        // calculateProduce() replaces the partial sum with a total over all three lists, so hidden
        // stages are included in the header figure.
        calculateProduce();
        convertProducePerSecond();

    }

    /**
     * Attaches the tap, drag and merge handling for one box. touchDown opens gift and level-0
     * boxes or counts a double tap, touchDragged moves an opened box, and touchUp merges it with
     * an equal box it overlaps or puts it back inside the play area.
     */
    public void AddBoxInputListener(final Boxes box)
    {
        box.GetBoxActor().addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                System.out.println("Touch Down Happend");
                Gdx.app.log("MainScreen", "show");
                // Only the first finger drives a box. Extra pointers are accepted so they don't
                // reach actors underneath, but they do nothing.
                if(pointer > 0)
                {
                    return true;
                }

                // False while an info, reveal, album or double-money overlay is open, so boxes
                // underneath don't react.
                if(!GameInfo.CanProcessClick)
                {
                    return true;
                }

                // The start position is kept so touchUp can return the box here when it is dropped
                // outside the play area.
                Vector2 v = box.GetBoxActor().localToStageCoordinates(new Vector2(0,0));
                box.x = v.x;
                box.positionForFallenBox = v.y;
                pocetnoX = v.x;
                pocetnoY = v.y;

                _hasFocus = true;
                _boxMoved = false;

                // Level -1 marks a gift box. It gets a random level from 1 to min(maxLevel, 8),
                // and at least 1; for example, maxLevel 5 gives 1–5 and maxLevel 0 gives 1. It
                // moves from giftBoxesArray into boxes.
                if(box.Level == -1)
                {
                    int maxLvl = maxLevel;

                    if(maxLevel >= 8)
                    {
                        maxLvl = 8;
                    }

                    box.Level = random.nextInt(Math.max(maxLvl, 1)) + 1;

                    boolean canLoadLevel = box.LoadLevel();
                    boxes.add(box);

                    // Once LoadLevel succeeds, the box stops counting as unopened and starts
                    // counting as opened, and produce is recalculated.
                    if(canLoadLevel)
                    {
                        boxCnt--;
                        boxOnGroundCnt++;
                        calculateProduce();
                        _hasFocus = false;
                    }

                    giftBoxesArray.remove(box);
                }

                // Level 0 is an unopened box, and a tap opens it through IncreaseLevel.
                if (box.Level == 0)
                {
                    boolean CanIncreaseLevel = box.IncreaseLevel();

                    if(CanIncreaseLevel)
                    {
                        calculateProduce();
                        boxCnt--;
                        boxOnGroundCnt++;
                        _hasFocus = false;
                    }

                    // When the opened level exceeds maxLevel, firstEntry is bumped and stored.
                    // Both timers are then replaced by versions without the first-entry checks,
                    // the hint and album are updated, and the new maximum is flushed.
                    if(box.Level > maxLevel)
                    {
                        firstEntry++;
                        prefs.putInteger("First", firstEntry);
                        timerForPulse.cancel();
                        timerForDrop.cancel();
                        timerForPulse = Timer.instance().scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {
                                canPlay = true;
                                for(Boxes b : boxes)
                                {
                                    b.setZIndex(1);
                                    if (b.Level > 0)
                                    {
                                        b.doInfinite();
                                        coinCounter += StaticItemsForShop.shopItems[b.Level].Worth;
                                        convertGlobalMoney();
                                    }
                                }
                                calculateProduceFromOtherWorlds();
                                convertGlobalMoney();
                            }
                        }, 0, boxPulseInterval);

                        timerForDrop = Timer.instance().scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {
                                boxFalling();
                                canPlay = true;
                            }
                        }, 0, boxCountDownInterval);

                        maxLevel = box.Level;
                        WhosNext(maxLevel);
                        UpdateAlbumImages(maxLevel);
                        whosNextTable.setVisible(true);
                        prefs.putInteger("Max Lvl", maxLevel);
                        prefs.flush();

                    }

                    // Returning false once the box opened tells scene2d this listener did not take
                    // the touch, so no drag or touchUp follows for this press. A box that could
                    // not open keeps the touch.
                    return !CanIncreaseLevel;
                }

                box.ProcessInput();



                // Two taps on a box within 300 ms earn Worth / 2 + 1 coins, for example 6 for
                // Worth 10, and clear the drag state so the tap does not start a merge.
                if (System.currentTimeMillis() - lastClickTime < 300) {
                    coinCounter += (StaticItemsForShop.shopItems[box.Level].Worth/2 + 1);
                    box.isNotMoving = false;
                    _hasFocus = false;
                    _boxMoved = false;
                    convertGlobalMoney();
                    lastClickTime = System.currentTimeMillis();

                } else {
                    lastClickTime = System.currentTimeMillis();
                }


                return true;
            }

            // Re-reads the box's stage position. If the box was dragged and is opened, it scans
            // the other boxes for a merge partner before the bounds check runs.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                System.out.println("Touch UP Happend");


                if(pointer > 0)
                {
                    return;
                }
                Vector2 v = box.GetBoxActor().localToStageCoordinates(new Vector2(0,0));
                box.x = v.x;
                box.positionForFallenBox = v.y;
                if(_boxMoved && box.Level > 0)
                {
                    // Cleared here; calculateProduce() rebuilds it when a merge finishes.
                    coinsPerSecond = 0;
                    for (int i = 0; i < boxes.size(); i++)
                    {
                        // A partner must be another box with overlapping bounds and the same
                        // level, must be at rest, and both boxes must sit below the last item
                        // level, so the top item can't merge further.
                        if (box != boxes.get(i) &&
                                box.getActorBounds().overlaps(boxes.get(i).getActorBounds()) &&
                                box.Level == boxes.get(i).Level &&
                                boxes.get(i).isNotMoving &&
                                box.Level < StaticItemsForShop.shopItems.length-1 && boxes.get(i).Level<StaticItemsForShop.shopItems.length-1) {

                            System.out.println("OVERLAPS DETECTED");
                            // Two opened boxes are about to become one.
                            boxOnGroundCnt--;
                            MoveToAction a = new MoveToAction();
                            Vector2 v1 = box.GetBoxActor().localToStageCoordinates(new Vector2(0, 0));

                            // The poof effect plays where the dragged box was dropped.
                            poofAnimation = new PoofAnimation(box.GetBoxActor().getX(), box.GetBoxActor().getY(), stage);




                            // The partner slides to the dragged box's position in 0.1 s. The
                            // runnable queued after it then completes the merge.
                            a.setPosition(v1.x,v1.y);
                            a.setDuration(0.1f);
                            SequenceAction sequenceAction = new SequenceAction();
                            sequenceAction.addAction(a);
                            // Captures the partner's index; the runnable removes the partner by
                            // this index when it runs after the slide.
                            final int finalN = i;
                            sequenceAction.addAction(Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // The dragged box gains a level, and the partner is disposed
                                    // and taken out of boxes before produce is recalculated.
                                    boolean CanIncrease = box.IncreaseIfLevelIsBiggerThenZero();
                                    boxes.get(finalN).dispose();
                                    boxes.remove(finalN);
                                    calculateProduce();
                                    if (CanIncrease)
                                    {
                                        boxOnGroundCnt--;
                                    }

                                    // A new highest level shows the reveal overlay, updates the
                                    // hint and album, adds one shop cell, refreshes the stage
                                    // buttons and stores the maximum.
                                    if(box.Level > maxLevel)
                                    {
                                        maxLevel = box.Level;


                                        newRevealHappend(maxLevel);
                                        WhosNext(maxLevel);
                                        UpdateAlbumImages(maxLevel);
                                        whosNextTable.setVisible(true);
                                        addingCellsToShopDynamic();
                                        setButtonsVisibility();

                                        prefs.putInteger("Max Lvl", maxLevel);
                                        prefs.flush();


                                    }


                                    // Reaching the next band's first level (level 9 on stage 1,
                                    // level 18 on stage 2) sends the box on. It is saved there
                                    // through addBoxToNextStage and added to the matching hidden
                                    // list so it keeps earning, then it flies to that stage's
                                    // button.
                                    if (box.Level >= (currentStage*9)) {
                                        stagePointer.setVisible(true);
                                        gsc.addBoxToNextStage(box);
                                        boxOnGroundCnt--;

                                        if(currentStage == 1)
                                        {
                                            boxesOtherStage1.add(box);
                                            calculateProduceFromOtherWorlds();


                                            // The target is the stage-2 button's left edge, raised
                                            // by half of 64 × scaleActors.
                                            xDestination = stageLv2.getX();
                                            yDestination = stageLv2.getY() + (GameInfo.scaleActors*64)/2;
                                        }

                                        if(currentStage == 2)
                                        {
                                            boxesOtherStage2.add(box);
                                            calculateProduceFromOtherWorlds();


                                            xDestination = stageLv3.getX();
                                            yDestination = stageLv3.getY() + (64*GameInfo.scaleActors)/2;
                                        }

                                        // Listeners and actions are cleared so nobody can grab the
                                        // flying box, and it is drawn above everything. It leaves
                                        // boxes now and is disposed 2 s later, after the 0.5 s
                                        // flight has ended.
                                        box.GetBoxActor().clearActions();
                                        box.GetBoxActor().clearListeners();
                                        box.GetBoxActor().setZIndex(999);
                                        box.GetBoxActor().toFront();
                                        box.Dissapear(xDestination, yDestination, 0.5f);
                                        boxes.remove(box);


                                        Timer.instance().scheduleTask(new Timer.Task() {
                                            @Override
                                            public void run() {
                                                System.out.println("Brizem iz liste i stagea");
                                                box.dispose();
                                            }
                                        }, 2);
                                    }

                                    _hasFocus = false;
                                }
                            }));
                            boxes.get(finalN).GetBoxActor().addAction(sequenceAction);

                            // Only the first matching partner merges in one drop.
                            return;
                        }
                        else
                        {
                            // A box passed over without merging is marked at rest again, so it can
                            // be a partner on later drops.
                            if(!boxes.get(i).isNotMoving)
                            {
                                boxes.get(i).isNotMoving = true;
                            }

                        }



                    }




                }
                else
                {
                    // Either nothing was dragged or the box is unopened, so focus is dropped and
                    // no merge is tried.
                    _hasFocus = false;
                }


                // The play area requires a box to stay more than its width plus 200 px from the
                // right edge, below two header heights from the top, more than its width from the
                // left, and above the shop scroller plus the banner. A box outside it returns to
                // where the touch began.
                if (box.getActorBounds().getX() >= (GameInfo.w - (box.getWidth() + 200)) ||
                        box.getActorBounds().getY() >= (GameInfo.h- 2*headerTable.getHeight()) ||
                        box.getActorBounds().getX() <= (0 + (box.getWidth())) ||
                        box.getActorBounds().getY() <= (scrollPane.getHeight() + adService.getBannerHeigt())) {

                    Random rand = new Random();
                    rand.nextInt(GameInfo.w - (int)(512*GameInfo.scaleActors));
                    rand.nextInt(5*GameInfo.h/10);

                    box.MoveBoxIntoBounds(pocetnoX, pocetnoY);
                    box.x = pocetnoX;
                    box.positionForFallenBox = pocetnoY;
                }

                super.touchUp(event, x, y, pointer, button);
            }

            // Only opened boxes that still hold focus move. Setting _boxMoved makes touchUp try a
            // merge, and clearing isNotMoving keeps other boxes' merge scans from choosing this
            // box as a partner while it moves.
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                if(pointer > 0)
                {
                    return;
                }

                if(box.Level >= 1 && _hasFocus)
                {

                    _boxMoved = true;

                    box.isNotMoving = false;
                    box.MoveBox(x, y);

                }


                super.touchDragged(event, x, y, pointer);
            }
        });
    }


    /**
     * Generates the shared font at GameInfo.scaleFont pixels from the bundled TTF and frees the
     * generator. It then builds two label styles: black for general text and gold for the
     * what's-next caption. Every Label in this class depends on these styles.
     */
    public void createScore()
    {
        generator = new FreeTypeFontGenerator(Gdx.files.internal("skin/JosefinSans.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int)(GameInfo.scaleFont);
        myGlobanFont = generator.generateFont(parameter);
        generator.dispose();
        labelStyle = new Label.LabelStyle();
        labelStyleForWhosNext = new Label.LabelStyle();
        myFont = myGlobanFont;
        labelStyle.font = myFont;
        labelStyle.fontColor = Color.BLACK;
        labelStyleForWhosNext.font = myGlobanFont;
        labelStyleForWhosNext.fontColor = Color.GOLD;

        label = new Label("", labelStyle);
        // The balance label exists now, so it can show the restored balance.
        convertGlobalMoney();
    }

    public BitmapFont GetMyFont()
    {
        return myGlobanFont;
    }

    /**
     * Builds one shop cell for each level from 1 up to maxLevel − 4; for example, maxLevel 7 gives
     * levels 1, 2 and 3, and below maxLevel 5 nothing is built. Prices come from
     * gameShopeContract's stored list, which must hold at least maxLevel − 4 entries. Each
     * ShopItem is kept in shopItem, so pause() saves the raised prices.
     */
    public void CreateTableCells()
    {
        ArrayList<ShopItem> items = gameShopeContract.GetDataForShop();

        if(maxLevel < 5)
        {
            return;
        }

        for(int i = 1; i < maxLevel -3; i++)
        {
            ShopItem s = new ShopItem();

            if(items.size() < i + 1)
            {
                s.Price = items.get(i-1).Price;
            }
            else
            {
                s.Price = items.get(i-1).Price;
            }



            tablesForShopCells[i] = new Table();


            Label labelForWorth = new Label("", labelStyle);
            labelForWorth.setText(StaticItemsForShop.shopItems[i].Name);
            labelForWorth.setFontScale(0.5f);



            Label nameLabel = new Label("", labelStyle);
            nameLabel.setFontScale(0.5f);

            // Prices from 10 000 up are shortened: 25000 shows as 25.00K and 2 500 000 as 2.50M.
            // Smaller prices print unchanged.
            if(s.Price>=10000 && s.Price<1000000)
            {
                nameLabel.setText(String.format("%.2f", s.Price/1000) + "K");
            } else if (s.Price >=1000000 && s.Price <1000000000) {
                nameLabel.setText(String.format("%.2f",s.Price/1000000) + "M");
            }
            else if(s.Price >= 1000000000)
            {
                nameLabel.setText(String.format("%.2f",s.Price/1000000000) + "B");
            }
            else
            {
                nameLabel.setText(s.Price + "");
            }


            // The info button opens an overlay describing the item, unless another overlay is
            // already open.
            ImageButton b1 = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("info.png"))));
            final int finalI2 = i;
            String descriptionForUnicorns = "Buy 1 additional\n" +  StaticItemsForShop.shopItems[i].Name;
            b1.addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    if(VISIBLE == 1)
                    {
                        InfoForFirstCell(descriptionForUnicorns , StaticItemsForShop.shopItems[finalI2].Image);
                        setButtonInvisability();
                        VISIBLE = 0;
                    }



                    return super.touchDown(event, x, y, pointer, button);
                }
            });



            ImageButton b =new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[i].Image))));
            final int finalI = i;




            ClickListener clickListener;
            b.addListener(clickListener = new ClickListener(){

                float downX;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    downX = x;
                    System.out.println("TOCUH DOWN DETECTED");
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    if ((x >= 0 && x < getWidth()) && (y >= 0 && y < getHeight())) {

                        System.out.println("TOCUH UP DETECTED");


                    }

                    // A release within 25 px horizontally of the press counts as a purchase tap,
                    // so swiping the shop scroller doesn't buy anything.
                    if (downX >= x - 25 && downX <= x + 25) {


                        System.out.println("Clicked! " + StaticItemsForShop.shopItems[finalI].Image);

                        // Opened items need fewer than 19 opened boxes; level-0 items need fewer
                        // than 19 unopened boxes.
                        if (StaticItemsForShop.shopItems[finalI].Level >= 1) {

                            if (boxOnGroundCnt < 19) {

                                if (coinCounter >= s.Price) {

                                    SequenceAction action = new SequenceAction();
                                    // The button pops to twice its shop size for 0.1 s and back.
                                    action.addAction(Actions.sizeTo(GameInfo.h * 2 / 15, ((GameInfo.h * 2) / 15), 0.1f));
                                    action.addAction(Actions.sizeTo(GameInfo.h / 15, GameInfo.h / 15, 0.1f));
                                    b.addAction(action);

                                    // Random spawn point: y lies in [h/5 + 256·s, h/5 + 256·s +
                                    // h/2 − 768·s) and x in [256·s, w − 512·s). nextInt needs a
                                    // positive bound, so h/2 and w must both exceed 768 ×
                                    // scaleActors.
                                    float yAxis = random.nextInt((5 * GameInfo.h / 10) - (int) (768 * GameInfo.scaleActors)) + (2 * GameInfo.h / 10) + (GameInfo.scaleActors * 256);
                                    float xAxis = random.nextInt(GameInfo.w - (int) (768 * GameInfo.scaleActors)) + (256 * GameInfo.scaleActors);

                                    // An item in the shown band is placed on screen. Any other
                                    // item is saved to the next stage through addBoxToNextStage,
                                    // plays Dissapear and is disposed 2 s later.
                                    if (StaticItemsForShop.shopItems[finalI].Level < (currentStage * 9) &&
                                            StaticItemsForShop.shopItems[finalI].Level >= ((currentStage - 1) * 9)) {

                                        Boxes box2 = new Boxes(StaticItemsForShop.shopItems[finalI].Level, xAxis, yAxis);

                                        boxes.add(box2);
                                        stage.addActor(box2.GetBoxActor());
                                        box2.GetBoxActor().setTouchable(Touchable.enabled);
                                        AddBoxInputListener(box2);

                                        boxOnGroundCnt++;
                                    } else {

                                        Boxes box2 = new Boxes(StaticItemsForShop.shopItems[finalI].Level, xAxis, yAxis);
                                        gsc.addBoxToNextStage(box2);
                                        System.out.println("Prebacujem u sledeci lvl");
                                        boxOnGroundCnt++;
                                        box2.clearActions();
                                        box2.Dissapear(GameInfo.scaleActors * 768 / 2, GameInfo.scaleActors * 768 / 2, 1);
                                        Timer.instance().scheduleTask(new Timer.Task() {
                                            @Override
                                            public void run() {
                                                System.out.println("Brizem iz liste i stagea");
                                                box2.dispose();
                                                boxes.remove(box2);
                                            }
                                        }, 2);
                                    }

                                    // The player pays, production is rebuilt, and this item's
                                    // price rises by 15 %, for example from 1000 to 1150. The
                                    // label is then refreshed with the same formatting as above.
                                    coinCounter -= s.Price;

                                    coinsPerSecond = 0;

                                    calculateProduce();
                                    s.Price = s.Price + ((15 * s.Price) / 100);


                                    if (s.Price >= 10000 && s.Price < 1000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000) + "K");
                                    } else if (s.Price >= 1000000 && s.Price < 1000000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000000) + "M");
                                    } else if (s.Price >= 1000000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000000000) + "B");
                                    } else {
                                        nameLabel.setText(s.Price + "");
                                    }

                                    convertGlobalMoney();

                                } else if (coinCounter < s.Price) {

                                    // Not enough coins, so the price label pulses by 30 px.
                                    SequenceAction buttonHigher = new SequenceAction();
                                    buttonHigher.addAction(Actions.sizeBy(30, 30, 0.1f));
                                    buttonHigher.addAction(Actions.sizeBy(-30, -30, 0.1f));
                                    nameLabel.addAction(buttonHigher);

                                }


                            }
                        } else if (StaticItemsForShop.shopItems[finalI].Level == 0) {
                            // Level-0 items spawn lower down, with y in [h/4, h/4 + 5h/8), and
                            // count as unopened.
                            if (boxCnt < 19) {

                                if (coinCounter >= s.Price) {


                                    SequenceAction action = new SequenceAction();
                                    action.addAction(Actions.sizeTo(GameInfo.h * 2 / 15, ((GameInfo.h * 2) / 15), 0.1f));
                                    action.addAction(Actions.sizeTo(GameInfo.h / 15, GameInfo.h / 15, 0.1f));
                                    b.addAction(action);
                                    float yAxis = random.nextInt(5 * GameInfo.h / 8) + (2 * GameInfo.h / 8);
                                    float xAxis = random.nextInt(GameInfo.w - (int) (768 * GameInfo.scaleActors)) + (256 * GameInfo.scaleActors);
                                    Boxes box2 = new Boxes(StaticItemsForShop.shopItems[finalI].Level, xAxis, yAxis);
                                    boxes.add(box2);
                                    stage.addActor(box2.GetBoxActor());
                                    box2.GetBoxActor().setTouchable(Touchable.enabled);
                                    AddBoxInputListener(box2);


                                    boxCnt++;
                                    coinCounter -= s.Price;
                                    s.Price = s.Price + ((15 * s.Price) / 100);

                                    if (s.Price >= 10000 && s.Price < 1000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000) + "K");
                                    } else if (s.Price >= 1000000 && s.Price < 1000000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000000) + "M");
                                    } else if (s.Price >= 1000000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000000000) + "B");
                                    } else {
                                        nameLabel.setText(s.Price + "");
                                    }

                                    convertGlobalMoney();


                                } else if (coinCounter < s.Price) {

                                    SequenceAction buttonHigher = new SequenceAction();
                                    buttonHigher.addAction(Actions.sizeBy(30, 30, 0.1f));
                                    buttonHigher.addAction(Actions.sizeBy(-30, -30, 0.1f));
                                    nameLabel.addAction(buttonHigher);


                                }


                            }
                        }
                    }

                    super.touchUp(event, x, y, pointer, button);
                }
            });

            // Cell layout: name, info button, buy button, then price, stacked and padded 20 px on
            // each side.
            shopItem.add(s);
            tablesForShopCells[i].add(labelForWorth);
            tablesForShopCells[i].row();
            tablesForShopCells[i].add(b1).size(GameInfo.h/50).align(Align.topRight);
            tablesForShopCells[i].row();
            tablesForShopCells[i].add(b).size(GameInfo.h/15);
            tablesForShopCells[i].row();
            tablesForShopCells[i].add(nameLabel);
            tablesForShopCells[i].pad(0,20,0,20);
            table.add(tablesForShopCells[i]);
        }
    }


    /**
     * Runs after a merge raises maxLevel and appends the single cell for level maxLevel − 4; for
     * example, maxLevel 8 adds level 4. Its price is StaticItemsForShop's starting price, not a
     * stored one. Together with CreateTableCells() this keeps the shop at levels 1 to maxLevel −
     * 4, and the purchase rules are the same.
     */
    public void addingCellsToShopDynamic() {
        if (maxLevel < 5) {
            return;
        }

        for (int i = maxLevel - 4; i < maxLevel - 3; i++) {

            ShopItem s = new ShopItem();

            s.Price = StaticItemsForShop.shopItems[i].Price ;

            tablesForShopCells[i] = new Table();

            Label labelForWorth = new Label("", labelStyle);
            labelForWorth.setText(StaticItemsForShop.shopItems[i].Name);

            Label nameLabel = new Label("", labelStyle);
            if (s.Price >= 10000 && s.Price < 1000000) {
                nameLabel.setText(String.format("%.2f", s.Price / 1000) + "K");
            } else if (s.Price >= 1000000 && s.Price < 1000000000) {
                nameLabel.setText(String.format("%.2f", s.Price / 1000000) + "M");
            } else if (s.Price >= 1000000000) {
                nameLabel.setText(String.format("%.2f", s.Price / 1000000000) + "B");
            } else {
                nameLabel.setText(s.Price + "");
            }

            labelForWorth.setFontScale(0.5f);
            nameLabel.setFontScale(0.5f);

            ImageButton b1 = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("info.png"))));
            final int finalI2 = i;
            String descriptionForUnicornsDynamically = "Buy 1 additional\n" +  StaticItemsForShop.shopItems[i].Name;
            b1.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    if (VISIBLE == 1) {
                        InfoForFirstCell(descriptionForUnicornsDynamically, StaticItemsForShop.shopItems[finalI2].Image);
                        setButtonInvisability();
                        VISIBLE = 0;
                    }


                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            ImageButton b = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[i].Image))));
            final int finalI = i;

            b.addListener(new ClickListener() {

                float downX;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    downX = x;
                    System.out.println("TOCUH DOWN DETECTED");
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    if ((x >= 0 && x < getWidth()) && (y >= 0 && y < getHeight())) {

                        System.out.println("TOCUH UP DETECTED");


                    }

                    if (downX >= x - 25 && downX <= x + 25) {


                        System.out.println("Clicked! " + StaticItemsForShop.shopItems[finalI].Image);

                        if (StaticItemsForShop.shopItems[finalI].Level >= 1) {

                            if (boxOnGroundCnt < 19) {

                                if (coinCounter >= s.Price) {

                                    SequenceAction action = new SequenceAction();
                                    action.addAction(Actions.sizeTo(GameInfo.h * 2 / 15, ((GameInfo.h * 2) / 15), 0.1f));
                                    action.addAction(Actions.sizeTo(GameInfo.h / 15, GameInfo.h / 15, 0.1f));
                                    b.addAction(action);

                                    float yAxis = random.nextInt((5 * GameInfo.h / 10) - (int) (768 * GameInfo.scaleActors)) + (2 * GameInfo.h / 10) + (GameInfo.scaleActors * 256);
                                    float xAxis = random.nextInt(GameInfo.w - (int) (768 * GameInfo.scaleActors)) + (256 * GameInfo.scaleActors);

                                    if (StaticItemsForShop.shopItems[finalI].Level < (currentStage * 9) &&
                                            StaticItemsForShop.shopItems[finalI].Level >= ((currentStage - 1) * 9)) {

                                        Boxes box2 = new Boxes(StaticItemsForShop.shopItems[finalI].Level, xAxis, yAxis);

                                        boxes.add(box2);

                                        stage.addActor(box2.GetBoxActor());
                                        box2.GetBoxActor().setTouchable(Touchable.enabled);
                                        AddBoxInputListener(box2);

                                        boxOnGroundCnt++;
                                    } else {

                                        Boxes box2 = new Boxes(StaticItemsForShop.shopItems[finalI].Level, xAxis, yAxis);
                                        gsc.addBoxToNextStage(box2);
                                        System.out.println("Prebacujem u sledeci lvl");
                                        boxOnGroundCnt++;
                                        box2.clearActions();
                                        box2.Dissapear(GameInfo.scaleActors * 768 / 2, GameInfo.scaleActors * 768 / 2, 1);
                                        Timer.instance().scheduleTask(new Timer.Task() {
                                            @Override
                                            public void run() {
                                                System.out.println("Brizem iz liste i stagea");
                                                box2.dispose();
                                                boxes.remove(box2);
                                            }
                                        }, 2);
                                    }

                                    coinCounter -= s.Price;
                                    coinsPerSecond = 0;
                                    calculateProduce();
                                    s.Price = s.Price + ((15 * s.Price) / 100);


                                    if (s.Price >= 10000 && s.Price < 1000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000) + "K");
                                    } else if (s.Price >= 1000000 && s.Price < 1000000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000000) + "M");
                                    } else if (s.Price >= 1000000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000000000) + "B");
                                    } else {
                                        nameLabel.setText(s.Price + "");
                                    }

                                    convertGlobalMoney();

                                } else if (coinCounter < s.Price) {

                                    SequenceAction buttonHigher = new SequenceAction();
                                    buttonHigher.addAction(Actions.sizeBy(30, 30, 0.1f));
                                    buttonHigher.addAction(Actions.sizeBy(-30, -30, 0.1f));
                                    nameLabel.addAction(buttonHigher);

                                }


                            }
                        } else if (StaticItemsForShop.shopItems[finalI].Level == 0) {
                            if (boxCnt < 19) {

                                if (coinCounter >= s.Price) {


                                    SequenceAction action = new SequenceAction();
                                    action.addAction(Actions.sizeTo(GameInfo.h * 2 / 15, ((GameInfo.h * 2) / 15), 0.1f));
                                    action.addAction(Actions.sizeTo(GameInfo.h / 15, GameInfo.h / 15, 0.1f));
                                    b.addAction(action);
                                    float yAxis = random.nextInt(5 * GameInfo.h / 8) + (2 * GameInfo.h / 8);
                                    float xAxis = random.nextInt(GameInfo.w - (int) (768 * GameInfo.scaleActors)) + (256 * GameInfo.scaleActors);
                                    Boxes box2 = new Boxes(StaticItemsForShop.shopItems[finalI].Level, xAxis, yAxis);
                                    boxes.add(box2);

                                    stage.addActor(box2.GetBoxActor());
                                    box2.GetBoxActor().setTouchable(Touchable.enabled);
                                    AddBoxInputListener(box2);


                                    boxCnt++;
                                    coinCounter -= s.Price;
                                    s.Price = s.Price + ((15 * s.Price) / 100);

                                    if (s.Price >= 10000 && s.Price < 1000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000) + "K");
                                    } else if (s.Price >= 1000000 && s.Price < 1000000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000000) + "M");
                                    } else if (s.Price >= 1000000000) {
                                        nameLabel.setText(String.format("%.2f", s.Price / 1000000000) + "B");
                                    } else {
                                        nameLabel.setText(s.Price + "");
                                    }

                                    convertGlobalMoney();


                                } else if (coinCounter < s.Price) {

                                    SequenceAction buttonHigher = new SequenceAction();
                                    buttonHigher.addAction(Actions.sizeBy(30, 30, 0.1f));
                                    buttonHigher.addAction(Actions.sizeBy(-30, -30, 0.1f));
                                    nameLabel.addAction(buttonHigher);


                                }


                            }
                        }
                    }

                    super.touchUp(event, x, y, pointer, button);

                }
            });

            shopItem.add(s);
            tablesForShopCells[i].add(labelForWorth);
            tablesForShopCells[i].row();
            tablesForShopCells[i].add(b1).size(GameInfo.h/50).align(Align.topRight);
            tablesForShopCells[i].row();
            tablesForShopCells[i].add(b).size(GameInfo.h/15);
            tablesForShopCells[i].row();
            tablesForShopCells[i].add(nameLabel);
            tablesForShopCells[i].pad(0, 20, 0, 20);

            table.add(tablesForShopCells[i]);
        }

    }



    /**
     * Lays out the shop strip: the drop-interval upgrade, the bank upgrade, then the item cells
     * from CreateTableCells(), all inside a scroll pane that scrolls only horizontally. It depends
     * on the labels preferences() has already created.
     */
    public void shopButtonForBoxes()
    {

        scrollableTable.setFillParent(true);
        scrollableTable.setVisible(false);
        scrollableTable.align(Align.bottomLeft);
        int velicinaBanera = game.adService.getBannerHeigt();
        // The strip sits 10 px above the banner ad.
        scrollableTable.setPosition(0, velicinaBanera + 10);


        table = new Table();
        table.setVisible(true);
        table.setWidth(GameInfo.w);
        table.setHeight(GameInfo.h/12);


        table.setPosition(0, GameInfo.h/8);



        myFontForShop = myGlobanFont;



        ImageButton b =new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("shop2.png"))));
        b.addListener(new ClickListener(){

            float downX;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                downX = x;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if(downX >= x - 25 && downX <= x + 25) {

                    // The upgrade is allowed while the interval is above 5 s. Each purchase takes
                    // 0.5 s off, so ten purchases go from 10 s to 5 s. Halves are exact in float,
                    // so the == 5 check below is reached.
                    if (coinCounter >= costForSecondsForDropBox && copyBoxCountDownInterval > 5) {
                        SequenceAction action = new SequenceAction();
                        action.addAction(Actions.sizeTo(GameInfo.h * 2 / 15, ((GameInfo.h * 2) / 15), 0.1f));
                        action.addAction(Actions.sizeTo(GameInfo.h / 15, GameInfo.h / 15, 0.1f));
                        b.addAction(action);

                        // The drop task is cancelled and rescheduled with the new interval, first
                        // firing 2 s later. The new interval and price are flushed to preferences.
                        timerForDrop.cancel();
                        coinCounter -= costForSecondsForDropBox;
                        convertGlobalMoney();
                        // 5000 becomes 5000 + 5000 + 750 = 10750.
                        costForSecondsForDropBox = costForSecondsForDropBox + costForSecondsForDropBox + ((15 * costForSecondsForDropBox) / 100);
                        convertCostForSecondsForDropBox();
                        copyBoxCountDownInterval -= 0.5f;
                        boxCountDownInterval = copyBoxCountDownInterval;
                        secondsForDropBox.setText(boxCountDownInterval + "s");


                        if(copyBoxCountDownInterval == 5)
                        {
                            coastForDropBox.setText("MAX LVL");
                        }

                        timerForDrop = Timer.instance().scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {

                                boxFalling();
                                canPlay = true;
                            }
                        }, 2, boxCountDownInterval);



                        prefs.putFloat("Fall Box Time", copyBoxCountDownInterval);
                        prefs.putFloat("Coast for Drop", costForSecondsForDropBox);
                        prefs.flush();

                        System.out.println("box count intervakl down " + copyBoxCountDownInterval);

                    } else if (coinCounter < costForSecondsForDropBox) {

                        SequenceAction buttonHigher = new SequenceAction();
                        buttonHigher.addAction(Actions.sizeBy(30, 30, 0.1f));
                        buttonHigher.addAction(Actions.sizeBy(-30, -30, 0.1f));
                        coastForDropBox.addAction(buttonHigher);

                    }

                }

                super.touchUp(event, x, y, pointer, button);
            }
        });



        secondsForDropBox = new Label(boxCountDownInterval + "s", labelStyle);
        secondsForDropBox.setFontScale(0.5f);

        convertCostForSecondsForDropBox();

        coastForDropBox.setFontScale(0.5f);

        infobutt = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("info.png"))));
        infobutt.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                if(VISIBLE == 1)
                {
                    InfoForFirstCell("Every 10 seconds a bag will\ndrop. Upgrade it to reduce\nthe time", "shop2.png");
                    setButtonInvisability();
                    VISIBLE = 0;
                }


                return super.touchDown(event, x, y, pointer, button);
            }
        });


        Table tableForFirstButton = new Table();
        tableForFirstButton.add(secondsForDropBox);
        tableForFirstButton.row();
        tableForFirstButton.add(infobutt).size(GameInfo.h/50).align(Align.topRight);
        tableForFirstButton.row();
        tableForFirstButton.add(b).size(GameInfo.h/15);
        tableForFirstButton.row();
        tableForFirstButton.add(coastForDropBox);
        tableForFirstButton.pad(0,20,0,20);




        ImageButton b1 =new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("shop1.png"))));
        b1.addListener(new ClickListener(){

            float downX;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                downX = x;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if(downX >= x - 25 && downX <= x + 25) {
                    // The bank grows by 0.5 h per purchase up to 5 h, which takes eight purchases
                    // from 1 h. The price goes 20000 → 43000 by the same 2 × price + 15 % rule.
                    if (coinCounter >= costForBankUpgrade && hoursMaxForBank < 5) {
                        SequenceAction action = new SequenceAction();
                        action.addAction(Actions.sizeTo(GameInfo.h * 2 / 15, ((GameInfo.h * 2) / 15), 0.1f));
                        action.addAction(Actions.sizeTo(GameInfo.h / 15, GameInfo.h / 15, 0.1f));
                        b1.addAction(action);

                        coinCounter -= costForBankUpgrade;
                        convertGlobalMoney();
                        costForBankUpgrade = costForBankUpgrade + costForBankUpgrade + ((15 * costForBankUpgrade) / 100);
                        convertCostForBank();
                        hoursMaxForBank += 0.5f;

                        hoursForBank.setText(hoursMaxForBank + "h");

                        if (hoursMaxForBank == 5)
                        {
                            costForBank.setText("MAX LVL");
                        }

                        prefs.putFloat("Cost For Bank", costForBankUpgrade);
                        prefs.putFloat("Max Hours", hoursMaxForBank);


                    } else if (coinCounter < costForBankUpgrade) {

                        SequenceAction buttonHigher = new SequenceAction();
                        buttonHigher.addAction(Actions.sizeBy(30, 30, 0.1f));
                        buttonHigher.addAction(Actions.sizeBy(-30, -30, 0.1f));
                        costForBank.addAction(buttonHigher);
                    }


                }

                super.touchUp(event, x, y, pointer, button);

            }
        });


        ImageButton b2 =new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("info.png"))));
        b2.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                if(VISIBLE == 1)
                {
                    InfoForFirstCell("Piggybank will hlep you\ncollect coins when you not in\nthe game", "shop1.png");

                    VISIBLE = 0;
                }


                return super.touchDown(event, x, y, pointer, button);
            }
        });



        costForBank.setFontScale(0.5f);
        hoursForBank.setFontScale(0.5f);

        Table tableForSecondButton = new Table();
        tableForSecondButton.add(hoursForBank);
        tableForSecondButton.row();
        tableForSecondButton.add(b2).size(GameInfo.h/50).align(Align.topRight);
        tableForSecondButton.row();
        tableForSecondButton.add(b1).size(GameInfo.h/15);
        tableForSecondButton.row();
        tableForSecondButton.add(costForBank);
        tableForSecondButton.pad(0,20,0,20);

        // Sized to the item table before CreateTableCells() fills its slots.
        tablesForShopCells = new Table[StaticItemsForShop.shopItems.length];



        table.setBackground(bgrForShop);
        table.align(Align.left);
        table.add(tableForFirstButton);
        table.add(tableForSecondButton);

        CreateTableCells();

        scrollPane = new ScrollPane(table);
        scrollPane.setWidth((GameInfo.h/15));
        // Horizontal scrolling on, vertical off.
        scrollPane.setScrollingDisabled(false, true);

        scrollableTable.add(scrollPane);

    }


   //funkcija za informacije na svakoj celiji
    public void InfoForFirstCell(String x, String picturePath)
    {

        // Shows a dimmed full-screen overlay with the item picture and text x, and blocks box
        // input through GameInfo.CanProcessClick. The X button removes the three tables, sets
        // VISIBLE back to 1 and restores the stage buttons.
        GameInfo.CanProcessClick = false;
        backgroundForAll.setMinWidth(GameInfo.w);
        backgroundForAll.setMinHeight(GameInfo.h/2);

        Table overlayTableForInfo = new Table();
        overlayTableForInfo.setSize(GameInfo.w, GameInfo.h);
        overlayTableForInfo.setPosition(0,0);
        overlayTableForInfo.toFront();
        overlayTableForInfo.setBackground(backgroundOverlayTable);

        final Table tableForLabel1 = new Table();
        tableForLabel1.setVisible(true);
        tableForLabel1.setSize(GameInfo.w, GameInfo.h / 2);
        // The panel is centred horizontally and sits 150 px above the vertical centre.
        tableForLabel1.setPosition(GameInfo.w / 2, GameInfo.h / 2 + 150, Align.center);
        tableForLabel1.toFront();
        tableForLabel1.setClip(true);
        tableForLabel1.setTransform(true);

        final Table tableForLabellbl1 = new Table();
        tableForLabellbl1.setSize(GameInfo.w, (GameInfo.h / 2));
        tableForLabellbl1.setVisible(true);
        tableForLabellbl1.setBackground(backgroundForAll);
        tableForLabellbl1.top();
        tableForLabellbl1.toFront();

        labelForFirstCell = new Label(x , labelStyle);
        labelForFirstCell.setFontScale(0.5f);
        labelForFirstCell.setAlignment(Align.center);

        Image unicornPicture = new Image();
        unicornPicture.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(picturePath))));

        tableForLabellbl1.add(unicornPicture).padTop(50).width(GameInfo.scaleActors*256*2).height(256*GameInfo.scaleActors*2);
        tableForLabellbl1.row();
        tableForLabellbl1.add(labelForFirstCell);


        xbuttonForInfo1 = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("xbutton.png"))));
        xbuttonForInfo1.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                tableForLabel1.remove();
                tableForLabellbl1.remove();
                overlayTableForInfo.remove();
                GameInfo.CanProcessClick = true;
                VISIBLE = 1;
                setButtonsVisibility();
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        Table tableForXbutton1 = new Table();
        tableForXbutton1.add(xbuttonForInfo1).size(GameInfo.scaleActors * 100,GameInfo.scaleActors * 100);
        tableForXbutton1.align(Align.topRight);
        tableForXbutton1.padTop(GameInfo.scaleActors * 100 / 2);
        tableForXbutton1.padRight(GameInfo.scaleActors * 100 / 2);



        Stack stackForInfo1 = new Stack();
        stackForInfo1.add(tableForLabellbl1);
        stackForInfo1.add(tableForXbutton1);


        tableForLabel1.add(stackForInfo1);

        overlayTableForInfo.add(tableForLabel1).size(GameInfo.w, GameInfo.h / 2);

        stage.addActor(overlayTableForInfo);

    }

    /**
     * Builds the welcome-back popup at 80 % of the screen, offset 10 % from the corner, showing
     * the time away and earnedMoneyWhenOff. Collect credits the sum, the double button credits
     * twice the sum after a rewarded ad, and X closes without crediting. Each path reopens the
     * shop, the stage buttons and the gift countdown.
     */
    public void DrawPopup()
    {

        wrapperTable = new Table();
        wrapperTable.setClip(true);
        wrapperTable.setTransform(true);
        wrapperTable.setSize((8 * GameInfo.w) / 10, (8 * GameInfo.h) / 10);
        wrapperTable.setPosition(GameInfo.w / 10, GameInfo.h / 10);
        setButtonInvisability();


        Stack stackPopUp = new Stack();


        ImageButton xbutton = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("xbutton.png"))));
        xbutton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                wrapperTable.setVisible(false);
                scrollableTable.setVisible(true);
                whosNextTable.setVisible(true);
                setButtonsVisibility();
                isInterstitialShown = true;
                canPlay = true;
                ShowHideStages(true);
                setButtonsVisibility();
                InitializeRandomBox();

                return super.touchDown(event, x, y, pointer, button);
            }
        });


        Sprite spriteForPopUp = new Sprite(new Texture("popup.png"));
        spriteForPopUp.setSize((GameInfo.w * 8) / 10, (GameInfo.h * 8) / 10);
        NinePatch ninePatch = new NinePatch(spriteForPopUp);
        ninePatchDrawable = new NinePatchDrawable(ninePatch);
        ninePatchDrawable.setMinWidth((GameInfo.w * 8) / 10);
        ninePatchDrawable.setMinHeight((8 * GameInfo.h) / 10);


        final Table tableForLabel = new Table();

        // secondsAway is split into whole units, so 3725 s gives 1 h, 2 min and 5 s. The parts are
        // floats, so the text reads 1.0 h 2.0 min 5.0 sec.
        float sati = (int)(secondsAway / 3600);
        float minuti = (int)((secondsAway % 3600) / 60);
        float sekunde = (int)((secondsAway % 3600) % 60);
        final Label labelForExit = new Label("", labelStyle);

        // The same K/M/B shortening applies from 10 000 up; smaller sums print unchanged.
        if(earnedMoneyWhenOff >=10000 && earnedMoneyWhenOff < 1000000)
        {
            labelForExit.setText(" You were away for: \n" + sati + " h " + minuti + " min " + sekunde + " sec\n" +
                    "and you earned : \n" + String.format("%.2f",earnedMoneyWhenOff/1000)+ "K");

        } else if (earnedMoneyWhenOff>=1000000 && earnedMoneyWhenOff<1000000000) {
            labelForExit.setText(" You were away for: \n" + sati + " h " + minuti + " min " + sekunde + " sec\n" +
                    "and you earned : \n"+ String.format("%.2f",earnedMoneyWhenOff/1000000)+ "M");

        } else if (earnedMoneyWhenOff >= 1000000000){

            labelForExit.setText(" You were away for: \n" + sati + " h " + minuti + " min " + sekunde + " sec\n" +
                    "and you earned : \n"+ String.format("%.2f",earnedMoneyWhenOff/1000000000)+ "B");
        }
        else {
            labelForExit.setText(" You were away for: \n" + sati + " h " + minuti + " min " + sekunde + " sec\n" +
                    "and you earned : \n" + earnedMoneyWhenOff);

        }

        labelForExit.setFontScale(0.7f);
        labelForExit.setAlignment(Align.center);


         collectpic = new Sprite(new Texture("collect.png"));
        final NinePatch collectDrawable = new NinePatch(collectpic);
        collectNinePic = new NinePatchDrawable(collectDrawable);
        collectNinePic.setMinHeight(GameInfo.h / 10);
        collectNinePic.setMinWidth((GameInfo.w * 5) / 10);

        doublePicture = new Sprite((new Texture("double_money.png")));
        NinePatch doublePatchDrawable = new NinePatch(doublePicture);
        doubleNinePic = new NinePatchDrawable(doublePatchDrawable);
        doubleNinePic.setMinWidth((5 * GameInfo.w) / 10);
        doubleNinePic.setMinHeight(GameInfo.h / 10);



        ImageButton collectButton = new ImageButton(collectNinePic);
        final ImageButton doubleButton = new ImageButton(doubleNinePic);

        // With nothing earned there is nothing to double, so the button is hidden.
        if(earnedMoneyWhenOff <= 0)
        {
            doubleButton.setVisible(false);
        }
        else {
            doubleButton.setVisible(true);
        }




        collectButton.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Collect credits the sum once. animationForTable() then flies the popup away and
                // hides it after 1 s, which lets the pulse task credit income again.
                coinCounter += earnedMoneyWhenOff;

                convertGlobalMoney();

                scrollableTable.setVisible(true);
                whosNextTable.setVisible(true);
                canPlay = true;
                isInterstitialShown = true;
                animationForTable();
                ShowHideStages(true);
                setButtonsVisibility();
                InitializeRandomBox();

                return super.touchDown(event, x, y, pointer, button);
            }
        });



       doubleButton.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                isVideoWatching = true;

                System.out.println("DOUBLE MONEY PRESSED");

                SequenceAction sequenceAction = new SequenceAction();
                sequenceAction.addAction(Actions.moveBy(-20,20,0.1f));
                sequenceAction.addAction(Actions.moveBy(40,-40,0.1f));
                sequenceAction.addAction(Actions.moveBy(-20,20,0.1f));
                doubleButton.addAction(sequenceAction);


                    // The credit runs only inside the Runnable handed to adHandler.showAds. That
                    // Runnable also saves the balance and clears isVideoWatching.
                    adHandler.showAds(true, new Runnable() {
                        @Override
                        public void run() {


                            // Twice the offline sum is credited, so 500 earned adds 1000.
                            coinCounter += earnedMoneyWhenOff + earnedMoneyWhenOff;

                            prefs.putFloat("Money", coinCounter);
                            prefs.flush();

                            convertGlobalMoney();

                            scrollableTable.setVisible(true);
                            whosNextTable.setVisible(true);
                            canPlay = true;
                            animationForTable();
                            isVideoWatching = false;
                            isInterstitialShown = true;
                            ShowHideStages(true);
                            setButtonsVisibility();
                            InitializeRandomBox();



                        }
                    });


                    return super.touchDown(event, x, y, pointer, button);
                }

        });

        if(earnedMoneyWhenOff == 0)
        {
            doubleButton.setVisible(false);
        }

        tableForLabel.top();
        tableForLabel.setBackground(ninePatchDrawable);
        tableForLabel.add(labelForExit).padTop((GameInfo.h) / 10);
        tableForLabel.row();
        tableForLabel.add(collectButton).padTop(100);
        tableForLabel.row();
        tableForLabel.add(doubleButton).padTop(100);



        Table tableForX = new Table();
          tableForX.add(xbutton).size(GameInfo.scaleActors * 100,GameInfo.scaleActors * 100);
          tableForX.align(Align.topRight);
          tableForX.padTop(GameInfo.scaleActors * 100 / 2);
          tableForX.padRight(GameInfo.scaleActors * 100 / 2);
          tableForX.setZIndex(999);
          tableForX.toFront();




        stackPopUp.add(tableForLabel);
        stackPopUp.add(tableForX);



        wrapperTable.add(stackPopUp);
        stage.addActor(wrapperTable);

    }

    //Who Is Next?
    public void WhosNext(int maxLevel)
    {

        // Rebuilds the top-right hint, which shows the next level's item as a black silhouette:
        // level maxLevel + 1 when it falls in 2–25, otherwise item 1. When maxLevel + 1 exceeds
        // the item count, the count becomes the cap and item 25 is drawn first. An album button
        // sits over the hint.
        int maxLvl = maxLevel + 1;

        // The previous table is cleared before a fresh one replaces the field.
        if(whosNextTable != null)
        {
            whosNextTable.reset();

        }

        whosNextTable = new Table();

        whosNextTable.center();
        // Hidden at first; callers show it once the popup and overlays allow.
        whosNextTable.setVisible(false);




        ImageButton albumButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("whosNextImage.png"))));


        whosNextImage = new Image();

        if(maxLvl > StaticItemsForShop.shopItems.length)
        {
            maxLvl = StaticItemsForShop.shopItems.length;

            whosNextImage.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[25].Image))));

            whosNextTable.setSize(GameInfo.scaleActors*256/1.5f, GameInfo.scaleActors*256/1.5f);
            whosNextImage.setSize(GameInfo.scaleActors*256, GameInfo.scaleActors*256);

            // An all-black tint turns the item picture into a silhouette.
            whosNextImage.setColor(new Color(0f, 0f, 0f, 1f));
            whosNextTable.setPosition(GameInfo.w - (((whosNextTable.getWidth()*4)/3)), GameInfo.h - whosNextTable.getHeight() - (headerTable.getHeight()/7f));
            whosNextTable.add(whosNextImage).align(Align.center).center();
        }

        if(maxLvl > 1 && maxLvl <= 25)
        {


            whosNextImage.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[maxLvl].Image))));

            whosNextTable.setSize(GameInfo.scaleActors*256/1.5f, GameInfo.scaleActors*256/1.5f);
            whosNextImage.setSize(GameInfo.scaleActors*256, GameInfo.scaleActors*256);

            whosNextImage.setColor(new Color(0f, 0f, 0f, 1f));
            whosNextTable.setPosition(GameInfo.w - (((whosNextTable.getWidth()*4)/3)), GameInfo.h - whosNextTable.getHeight() - (headerTable.getHeight()/7f));
            whosNextTable.add(whosNextImage).align(Align.center).center();
        }
        else
        {

            whosNextImage.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[1].Image))));
            whosNextTable.setSize(GameInfo.scaleActors*256/1.5f, GameInfo.scaleActors*256/1.5f);
            whosNextImage.setSize(GameInfo.scaleActors*256, GameInfo.scaleActors*256);

            whosNextImage.setColor(new Color(0f, 0f, 0f, 1f));
            whosNextTable.setPosition(GameInfo.w - (((whosNextTable.getWidth()*4)/3)), GameInfo.h - whosNextTable.getHeight() - (headerTable.getHeight()/7f));
            whosNextTable.add(whosNextImage).center();
        }






        whosNextLabel = new Label("Whats\nNext?", labelStyleForWhosNext);
        whosNextLabel.setFontScale(0.3f, 0.3f);

        whosNextLabel.setPosition(GameInfo.w - (((whosNextTable.getWidth()*4)/3)) + (whosNextTable.getWidth()*2/6),
                GameInfo.h - whosNextTable.getHeight() - 6*headerTable.getHeight()/15);

        whosNextLabel.toFront();
        whosNextLabel.setZIndex(999);




        albumButton.setSize((GameInfo.scaleActors*256)/2, (256*GameInfo.scaleActors)/2);

        albumButton.setPosition( (GameInfo.w - (((4*whosNextTable.getWidth()/3))) + albumButton.getWidth()/8), (GameInfo.h - whosNextTable.getHeight() - (headerTable.getHeight()/7f)) - albumButton.getHeight()/10);

        albumButton.setZIndex(999);
        albumButton.toFront();



        // Opening the album hides the stage buttons, fades the overlay in and blocks box input
        // until the album's X button is pressed.
        albumButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                stageLv1.setVisible(false);
                stageLv2.setVisible(false);
                stageLv3.setVisible(false);
                setButtonInvisability();
                parentTableForAlbum.setVisible(true);

                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeIn(0.3f));
                parentTableForAlbum.addAction(action);
                xbuttonForAlbum.setVisible(true);

                GameInfo.CanProcessClick = false;


                return super.touchDown(event, x, y, pointer, button);
            }
        });


        stage.addActor(whosNextTable);
        stage.addActor(albumButton);
    }

    //Drawing header
    public void DrawHeader()
    {
        // Builds the top bar, one tenth of the screen high, holding the balance label and the
        // produce-per-second label. It relies on helperTable and label, which show() and
        // createScore() build earlier.
        headerTable = new Table();
        headerTable.setTransform(true);
        headerBgr = new Sprite(new Texture("header.png"));
        headerBgr.setSize(GameInfo.w, GameInfo.h/10);
        NinePatch infoForHeaderTable = new NinePatch(headerBgr);
        NinePatchDrawable headerNinPatch = new NinePatchDrawable(infoForHeaderTable);
        headerNinPatch.setMinHeight(GameInfo.h/10);
        headerNinPatch.setMinWidth(GameInfo.w);

        //header pozicija
        headerTable.setVisible(true);
        headerTable.setTransform(true);
        headerTable.setBackground(headerNinPatch);


        headerTable.setPosition(0, GameInfo.h - headerBgr.getHeight(), Align.center);
        headerTable.setSize(GameInfo.w, GameInfo.h/10);
        headerTable.center();

        gainedCoinsPerSecond = new Label("", labelStyle);
        gainedCoinsPerSecond.setFontScale(0.5f);
        convertProducePerSecond();


        coinHeader = new Image();


        helperTable.center();
        helperTable.align(Align.center);
        helperTable.add(label);
        helperTable.row();
        helperTable.add(gainedCoinsPerSecond);


        headerTable.add(helperTable);



        stage.addActor(headerTable);



    }

   //animacija gubitka tabele
    public void animationForTable()
    {
        // Shrinks, fades, spins and moves the welcome popup upward in parallel, ending within 0.6
        // s. A task 1 s later hides and removes it, after the last action has finished.
        ParallelAction first_stage = new ParallelAction();
        first_stage.addAction(Actions.scaleTo(.1f,.1f,0.3f));
        first_stage.addAction(Actions.fadeOut(0.5f));
        first_stage.addAction(Actions.rotateBy(60,0.5f));
        first_stage.addAction(Actions.moveTo(50, GameInfo.h, 0.6f));


        wrapperTable.addAction(first_stage);

        if(wrapperTable.getActions().size > 0)
        {


            Timer timer1 =new Timer();

            Timer.schedule(new Timer.Task(){
                @Override
                public void run() {
                    wrapperTable.setVisible(false);
                    wrapperTable.remove();
                    timer1.stop();
                }
            }, 1);
        }

    }

    //Efekat kada je nasao novo iznenadjenje
    //Prikazivanje novog revejla
    public void newRevealHappend(int level)
    {

        // Celebrates a new highest level by hiding every box, blocking box input and showing the
        // item enlarged with a pulsing caption over a dim overlay. Both pulse sequences run six
        // 0.5 s steps, 3 s in all, matching the 3 s task that removes the overlay, restores input
        // and shows the boxes again.
        for(Boxes x : boxes)
        {
            x.GetBoxActor().setVisible(false);
        }

        GameInfo.CanProcessClick = false;
        Stack stackForAll = new Stack();
        final Table tableForLabel = new Table();
        final Table unutrasnjiTable = new Table();


        final Table overlayTableForReaveal = new Table();
        overlayTableForReaveal.setSize(GameInfo.w, GameInfo.h);
        overlayTableForReaveal.setPosition(0,0);
        overlayTableForReaveal.toFront();
        overlayTableForReaveal.setBackground(backgroundOverlayTable);

        tableForLabel.setVisible(true);
        unutrasnjiTable.setVisible(true);
        tableForLabel.setSize(GameInfo.w, GameInfo.h/2);
        tableForLabel.setPosition(GameInfo.w/2 - (tableForLabel.getWidth()/2), GameInfo.h/2 - (tableForLabel.getHeight()/2) + 100);
        final Label labelForReavelEffect = new Label("CONGRATULATION YOU REVEALED\n" + StaticItemsForShop.shopItems[level].Name, labelStyle);
        labelForReavelEffect.setFontScale(0.5f);
        labelForReavelEffect.setPosition(0,(GameInfo.h/2) + (labelForReavelEffect.getHeight()*2), Align.center);




        Image maxLevelReavel = new Image();


        maxLevelReavel.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[level].Image))));
        maxLevelReavel.toFront();

        unutrasnjiTable.add(maxLevelReavel).align(Align.center).width(GameInfo.scaleActors*256*3).height((256*GameInfo.scaleActors*3));
        maxLevelReavel.setOrigin(getWidth()/4,getHeight()/4);

        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(Actions.scaleTo(0.5f,0.5f,0.5f));
        sequenceAction.addAction(Actions.scaleTo(1,1,0.5f));
        sequenceAction.addAction(Actions.scaleTo(0.5f,0.5f,0.5f));
        sequenceAction.addAction(Actions.scaleTo(1,1,0.5f));
        sequenceAction.addAction(Actions.scaleTo(0.5f,0.5f,0.5f));
        sequenceAction.addAction(Actions.scaleTo(1,1,0.5f));


        maxLevelReavel.addAction(sequenceAction);

        SequenceAction a = new SequenceAction();
        a.addAction(Actions.sizeTo(100,100,0.5f));
        a.addAction(Actions.sizeTo(20,20,0.5f));
        a.addAction(Actions.sizeTo(100,100,0.5f));
        a.addAction(Actions.sizeTo(20,20,0.5f));
        a.addAction(Actions.sizeTo(100,100,0.5f));
        a.addAction(Actions.sizeTo(20,20,0.5f));

        labelForReavelEffect.addAction(a);



        unutrasnjiTable.toFront();
        // Turns the reveal effect on; the teardown task turns it off again.
        newReavealEffect.SetDrawing(true);

        Table reavelEffect = new Table();
        reavelEffect.setTransform(true);
        reavelEffect.add(newReavealEffect);
        reavelEffect.padBottom(GameInfo.h);
        reavelEffect.padRight(GameInfo.w);

        stackForAll.add(reavelEffect);
        stackForAll.add(unutrasnjiTable);
        tableForLabel.add(stackForAll);


        overlayTableForReaveal.add(tableForLabel);


        Timer.instance().scheduleTask(new Timer.Task(){
            @Override
            public void run() {
                tableForLabel.clear();
                tableForLabel.remove();
                unutrasnjiTable.remove();

                unutrasnjiTable.clear();


                GameInfo.CanProcessClick =true;

                overlayTableForReaveal.clear();
                overlayTableForReaveal.remove();


                maxLevelReavel.clearActions();
                maxLevelReavel.remove();
                maxLevelReavel.clear();

                newReavealEffect.SetDrawing(false);

                labelForReavelEffect.clearActions();
                labelForReavelEffect.clear();
                labelForReavelEffect.remove();
                reavelEffect.remove();
                reavelEffect.clear();
                stackForAll.clear();
                stackForAll.remove();



                for(Boxes x : boxes)
                {
                    x.GetBoxActor().setVisible(true);
                }

            }
        }, 3);

        stage.addActor(overlayTableForReaveal);
    }


    //ucitaj sve iz preferences-a
    public void preferences()
    {



        // Restores progress from preferences, falling back to field defaults or the current time,
        // then builds the price labels and computes secondsAway. Because the exit time defaults to
        // now, a first run counts zero seconds away.
        timerWhenGameExit = prefs.getLong("Time", Calendar.getInstance().getTimeInMillis());
        firstEntry = prefs.getInteger("First", 0);
        boxFirstEntry = prefs.getInteger("boxFirstEntry", 0);
        copyBoxCountDownInterval = prefs.getFloat("Fall Box Time", 10f);
        costForSecondsForDropBox = prefs.getFloat("Coast for Drop", costForSecondsForDropBox);
        maxLevel = prefs.getInteger("Max Lvl", 0);
        copyBoxPulseInterval = prefs.getFloat("Coin Pulse Time", 3f);
        costForSecondsForCoinBox = prefs.getFloat("Coast for Coin", costForSecondsForCoinBox);
        costForBankUpgrade = prefs.getFloat("Cost For Bank", costForBankUpgrade);
        hoursMaxForBank = prefs.getFloat("Max Hours", 1f);

        // The working intervals take the stored values before show() schedules any timer.
        boxCountDownInterval = copyBoxCountDownInterval;
        boxPulseInterval = copyBoxPulseInterval;

        coastForDropBox = new Label(" ", labelStyle);
        coastForCoinBox = new Label("", labelStyle);
        costForBank = new Label("", labelStyle);


        convertCostForSecondsForDropBox();
        secondsForDropBox = new Label(boxCountDownInterval + "s", labelStyle);

        convertCostForFasterCoinGive();
        secondsForCoinBox = new Label(String.format("%.1f", boxPulseInterval) + "s", labelStyle);

        convertCostForBank();
        hoursForBank = new Label(hoursMaxForBank + "h", labelStyle);


        prefs.flush();

        // The time away is capped by the bank: 7200 s away with hoursMaxForBank 1 gives 3600.
        secondsAway = Math.min((float)(Calendar.getInstance().getTimeInMillis() - timerWhenGameExit)/1000, hoursMaxForBank * 3600);

    }

    /**
     * Formats the drop-upgrade price: 10750 shows as 10.75K and 5000 as 5000.00. Once the interval
     * has reached 5 s, the text is MAX LVL instead.
     */
    public void convertCostForSecondsForDropBox()
    {

        if(costForSecondsForDropBox >= 10000 && costForSecondsForDropBox < 1000000) {
            coastForDropBox.setText(String.format("%.2f",costForSecondsForDropBox / 1000) + "K");
        }
        else if(costForSecondsForDropBox >= 1000000 && costForSecondsForDropBox < 1000000000)
        {
            coastForDropBox.setText(String.format("%.2f",costForSecondsForDropBox / 1000000) + "M");
        }
        else if(costForSecondsForDropBox >= 1000000000)
        {
            coastForDropBox.setText(String.format("%.2f",costForSecondsForDropBox / 1000000000) + "B");
        }
        else
        {
            coastForDropBox.setText("" +  String.format("%.2f",costForSecondsForDropBox));
        }

        if(copyBoxCountDownInterval == 5)
        {
            coastForDropBox.setText("MAX LVL");
        }

    }

    /**
     * Formats the coin-pulse upgrade price with the same thresholds and no maximum marker.
     */
    public void convertCostForFasterCoinGive()
    {
        if(costForSecondsForCoinBox >= 10000 && costForSecondsForCoinBox < 1000000) {
            coastForCoinBox.setText(String.format("%.2f",costForSecondsForCoinBox / 1000) + "K");
        }
        else if(costForSecondsForCoinBox >= 1000000 && costForSecondsForCoinBox < 1000000000)
        {
            coastForCoinBox.setText(String.format("%.2f",costForSecondsForCoinBox / 1000000) + "M");
        }
        else if(costForSecondsForCoinBox >= 1000000000)
        {
            coastForCoinBox.setText(String.format("%.2f",costForSecondsForCoinBox / 1000000000) + "B");
        }
        else
        {
            coastForCoinBox.setText("" +  String.format("%.2f",costForSecondsForCoinBox));
        }


    }


    /**
     * Formats the bank price with the same thresholds, and shows MAX LVL once the cap reaches 5 h.
     */
    public void convertCostForBank()
    {
        if(costForBankUpgrade >= 10000 && costForBankUpgrade < 1000000) {
            costForBank.setText(String.format("%.2f",costForBankUpgrade / 1000) + "K");
        }
        else if(costForBankUpgrade >= 1000000 && costForBankUpgrade < 1000000000)
        {
            costForBank.setText(String.format("%.2f",costForBankUpgrade / 1000000) + "M");
        }
        else if(costForBankUpgrade >= 1000000000)
        {
            costForBank.setText(String.format("%.2f",costForBankUpgrade / 1000000000) + "B");
        }
        else
        {
            costForBank.setText("" +  String.format("%.2f",costForBankUpgrade));
        }

        if(hoursMaxForBank == 5)
        {
            costForBank.setText("MAX LVL");
        }

    }

    /**
     * The balance shortens from 1000 up, not from 10 000: 1500 shows as 1.50K, while 999.7 shows
     * as 999 after truncation.
     */
    public void convertGlobalMoney()
    {
        if(coinCounter >= 1000 && coinCounter < 1000000) {
            label.setText(String.format("%.2f",coinCounter / 1000) + "K");

        } else if (coinCounter >= 1000000 && coinCounter < 1000000000) {
            label.setText(String.format("%.2f",coinCounter / 1000000) + "M");
        }
        else if(coinCounter >= 1000000000)
        {
            label.setText(String.format("%.2f",coinCounter / 1000000000) + "B");
        }
        else {
            label.setText((int) coinCounter + "");
        }
    }

    /**
     * Rebuilds the per-pulse total from zero over all three lists, so hidden stages count toward
     * the header figure. The label is rewritten inside each loop, so the final write shows the
     * full sum.
     */
    public void calculateProduce()
    {
        coinsPerSecond = 0;

        for(Boxes b : boxes)
        {
            coinsPerSecond += StaticItemsForShop.shopItems[b.Level].Worth;
            convertProducePerSecond();
        }

        for(Boxes b : boxesOtherStage1)
        {
            coinsPerSecond += StaticItemsForShop.shopItems[b.Level].Worth;
            convertProducePerSecond();
        }
        for(Boxes b : boxesOtherStage2)
        {
            coinsPerSecond += StaticItemsForShop.shopItems[b.Level].Worth;
            convertProducePerSecond();
        }



    }

    /**
     * Credits one pulse of Worth for every box in the two hidden stages straight into coinCounter.
     * Callers refresh the balance label afterwards.
     */
    public void calculateProduceFromOtherWorlds()
    {

        System.out.println("u listi boxes other stage 1 se nalazi " + boxesOtherStage1);

        for(Boxes b : boxesOtherStage1)
        {

            coinCounter += StaticItemsForShop.shopItems[b.Level].Worth;
        }

        for(Boxes b : boxesOtherStage2)
        {
            coinCounter += StaticItemsForShop.shopItems[b.Level].Worth;
        }
    }

    /**
     * Shows the per-pulse total divided by the pulse interval: a total Worth of 30 at a 3 s pulse
     * reads produce 10.00 / sec, and 45000 reads produce 15.00 K / sec.
     */
    public void convertProducePerSecond()
    {
        if(coinsPerSecond/boxPulseInterval >= 10000 && coinsPerSecond/boxPulseInterval < 1000000) {
            gainedCoinsPerSecond.setText("produce " + String.format("%.2f",coinsPerSecond/boxPulseInterval / 1000) + " K / sec");
        }
        else if(coinsPerSecond/boxPulseInterval >= 1000000 && coinsPerSecond/boxPulseInterval < 1000000000)
        {
            gainedCoinsPerSecond.setText("produce " + String.format("%.2f",coinsPerSecond/boxPulseInterval / 1000000) + " M / sec");
        }
        else if(coinsPerSecond/boxPulseInterval >= 1000000000)
        {
            gainedCoinsPerSecond.setText("produce " + String.format("%.2f",coinsPerSecond/boxPulseInterval / 1000000000) + " B / sec");
        }
        else
        {
            gainedCoinsPerSecond.setText("produce " + String.format("%.2f",coinsPerSecond/boxPulseInterval) + " / sec");
        }


    }

    /**
     * Schedules the pulse and drop tasks with the current intervals, without the first-entry
     * checks used in show(). Callers cancel the old tasks first, as pause() does.
     */
    public void timers()
    {
        timerForPulse = Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                canPlay = true;
                for(Boxes b : boxes)
                {
                    b.setZIndex(1);
                    if (b.Level > 0)
                    {
                        b.doInfinite();
                        coinCounter += StaticItemsForShop.shopItems[b.Level].Worth;
                        convertGlobalMoney();
                    }
                }
                calculateProduceFromOtherWorlds();
                convertGlobalMoney();
            }
        }, 0, boxPulseInterval);

        timerForDrop = Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                boxFalling();
                canPlay = true;
            }
        }, 0, boxCountDownInterval);
    }
    /**
     * Rebuilds the album overlay the same way InitializeAlbum() does, after reset() drops its
     * previous contents. It is left hidden until the album button shows it.
     */
    public void showAlbum()
    {

        if(parentTableForAlbum != null)
        {
            parentTableForAlbum.reset();

        }
        parentTableForAlbum.setVisible(false);

        parentTableForAlbum.setBackground(backgroundOverlayTable);
        parentTableForAlbum.setSize(GameInfo.w,GameInfo.h);
        parentTableForAlbum.setPosition(0,0);
        parentTableForAlbum.setClip(false);
        parentTableForAlbum.setTransform(false);

        childTableForAlbum = new Table();
        backgroundTableAlbum = new Table();
        scrollPaneForChildTable = new ScrollPane(childTableForAlbum);
        scrollPaneForChildTable.setPosition(0,0);
        scrollPaneForChildTable.setScrollingDisabled(true, false);


        tableForbackgroundAlbum = new Table();


        xbuttonForAlbum = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("xbutton.png"))));
        xbuttonForAlbum.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                setButtonsVisibility();

                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(0.5f));
                parentTableForAlbum.addAction(action);
                parentTableForAlbum.setVisible(false);
                xbuttonForAlbum.setVisible(false);
                GameInfo.CanProcessClick = true;
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        childTableForAlbum.setWidth(GameInfo.w*8/10);
        childTableForAlbum.setHeight(GameInfo.h/2);


        childTableForAlbum.setPosition(0 , scrollableTable.getHeight() + 20 + game.adService.getBannerHeigt());
        childTableForAlbum.padTop(20);
        childTableForAlbum.padBottom(20);



        childTableForAlbum.align(Align.topLeft);
        // Lays the items out three per row. Reached levels show their picture and Worth, the next
        // level a black silhouette with ???, and later ones a question mark.
        for(int i = 1; i < StaticItemsForShop.shopItems.length; i++)
        {

            Image a = new Image();
            Label b = new Label("", labelStyle);

            if(maxLevel >= i)
            {
                a.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[i].Image))));
                b.setText("" + (int)StaticItemsForShop.shopItems[i].Worth);
            }
            else if(maxLevel < i && maxLevel + 1 == i)
            {
                a.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[i].Image))));
                a.setColor(0f,0f,0f,1f);
                b.setText("???");
            }
            else
            {
                a.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture("question_mark.png"))));
                a.setColor(0f,0f,0f,1f);
                b.setText("");
            }

            b.setFontScale(0.5f);

            Table bb = new Table();
            bb.add(a).size(GameInfo.scaleActors*256, 256*GameInfo.scaleActors);
            bb.row();
            bb.add(b);
            backgroundTableAlbum.add(bb).padTop(30).padBottom(30).expandX();


            if(i%3 == 0)
            {
                backgroundTableAlbum.row();
            }



        }





        childTableForAlbum.add(backgroundTableAlbum);


        tableForbackgroundAlbum.background(backgroundForAlbum);
        tableForbackgroundAlbum.add(scrollPaneForChildTable).padTop(40).padBottom(40);

        Table xButtonTabel = new Table();
        xButtonTabel.add(xbuttonForAlbum).size(GameInfo.scaleActors * 100,GameInfo.scaleActors * 100);
        xButtonTabel.align(Align.topRight);
        xButtonTabel.padTop(GameInfo.scaleActors * 100 / 2);
        xButtonTabel.padRight(GameInfo.scaleActors * 100 / 2);
        xButtonTabel.setZIndex(999);
        xButtonTabel.toFront();

        Stack stackForAlbum = new Stack();
        stackForAlbum.add(tableForbackgroundAlbum);
        stackForAlbum.add(xButtonTabel);

        stackForAlbum.setPosition(GameInfo.w - stackForAlbum.getWidth(), GameInfo.h - stackForAlbum.getHeight());

        parentTableForAlbum.add(stackForAlbum).size((8*GameInfo.w)/10, GameInfo.h/2);
        parentTableForAlbum.setZIndex(999);
        parentTableForAlbum.toFront();

        stage.addActor(parentTableForAlbum);

    }
    public void createButtonsForStage()
    {


        // Creates the stage-1 button and the pointer that marks the active stage.
        // createButtonForStage3() adds the pointer to the stage after all three buttons, so it
        // draws above them.
        stageLv1 = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("world1.png"))));
        stageLv1.setColor(0, 0, 0, 1);

        stagePointer = new Image();
        stagePointer.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture("next_world.png"))));
        stagePointer.setWidth((GameInfo.scaleActors * 256) / 2);
        stagePointer.setHeight((GameInfo.scaleActors * 256) / 2);
        stagePointer.setZIndex(999);
        stagePointer.toFront();

        // Switches back to stage 1, returning false when already there. Otherwise it counts the
        // catch-up drops, saves and disposes every shown and hidden box, and resets the counters.
        // After the 0.2 s background shrink, a task 0.3 s later reloads stage 1 from the database.
        stageLv1.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                red = 0.3f;
                green = 0.5f;
                blue = 0.4f;




                if (currentStage == 1) {

                    return false;
                }

                // The other stage buttons are disabled until the reload task finishes, so a second
                // switch can't overlap with this one.
                stageLv2.setTouchable(Touchable.disabled);
                stageLv3.setTouchable(Touchable.disabled);

                stagePointer.addAction(Actions.moveTo(stageLv1.getX(), stageLv1.getY() + ((128 * GameInfo.scaleActors)) / 2, 0.2f));

                // Resetting to 0 lets the next hop away from stage 1 record a fresh leave time.
                stageSwitcher = 0;
                // Counts whole drop intervals since stage 1 was left. Milliseconds are first
                // truncated to whole seconds, so 45 999 ms at a 10 s interval gives 4.
                time = (int) (((System.currentTimeMillis() - timeForBox) / 1000) / boxCountDownInterval);

                // Positions are saved before the boxes are disposed below; afterwards all three
                // lists are empty.
                gsc.SavePositions(boxes, currentStage, false);

                for (int i = 0; i < boxes.size(); i++) {
                    boxes.get(i).dispose();
                    boxes.get(i).remove();
                }
                boxes.clear();

                for (int i = 0; i < boxesOtherStage1.size(); i++) {

                    boxesOtherStage1.get(i).dispose();
                    boxesOtherStage1.get(i).remove();
                }
                boxesOtherStage1.clear();


                for (int i = 0; i < boxesOtherStage2.size(); i++) {
                    boxesOtherStage2.get(i).dispose();
                    boxesOtherStage2.get(i).remove();
                }
                boxesOtherStage2.clear();

                boxCnt = 0;
                boxOnGroundCnt = 0;
                currentStage = 1;

                ParallelAction stage1anim = new ParallelAction();
                stage1anim.addAction(Actions.fadeOut(0.2f));
                stage1anim.addAction(Actions.sizeTo(0, 0, 0.2f));
                stage1anim.addAction(Actions.moveTo(GameInfo.w / 2, GameInfo.h / 2, 0.2f));
                background.addAction(stage1anim);


                Timer.instance().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {


                        background.UpdateTexture("background1.png");
                        background.setSize(GameInfo.w, GameInfo.h);


                        // Back on stage 1, the hidden lists again hold bands 9–17 and 18–26.
                        ArrayList<Boxes> allBoxes = gsc.GetAllDataAllLevels();
                        for (Boxes b : allBoxes) {
                            if (b.Level >= 9 && b.Level < 18) {
                                boxesOtherStage1.add(b);
                            } else if (b.Level >= 18 && b.Level < 27) {
                                boxesOtherStage2.add(b);
                            }
                        }

                        ReadFromDataBase();


                        // Boxes that would have dropped while another stage was shown, capped at 14
                        if (time > 0) {

                            if (time > 14) {
                                time = 14;
                            }
                            for (int i = 0; i < time; i++) {

                                Boxes box = new Boxes();
                                boxes.add(box);
                                AddBoxInputListener(box);
                                stage.addActor(box.GetBoxActor());
                                boxCnt++;


                            }
                            // The leave time restarts, so the same interval is not counted twice.
                            timeForBox = System.currentTimeMillis();
                        }

                        // Gift boxes earned while away are dropped now.
                        for (int i = 0; i < randomBoxesCnt; i++) {
                            AddNewRandomBox();
                        }
                        randomBoxesCnt = 0;



                        ParallelAction stage1anim = new ParallelAction();
                        stage1anim.addAction(Actions.fadeIn(0.2f));
                        background.addAction(stage1anim);
                        stageLv2.setTouchable(Touchable.enabled);
                        stageLv3.setTouchable(Touchable.enabled);

                        // Gift boxes hidden when stage 1 was left are shown again.
                        for(int i = 0; i < giftBoxesArray.size(); i++)
                        {
                            giftBoxesArray.get(i).GetBoxActor().setVisible(true);
                        }

                    }
                }, 0.3f);

                return super.touchDown(event, x, y, pointer, button);

            }

        });


        stageLv1.setWidth(256 * GameInfo.scaleActors);
        stageLv1.setHeight(256 * GameInfo.scaleActors);
        stageLv1.setPosition(GameInfo.w - (256 * GameInfo.scaleActors), GameInfo.h - (256 * GameInfo.scaleActors) - headerBgr.getHeight());



        stagePointer.setPosition(stageLv1.getX(), stageLv1.getY() + (128 * GameInfo.scaleActors) / 2);

        if (maxLevel >= 9) {
            stageLv1.setVisible(true);

        } else {
            stageLv1.setVisible(false);

        }

        stage.addActor(stageLv1);
    }

    public void createButtonForStage2()
    {



        stageLv2 = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("world2.png"))));

        stageLv2.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                red = 0.4f;
                green = 0.8f;
                blue = 0.3f;

                // Switches to stage 2. It hides the gift boxes, records the leave time on the
                // first hop away from stage 1, and saves and clears every list. After the
                // background animation, bands 0–8 and 18–26 become the hidden lists and
                // ReadFromDataBase() loads 9–17.
                if (currentStage == 2) {

                    return false;
                }

                stageLv1.setTouchable(Touchable.disabled);
                stageLv3.setTouchable(Touchable.disabled);

                stagePointer.addAction(Actions.moveTo(stageLv2.getX(), stageLv2.getY() + ((128 * GameInfo.scaleActors)) / 2, 0.2f));

                for (int i = 0; i < giftBoxesArray.size(); i++) {
                    giftBoxesArray.get(i).GetBoxActor().setVisible(false);
                }


                // Only the first hop away from stage 1 records the time, so moving on from stage 3
                // to stage 2 keeps the earlier leave time.
                if (stageSwitcher == 0){
                timeForBox = System.currentTimeMillis();
                stageSwitcher = 1; }

                gsc.SavePositions(boxes, currentStage, false);

                for (int i = 0; i < boxes.size(); i++) {
                    boxes.get(i).dispose();
                    boxes.get(i).remove();

                }
                boxes.clear();

                for (int i = 0; i < boxesOtherStage1.size(); i++) {
                    boxesOtherStage1.get(i).dispose();
                    boxesOtherStage1.get(i).remove();
                }
                boxesOtherStage1.clear();


                for (int i = 0; i < boxesOtherStage2.size(); i++) {
                    boxesOtherStage2.get(i).dispose();
                    boxesOtherStage2.get(i).remove();
                }
                boxesOtherStage2.clear();

                boxCnt = 0;
                boxOnGroundCnt = 0;

                currentStage = 2;


        ParallelAction stage1anim = new ParallelAction();
        stage1anim.addAction(Actions.fadeOut(0.2f));
        stage1anim.addAction(Actions.sizeTo(0, 0, 0.2f));
        stage1anim.addAction(Actions.moveTo(GameInfo.w / 2, GameInfo.h / 2, 0.2f));
        background.addAction(stage1anim);


        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {


                background.UpdateTexture("background2.png");
                background.setSize(GameInfo.w, GameInfo.h);



                ArrayList<Boxes> allBoxes = gsc.GetAllDataAllLevels();
                for (Boxes b : allBoxes) {
                    // On stage 2, stage 1's band becomes the first hidden list, so those boxes
                    // keep earning from here.
                    if (b.Level >= 0 && b.Level < 9) {
                        boxesOtherStage1.add(b);
                    } else if (b.Level >= 18 && b.Level < 27) {
                        boxesOtherStage2.add(b);
                    }
                }

                ReadFromDataBase();


                ParallelAction stage1anim = new ParallelAction();
                stage1anim.addAction(Actions.fadeIn(0.2f));
                background.addAction(stage1anim);

                stageLv1.setTouchable(Touchable.enabled);
                stageLv3.setTouchable(Touchable.enabled);

            }
        }, 0.3f);

        return super.touchDown(event, x, y, pointer, button);

    }

        });







        stageLv2.setWidth(256*GameInfo.scaleActors);
        stageLv2.setHeight(256*GameInfo.scaleActors);
        // The second slot sits one button height below the stage-1 button, on the right edge under
        // the header.
        stageLv2.setPosition(GameInfo.w - (256 * GameInfo.scaleActors), GameInfo.h - (512 * GameInfo.scaleActors) - headerBgr.getHeight());





        // Stages 1 and 2 become reachable together once level 9 is reached.
        if (maxLevel >= 9)
        {
            stageLv2.setVisible(true);

        } else {
            stageLv2.setVisible(false);

        }

        stage.addActor(stageLv2);

    }

    public void createButtonForStage3()
    {


        stageLv3 = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("world3.png"))));

        stageLv3.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                red = 0.1f;
                green = 0.9f;
                blue = 0.8f;

                // Switches to stage 3 with the same save, clear and reload steps as stage 2. Here
                // bands 0–8 and 9–17 become the hidden lists.
                if (currentStage == 3) {

                    return false;
                }

                stageLv1.setTouchable(Touchable.disabled);
                stageLv2.setTouchable(Touchable.disabled);

                stagePointer.addAction(Actions.moveTo(stageLv3.getX(), stageLv3.getY() + ((128 * GameInfo.scaleActors)) / 2, 0.2f));


                for (int i = 0; i < giftBoxesArray.size(); i++) {
                    giftBoxesArray.get(i).GetBoxActor().setVisible(false);
                }

                if (stageSwitcher == 0){
                    timeForBox = System.currentTimeMillis();
                    stageSwitcher = 1; }

                gsc.SavePositions(boxes, currentStage, false);

                for (int i = 0; i < boxes.size(); i++) {
                    boxes.get(i).dispose();
                    boxes.get(i).remove();

                }
                boxes.clear();

                for (int i = 0; i < boxesOtherStage1.size(); i++) {
                    boxesOtherStage1.get(i).dispose();
                    boxesOtherStage1.get(i).remove();
                }
                boxesOtherStage1.clear();


                for (int i = 0; i < boxesOtherStage2.size(); i++) {
                    boxesOtherStage2.get(i).dispose();
                    boxesOtherStage2.get(i).remove();
                }
                boxesOtherStage2.clear();

                boxCnt = 0;
                boxOnGroundCnt = 0;

                currentStage = 3;


                ParallelAction stage1anim = new ParallelAction();
                stage1anim.addAction(Actions.fadeOut(0.2f));
                stage1anim.addAction(Actions.sizeTo(0, 0, 0.2f));
                stage1anim.addAction(Actions.moveTo(GameInfo.w / 2, GameInfo.h / 2, 0.2f));
                background.addAction(stage1anim);


                Timer.instance().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {


                        background.UpdateTexture("background3.png");



                        ArrayList<Boxes> allBoxes = gsc.GetAllDataAllLevels();
                        for (Boxes b : allBoxes) {
                            // On stage 3, bands 0–8 and 9–17 are the hidden lists.
                            if (b.Level >= 0 && b.Level < 9) {
                                boxesOtherStage1.add(b);
                            } else if (b.Level >= 9 && b.Level < 18) {
                                boxesOtherStage2.add(b);
                            }
                        }

                        ReadFromDataBase();

                        background.setSize(GameInfo.w, GameInfo.h);

                        ParallelAction stage1anim = new ParallelAction();
                        stage1anim.addAction(Actions.fadeIn(0.2f));
                        background.addAction(stage1anim);

                        stageLv1.setTouchable(Touchable.enabled);
                        stageLv2.setTouchable(Touchable.enabled);
                    }
                }, 0.3f);


                return super.touchDown(event, x, y, pointer, button);

            }

        });


        stageLv3.setWidth(256*GameInfo.scaleActors);
        stageLv3.setHeight(256*GameInfo.scaleActors);
        // The third slot sits two button heights below the stage-1 button.
        stageLv3.setPosition(GameInfo.w - (256 * GameInfo.scaleActors), GameInfo.h - (768 * GameInfo.scaleActors) - headerBgr.getHeight());


        // Stage 3 becomes reachable from level 18, the first level of its band.
        if (maxLevel >= 18)
        {
            stageLv3.setVisible(true);

        } else {
            stageLv3.setVisible(false);

        }

        stage.addActor(stageLv3);
        // The pointer is added last so it draws above the three buttons.
        stage.addActor(stagePointer);

    }

    /**
     * Shows stage buttons 1 and 2 with the pointer from level 9, and button 3 from level 18. It
     * never hides anything; setButtonInvisability() is the way back.
     */
    public void setButtonsVisibility()
    {

        if (maxLevel >= 9)
        {
            stageLv1.setVisible(true);
            stageLv2.setVisible(true);
            stagePointer.setVisible(true);
        }

        if(maxLevel >= 18)
        {
            stageLv3.setVisible(true);

        }


    }
    /**
     * Used while an overlay is open, so the stage buttons can't be pressed through it.
     */
    public void setButtonInvisability()
    {
        stageLv1.setVisible(false);
        stageLv2.setVisible(false);
        stageLv3.setVisible(false);
        stagePointer.setVisible(false);
    }

    public void musicOnOff()
    {
        // Reads the stored setting, which pause() writes back.
        isMusicOn = prefs.getBoolean("music", true);


        // The two buttons share one spot in the header's left corner, and only one is visible at a
        // time; each swaps to the other and pauses or plays the music.
        musicOn = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("music_on.png"))));
        musicOn.setWidth((GameInfo.scaleActors *512)/3);
        musicOn.setHeight((GameInfo.scaleActors * 512)/3);
        musicOn.setPosition(musicOn.getWidth()/4 ,GameInfo.h - headerBgr.getHeight()/2 - (musicOn.getHeight()/2 ));
        musicOn.setZIndex(999);

        musicOn.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                musicOn.setVisible(false);
                isMusicOn = false;
                sound.pause();

                musicOff.setVisible(true);






                return super.touchDown(event, x, y, pointer, button);
            }
        });


        musicOff = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("music_off.png"))));
        musicOff.setWidth((GameInfo.scaleActors *512)/3);
        musicOff.setHeight((GameInfo.scaleActors * 512)/3);
        musicOff.setPosition(musicOn.getWidth()/4 ,GameInfo.h - headerBgr.getHeight()/2 - (musicOn.getHeight()/2 ));
        musicOff.setZIndex(999);

        musicOff.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                musicOn.setVisible(true);
                isMusicOn = true;
                sound.play();

                musicOff.setVisible(false);




                return super.touchDown(event, x, y, pointer, button);


            }
        });

        stage.addActor(musicOff);
        stage.addActor(musicOn);



        // When music is on, it starts looping; otherwise it stays paused and the off button shows.
        if(isMusicOn)
        {
            musicOn.setVisible(true);
            musicOff.setVisible(false);
            sound.play();
            sound.setLooping(true);
        }
        else
        {
            musicOn.setVisible(false);
            musicOff.setVisible(true);
            sound.pause();
        }



    }

    public void countDownTimerForGiftBox()
    {

        // Builds the gift icon and its countdown label. InitializeRandomBox() runs the countdown
        // itself, and tapping the icon only opens an info overlay.
        Table giftBoxTable = new Table();
        giftBoxTable.setWidth((GameInfo.scaleActors *512)/3);
        giftBoxTable.setHeight((GameInfo.scaleActors * 512)/3);
        // x is 5/4 of the widget width, exactly where the same-size music button ends, since that
        // button starts at a quarter of its width.
        giftBoxTable.setPosition((5* giftBoxTable.getWidth()/4),GameInfo.h - headerBgr.getHeight()/2 - (giftBoxTable.getHeight()/2 ));
        giftBoxTable.align(Align.center);


        giftBox = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("giftbox.png"))));

        secondsToGift.setText(secondsToGiftBox + "s");
        secondsToGift.setFontScale(0.5f);
        secondsToGift.setAlignment(Align.center);

        giftBoxTable.add(giftBox).size((GameInfo.scaleActors *512)/3);
        giftBoxTable.row();
        giftBoxTable.add(secondsToGift).size(GameInfo.h/50).align(Align.center).padBottom(10);

        giftBox.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(VISIBLE == 1)
                {
                    InfoForFirstCell("Gift Box will fall every 60 \n seconds with a random level" , "giftbox.png");
                    setButtonInvisability();
                    VISIBLE = 0;
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        stage.addActor(giftBoxTable);
    }

    public void doubleMoney()
    {

        // Creates the drifting double-money button under the header. A tap, meaning a release
        // within 25 px of the press, opens tableForDoubleMoney() when no other overlay is open.
        doubleMoneyVideo = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("intervalForPulse.png"))));
        doubleMoneyVideo.setWidth(GameInfo.scaleActors*256);
        doubleMoneyVideo.setHeight(GameInfo.scaleActors*256);
        doubleMoneyVideo.setPosition((GameInfo.w/2) - (doubleMoneyVideo.getWidth()/2), GameInfo.h - headerTable.getHeight() - doubleMoneyVideo.getHeight() + 20);

        SequenceAction sequenceAction = new SequenceAction();
        // Moves left 50 px, right 100 px and left 50 px over 4 s, ending where it started. A count
        // of -1 makes RepeatAction loop forever.
        sequenceAction.addAction(Actions.moveBy(-50,0, 1));
        sequenceAction.addAction(Actions.moveBy(100,0, 2));
        sequenceAction.addAction(Actions.moveBy(-50,0, 1));
        RepeatAction repeatAction = new RepeatAction();
        repeatAction.setCount(-1);
        repeatAction.setAction(sequenceAction);

        doubleMoneyVideo.addAction(repeatAction);

        doubleMoneyVideo.addListener(new ClickListener(){
            float downX;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                downX = x;

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if(downX >= x - 25 && downX <= x + 25) {
                    if(VISIBLE == 1)
                    {

                        setButtonInvisability();

                        tableForDoubleMoney();
                        VISIBLE = 0;
                    }
                }
                    super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(doubleMoneyVideo);
    }

    public void tableForDoubleMoney()
    {
        // Offers to double the whole balance for a rewarded ad. In the callback coinCounter is
        // added to itself (1500 becomes 3000) and saved, the overlay closes, and the offer button
        // hides until InitializeRandomBox() brings it back after three gift cycles.
        GameInfo.CanProcessClick = false;
        backgroundForAll.setMinWidth(GameInfo.w);
        backgroundForAll.setMinHeight(GameInfo.h/2);

        Table overlayTableForAddVideo = new Table();
        overlayTableForAddVideo.setSize(GameInfo.w, GameInfo.h);
        overlayTableForAddVideo.setPosition(0,0);
        overlayTableForAddVideo.toFront();
        overlayTableForAddVideo.setBackground(backgroundOverlayTable);

        final Table tableForLabel1 = new Table();
        tableForLabel1.setVisible(true);
        tableForLabel1.setSize(GameInfo.w, GameInfo.h / 2);
        tableForLabel1.setPosition(GameInfo.w / 2, GameInfo.h / 2 + 150, Align.center);
        tableForLabel1.toFront();
        tableForLabel1.setClip(true);
        tableForLabel1.setTransform(true);

        final Table tableForLabellbl1 = new Table();
        tableForLabellbl1.setSize(GameInfo.w, (GameInfo.h / 2));
        tableForLabellbl1.setVisible(true);
        tableForLabellbl1.setBackground(backgroundForAll);
        tableForLabellbl1.top();
        tableForLabellbl1.toFront();

        labelForDoubleMoney = new Label("Watch video to double your current coin \n" + coinCounter, labelStyle);

        // The balance in the offer text uses the same thresholds as the header, starting at 1000.
        if(coinCounter >= 1000 && coinCounter < 1000000) {
            labelForDoubleMoney.setText("Watch video to double your current coin \n" + String.format("%.2f",coinCounter / 1000) + "K");

        } else if (coinCounter >= 1000000 && coinCounter < 1000000000) {
            labelForDoubleMoney.setText("Watch video to double your current coin \n" + String.format("%.2f",coinCounter / 1000000) + "M");
        }
        else if(coinCounter >= 1000000000)
        {
            labelForDoubleMoney.setText("Watch video to double your current coin \n" + String.format("%.2f",coinCounter / 1000000000) + "B");
        }
        else {
            labelForDoubleMoney.setText("Watch video to double your current coin \n" + (int) coinCounter);
        }

        labelForDoubleMoney.setFontScale(0.5f);
        labelForDoubleMoney.setAlignment(Align.center);

        ImageButton unicornPicture = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("intervalForPulse.png"))));
        ImageButton buttonForVideo = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("double_money.png"))));

        buttonForVideo.addListener(new ClickListener(){

            float downX;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                downX = x;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // A release within 25 px of the press counts as a tap; the button shakes and the
                // ad is requested.
                if(downX >= x - 25 && downX <= x + 25) {

                    SequenceAction sequenceAction = new SequenceAction();
                    sequenceAction.addAction(Actions.moveBy(-20,20,0.1f));
                    sequenceAction.addAction(Actions.moveBy(40,-40,0.1f));
                    sequenceAction.addAction(Actions.moveBy(-20,20,0.1f));
                    buttonForVideo.addAction(sequenceAction);


                    adHandler.showAds(true, new Runnable() {
                        @Override
                        public void run() {


                            coinCounter += coinCounter;

                            prefs.putFloat("Money", coinCounter);
                            prefs.flush();

                            convertGlobalMoney();

                            canPlay = true;

                            isVideoWatching = false;
                            isInterstitialShown = true;

                            ShowHideStages(true);
                            setButtonsVisibility();

                            tableForLabel1.remove();
                            tableForLabellbl1.remove();
                            overlayTableForAddVideo.remove();
                            GameInfo.CanProcessClick = true;
                            VISIBLE = 1;

                            doubleMoneyVideo.setVisible(false);
                        }
                    });

                }

                super.touchUp(event, x, y, pointer, button);
            }
        });

        tableForLabellbl1.add(unicornPicture).padTop(50).width(GameInfo.scaleActors*256*2).height((256*GameInfo.scaleActors*2));
        tableForLabellbl1.row();
        tableForLabellbl1.add(labelForDoubleMoney);
        tableForLabellbl1.row();
        tableForLabellbl1.add(buttonForVideo).padTop(50).width((6 * GameInfo.w) / 10).height((2 * GameInfo.h) / 10);

        xButtonVideo= new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("xbutton.png"))));
        xButtonVideo.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                tableForLabel1.remove();
                tableForLabellbl1.remove();
                overlayTableForAddVideo.remove();
                GameInfo.CanProcessClick = true;
                // Closing without watching restores the stage buttons and reopens overlays by
                // setting VISIBLE to 1.
                setButtonsVisibility();
                VISIBLE = 1;

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        Table tableForXbutton1 = new Table();
        tableForXbutton1.add(xButtonVideo).size(GameInfo.scaleActors * 100,GameInfo.scaleActors * 100);
        tableForXbutton1.align(Align.topRight);
        tableForXbutton1.padTop(GameInfo.scaleActors * 100 / 2);
        tableForXbutton1.padRight(GameInfo.scaleActors * 100 / 2);



        Stack stackForInfo1 = new Stack();
        stackForInfo1.add(tableForLabellbl1);
        stackForInfo1.add(tableForXbutton1);


        tableForLabel1.add(stackForInfo1);

        overlayTableForAddVideo.add(tableForLabel1).size(GameInfo.w, GameInfo.h / 2);

        stage.addActor(overlayTableForAddVideo);
    }

    private void InitializeAlbum() {
        // Builds the hidden album overlay during show(): a vertically scrolling three-column grid
        // of every item level from 1, with a close button. UpdateAlbumImages() later edits its
        // cells in place.
        parentTableForAlbum.setVisible(false);

        parentTableForAlbum.setBackground(backgroundOverlayTable);
        parentTableForAlbum.setSize(GameInfo.w,GameInfo.h);
        parentTableForAlbum.setPosition(0,0);
        parentTableForAlbum.setClip(false);
        parentTableForAlbum.setTransform(false);

        childTableForAlbum = new Table();
        backgroundTableAlbum = new Table();
        scrollPaneForChildTable = new ScrollPane(childTableForAlbum);
        scrollPaneForChildTable.setPosition(0,0);
        scrollPaneForChildTable.setScrollingDisabled(true, false);


        tableForbackgroundAlbum = new Table();


        xbuttonForAlbum = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("xbutton.png"))));
        xbuttonForAlbum.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                setButtonsVisibility();

                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(0.5f));
                parentTableForAlbum.addAction(action);
                parentTableForAlbum.setVisible(false);
                xbuttonForAlbum.setVisible(false);
                GameInfo.CanProcessClick = true;
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        childTableForAlbum.setWidth(GameInfo.w*8/10);
        childTableForAlbum.setHeight(GameInfo.h/2);


        childTableForAlbum.setPosition(0 , scrollableTable.getHeight() + 20 + game.adService.getBannerHeigt());
        childTableForAlbum.padTop(20);
        childTableForAlbum.padBottom(20);



        childTableForAlbum.align(Align.topLeft);
        for(int i = 1; i < StaticItemsForShop.shopItems.length; i++)
        {

            Image a = new Image();
            Label b = new Label("", labelStyle);

            if(maxLevel >= i)
            {
                a.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[i].Image))));
                b.setText("" + (int)StaticItemsForShop.shopItems[i].Worth);
            }
            else if(maxLevel < i && maxLevel + 1 == i)
            {
                a.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[i].Image))));
                a.setColor(0f,0f,0f,1f);
                b.setText("???");
            }
            else
            {
                a.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture("question_mark.png"))));
                a.setColor(0f,0f,0f,1f);
                b.setText("");
            }

            b.setFontScale(0.5f);

            Table bb = new Table();
            bb.add(a).size(GameInfo.scaleActors*256, 256*GameInfo.scaleActors);
            bb.row();
            bb.add(b);
            backgroundTableAlbum.add(bb).padTop(30).padBottom(30).expandX();


            if(i%3 == 0)
            {
                backgroundTableAlbum.row();
            }



        }





        childTableForAlbum.add(backgroundTableAlbum);


        tableForbackgroundAlbum.background(backgroundForAlbum);
        tableForbackgroundAlbum.add(scrollPaneForChildTable).padTop(40).padBottom(40);

        Table xButtonTabel = new Table();
        xButtonTabel.add(xbuttonForAlbum).size(GameInfo.scaleActors * 100,GameInfo.scaleActors * 100);
        xButtonTabel.align(Align.topRight);
        xButtonTabel.padTop(GameInfo.scaleActors * 100 / 2);
        xButtonTabel.padRight(GameInfo.scaleActors * 100 / 2);
        xButtonTabel.setZIndex(999);
        xButtonTabel.toFront();

        Stack stackForAlbum = new Stack();
        stackForAlbum.add(tableForbackgroundAlbum);
        stackForAlbum.add(xButtonTabel);

        stackForAlbum.setPosition(GameInfo.w - stackForAlbum.getWidth(), GameInfo.h - stackForAlbum.getHeight());

        parentTableForAlbum.add(stackForAlbum).size((8*GameInfo.w)/10, GameInfo.h/2);
        parentTableForAlbum.setZIndex(999);
        parentTableForAlbum.toFront();

        stage.addActor(parentTableForAlbum);

    }


    private void UpdateAlbumImages(int level)
    {
        // Cell index level − 1 holds item level, because the grid starts at 1; for example, level
        // 4 is cell 3. Each cell holds a Table whose first cell is the Image and second the Label.
        Array<Cell> cells = backgroundTableAlbum.getCells();
        Table levelTable =  (Table)cells.get(level - 1).getActor();
        Array<Cell> levelCells = levelTable.getCells();
        Cell levelImage = levelCells.get(0);
        Cell levelLabel = levelCells.get(1);
        ((Image)levelImage.getActor()).setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[level].Image))));
        ((Image)levelImage.getActor()).setColor(255,255,255,1);
        ((Label)levelLabel.getActor()).setText(StaticItemsForShop.shopItems[level].Worth + "");

        // The following item, if there is one, switches from a question mark to its silhouette
        // with ???.
        if(level < StaticItemsForShop.shopItems.length-1)
        {
            Table nextLevelTable = (Table)cells.get(level).getActor();
            Array<Cell> nextLevelCells = nextLevelTable.getCells();
            ((Image)nextLevelCells.get(0).getActor()).setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(StaticItemsForShop.shopItems[level+1].Image))));
            ((Label)nextLevelCells.get(1).getActor()).setText("???");
        }

        if(level >= StaticItemsForShop.shopItems.length)
        {
            System.out.println("a");
        }
    }

    private void ShowHideStages(boolean visibility)
    {
        // false hides the three stage buttons but not the pointer. true defers to
        // setButtonsVisibility(), which reveals only what maxLevel allows.
        if(visibility == false)
        {
            stageLv1.setVisible(visibility);
            stageLv2.setVisible(visibility);
            stageLv3.setVisible(visibility);
        }
        else
        {
            setButtonsVisibility();
        }

    }

    //Box Gift stuff

    private void InitializeRandomBox()
    {
        // Starts a task that ticks every second from now, counting secondsToGiftBox down and
        // showing it. At zero it restarts at 60 and advances the double-money reappear count. It
        // then drops a gift box if stage 1 is shown, or adds one to randomBoxesCnt otherwise.
        timerForGift = Timer.instance().scheduleTask(new Timer.Task() {

            @Override
            public void run() {

                secondsToGiftBox = secondsToGiftBox - 1;


                //Box gift stuff
                secondsToGift.setText(secondsToGiftBox  + "s");

                if(secondsToGiftBox == 0)
                {

                    secondsToGiftBox = 60;

                    if(doubleMoneyVideo.isVisible()== false)
                    {
                        videoRefreshCounter = videoRefreshCounter + 1;

                        // Once hidden, the offer button returns after three 60 s cycles.
                        if (videoRefreshCounter == 3) {

                            doubleMoneyVideo.setVisible(true);
                            videoRefreshCounter = 0;
                        }
                    }



                    if(currentStage == 1)
                    {
                        AddNewRandomBox();
                    }
                    else
                    {
                        randomBoxesCnt++;
                    }


                }
            }
        },0, 1);
    }

    private void AddNewRandomBox()
    {

        // Adds a gift box at level -1, only on stage 1. It counts as unopened in boxCnt and waits
        // in giftBoxesArray until tapped, when touchDown moves it into boxes.
        if(currentStage != 1)
        {
            return;
        }

        Boxes randomBox = new Boxes(-1);
        AddBoxInputListener(randomBox);
        randomBox.GetBoxActor().setZIndex(0);
        randomBox.GetBoxActor().toBack();
        stage.addActor(randomBox.GetBoxActor());
        boxCnt++;
        giftBoxesArray.add(randomBox);

    }
    @Override
    public void pause()
    {

        // Saves box positions and shop prices through the database contracts, along with the exit
        // time, balance and music setting. Once play has started, it replaces the timers with
        // fresh ones from timers(), then pauses the music.
        if(isVideoWatching == false && isInterstitialShown) {

            gsc.SavePositions(GetBoxes(), currentStage, true);

            if (GetShopItems() != null) {
                gameShopeContract.SavePriceForShop(GetShopItems());
            }
        }
        else
        {
            gsc.SavePositions(GetBoxes(), currentStage, true);

            if (GetShopItems() != null) {
                gameShopeContract.SavePriceForShop(GetShopItems());
            }
        }



        // The exit time stored here becomes secondsAway at the next resume() or preferences()
        // call.
        timerWhenGameExit = Calendar.getInstance().getTimeInMillis();

        System.out.println(" vreme " + timerWhenGameExit);

        prefs.putLong("Time", timerWhenGameExit);
            prefs.putFloat("Money", coinCounter);
            prefs.putBoolean("music", isMusicOn);
            prefs.flush();



        // Both tasks are cancelled before timers() schedules new ones, so only one pair runs.
        if(isInterstitialShown) {
            timerForPulse.cancel();
            timerForDrop.cancel();

            timerForDrop.cancel();
            timerForPulse.cancel();
            timers();



        }


        sound.pause();

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume()
    {


        // Reopens both database contracts, then recomputes the time away, capped by the bank.
        gsc.OpenDB();
        gameShopeContract.OpenDB();
        timerWhenGameExit = prefs.getLong("Time", Calendar.getInstance().getTimeInMillis());
        secondsAway = Math.min((float)(Calendar.getInstance().getTimeInMillis() - timerWhenGameExit)/1000, hoursMaxForBank * 3600);

        // If any time passed, the offline sum is rebuilt over the shown boxes and the welcome
        // popup appears. The gift countdown stops until one of the popup's buttons restarts it.
        if(secondsAway > 0)
        {
            earnedMoneyWhenOff = 0;

            for (Boxes b : boxes)
            {
                // Each box adds (int)(secondsAway / pulse × Worth); 600 s at a 3 s pulse with
                // Worth 5 adds 1000.
                earnedMoneyWhenOff += (int)(((secondsAway)/boxPulseInterval) * StaticItemsForShop.shopItems[b.Level].Worth);
            }

            scrollableTable.setVisible(true);
            whosNextTable.setVisible(true);

            stagePointer.setVisible(false);

            if(timerForGift != null)
            {
                timerForGift.cancel();
            }

            DrawPopup();




        }



        System.out.println("Vreme koje si bio odsutan je " + secondsAway);
        // The balance reloads from the value pause() wrote. A popup credit is added to it later,
        // when a popup button is pressed.
        coinCounter = prefs.getFloat("Money", 0);
        prefs.flush();

        // The music follows the visible button rather than the stored flag.
        if(musicOn.isVisible())
        {
            sound.play();
            System.out.println("music is on");
            sound.setLooping(true);

        }
        else
        {
            sound.pause();
        }

    }
    @Override
    public void hide()
    {

        // Stores the exit time and balance, so the next start can compute offline earnings.
        timerWhenGameExit = Calendar.getInstance().getTimeInMillis();
        prefs.putLong("Time", timerWhenGameExit);
        prefs.putFloat("Money", coinCounter);
        prefs.flush();
    }
    @Override
    public void dispose()
    {
        // Runs the release steps only when isVideoWatching is true. They release the box
        // resources, the shared font, the sprite textures, the music and the inner stage.
        if ( isVideoWatching == true) {
            for (Boxes box : boxes) {

                box.dispose();
            }
            GetMyFont().dispose();
            collectpic.getTexture().dispose();
            doublePicture.getTexture().dispose();
            shopBgr.getTexture().dispose();
            headerBgr.getTexture().dispose();
            spriteForAll.getTexture().dispose();
            spriteOverlayTable.getTexture().dispose();
            sound.dispose();
            stage.dispose();
        }
    }
}
