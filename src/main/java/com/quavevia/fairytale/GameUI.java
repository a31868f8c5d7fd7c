/*
 * Draws the game's on-screen overlay with libGDX and turns taps on it into game actions. The
 * overlay has a top score bar, a population panel, a store button, a sliding util/settings panel,
 * a column of quest icons, a hint bubble, a collectable banner and a list of effects. initialize()
 * must run once before render or updateInput. It builds every position, animation and touch
 * rectangle from frames of the single "uitopbar" sprite. Each render call draws the parts in a
 * fixed order and also advances timers: hint rotation, energy refill and quest status popups.
 * updateInput routes a tap to effects, score bar slots, util panel or quest icons in turn, and
 * quest progress moves quests from game.active_quest into visibleQuest through checkQuest,
 * processQuest and updateVisibleQuests.
 */
package com.quavevia.fairytale;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IGameUI;
import com.quavevia.fairytale.interfaces.IUIBubble;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.fairytale.objects.Effects;
import com.quavevia.fairytale.objects.GameSettings;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.fairytale.objects.QuestTask;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.SpriteDecoder;
import com.quavevia.util.anim.XCubeAnimation;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

import java.util.ArrayList;
import java.util.Random;

/**
 * Each instance is bound to one SocialGame and reads and writes its fields directly (fonts, score
 * manager, quest lists, alert, settings), so most methods assume the game has already set those
 * up.
 */
public class GameUI implements IGameUI {
    /**
     * Translucent texture built in initBgTexture and handed out through getBgTexture; the class
     * itself never draws it.
     */
    Texture bgTexture;
    Pixmap bgColor;
    private SocialGame game;
    /**
     * Seven hit rectangles. The leading slots come from the SCORE_OPTIONS_COUNT hyper frames of
     * the score bar, slot 5 is the population panel and slot 6 the store button; isUITouched and
     * getDestinationPont rely on these slot numbers.
     */
    private Rectangle[] uiTouchRegion = new Rectangle[7];
    /**
     * Sized to SETTINGS_ACTIVE.length in initVariables and filled once in initTouchRegions, so
     * these rectangles do not move with the settings animation.
     */
    private Rectangle[] settingsTouchRegion;
    /**
     * Sized in initVariables but rebuilt on every touch test, because the util panel animates and
     * its buttons sit wherever the current frame puts them.
     */
    private Rectangle[] utilTouchRegion;
    /**
     * Five stacked quest icon slots; the quest at index i of visibleQuest is drawn in and
     * hit-tested against slot i.
     */
    private Rectangle[] questTouchRegion = new Rectangle[5];
    private XCubeSprite uiSprite;
    private XCubeAnimation settings, uiTopBar;
    private XCubeAnimation questStatusAnim;
    private EffectsManager gEffectManager;
    /**
     * Drawn first to last in renderEffects and hit-tested last to first, so the most recently
     * added effect is both drawn on top and given the touch first.
     */
    private ArrayList<Effects> effectsList = new ArrayList<Effects>();
    /**
     * Frame id of the settings animation stored by renderUtils each frame, so touch tests can read
     * where the util buttons currently are.
     */
    private int settingsCurrentFrame;
    /**
     * Quests currently shown as icons. updateVisibleQuests keeps it to at most five, matching the
     * five slots of questTouchRegion.
     */
    private ArrayList<Quest> visibleQuest = new ArrayList<Quest>();
    private String questStatusText;
    /**
     * Quest whose task was just advanced by checkQuest or processQuest; renderQuestIcon shows its
     * "Thanks" popup and sets it back to null when that animation stops.
     */
    private Quest resultQuest = null;
    /**
     * No shown code assigns populationX, so the population panel stays at x = 0.
     */
    private int populationX = 0, populationY = 0;
    private int storeX = 0, storeY = 0;
    /**
     * scoreHudY is never reassigned, so the score bar and every rectangle derived from it sit at y
     * = 0.
     */
    private int scoreHudX = 0, scoreHudY = 0;
    private int utilX = 0, utilY = 0;
    private int uiState = 0;
    /**
     * Start time of the current energy refill interval. renderScoreHub compares it against the
     * energy time and restarts it after each refill.
     */
    private long currentTime;
    private Rectangle xpRect = new Rectangle();
    private Rectangle energyRect_game = new Rectangle();
    private Rectangle energyRect_edit = new Rectangle();
    private Rectangle levelRect = new Rectangle();
    /**
     * Width that the energy fill is scaled to this frame; in game state 5 it is taken from
     * energyRect_edit instead of energyRect_game.
     */
    private int enrgyBarWidth;
    private XCubeAnimation hintBubble;
    /**
     * Time at which the hint bubble switches phase. Its starting value of 0 makes the very first
     * render switch at once.
     */
    private long hintBubbleTimer = 0;
    private String hintText;
    private Rectangle hintRect = new Rectangle();
    /**
     * Non-null while the collection banner is showing; renderCollectionAnimation clears it once
     * the banner's reverse animation stops.
     */
    private Collectables collectable;
    private XCubeAnimation collection;
    private Rectangle labelRect = new Rectangle();
    private Rectangle iconRect = new Rectangle();
    private Rectangle countRect = new Rectangle();
    private Rectangle townNameRect = new Rectangle();
    private Rectangle populationRect = new Rectangle();
    private Rectangle populationCharRect = new Rectangle();
    private Rectangle editBubbleRect = new Rectangle();
    private Rectangle textRect = new Rectangle();
    private Rectangle xpBarRect = new Rectangle();
    private Rectangle energyBarRect = new Rectangle();
    private Random random;
    private Rectangle animTxtRect = new Rectangle();
    private Rectangle touchDone = new Rectangle();
   


    /**
     * Only stores the game and creates helpers; nothing that reads the sprite or screen size
     * happens until initialize is called.
     */
    public GameUI(SocialGame game) {
        this.game = game;
        random = new Random();
        gEffectManager = new EffectsManager(this.game);
    }


    public void initBgTexture() {
        // A 2x2 RGBA8888 pixmap filled with black at alpha 0.7 becomes a texture that can be
        // stretched over any area; the pixmap is kept in bgColor.
        bgColor = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
        bgColor.setColor(0, 0, 0, 0.7F);
        bgColor.fill();
        bgTexture = new Texture(bgColor);
    }

    /**
     * The order matters. The sprite must load before initVariables asks its decoder for sizes.
     * initVariables sizes the region arrays and sets utilX, utilY and scoreHudX before initUiAnims
     * and initTouchRegions use them. Quests already in visibleQuest only get their missing status
     * animations in the last step.
     */
    public void initialize() {


        initBgTexture();
        initUiSprites();
        initVariables();
        initUiAnims();
        initTouchRegions();
        initFillRects();
        updateVisibleQuestAnim();

    }


    /**
     * Every frame, module and hyper frame lookup in this class goes through this one sprite's
     * decoder.
     */
    private void initUiSprites() {
        uiSprite = new XCubeSprite("uitopbar", false);

    }

    // initialize all variables
    private void initVariables() {
        // Both arrays are sized from the option tables, so adding an option to those tables
        // changes how many regions the hit tests walk.
        utilTouchRegion = new Rectangle[UTIL_OPTIONS_COUNT.length];
        settingsTouchRegion = new Rectangle[SETTINGS_ACTIVE.length];
        // Right-aligns the util panel: x is the screen width minus the width of frame 62, and y
        // sits just below the height of frame 33.
        utilX = Gdx.graphics.getWidth() - uiSprite.getDecoder().getFrameWidth(62);
        utilY = uiSprite.getDecoder().getFrameHeight(33);
        // Shift binds more loosely than minus, so this is (screenWidth - frameWidth) / 2. For
        // example a width of 800 and a frame width of 400 give scoreHudX = 200, which centres the
        // bar.
        scoreHudX = Gdx.graphics.getWidth() - uiSprite.getDecoder().getFrameWidth(42) >> 1;
        // Population panel and store button are placed against the far edge of the y axis by
        // subtracting the heights of frames 27 and 14; the store is also right-aligned using frame
        // 14's width.
        populationY = Gdx.graphics.getHeight() - uiSprite.getDecoder().getFrameHeight(27);
        storeX = Gdx.graphics.getWidth() - uiSprite.getDecoder().getFrameWidth(14);
        storeY = Gdx.graphics.getHeight() - uiSprite.getDecoder().getFrameHeight(14);
        // Starts the first energy refill interval when the UI is built.
        currentTime = GameSettings.getCurrentTimeMillis();
        // Picks a random starting hint. Random.nextInt throws if game.active_hint is empty, so at
        // least one hint must be loaded before initialize.
        hintText = game.active_hint[random.nextInt(game.active_hint.length)].getDescription();

    }

    // to initialization all ui animations
    private void initUiAnims() {

        // Every animation passed to initializeAnimations starts stopped at frame 0 with its
        // reverse flag set.
        settings = new XCubeAnimation(uiSprite, 2, utilX, utilY, true, 1);
        initializeAnimations(settings);

        uiTopBar = new XCubeAnimation(uiSprite, 1, scoreHudX, scoreHudY, true, 1);
        initializeAnimations(uiTopBar);
        // The hint bubble starts at the screen height on y and is centred on x using frame 38's
        // width; renderHintBubble moves it on y from then on.
        hintBubble = new XCubeAnimation(uiSprite, 5, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true, 1);
        hintBubble.setPosX(Gdx.graphics.getWidth() - uiSprite.getDecoder().getFrameWidth(38) >> 1);
        initializeAnimations(hintBubble);
        // The banner starts at x = screen width, and its y is the height of frame 135, which
        // getCollectableDestinationPoint later reads back through getPosY.
        collection = new XCubeAnimation(uiSprite, 7, Gdx.graphics.getWidth(), uiSprite.getDecoder().getFrameHeight(135), true, 1);
        collection.setCurrentFrame(0);
        // Must run after collection is created, because setCollectable immediately changes the
        // collection animation's state, direction and position.
        setCollectable(null);

        // Gives every quest still waiting in active_quest a non-looping status animation, so it
        // already has one if it is later promoted.
        for (int i = 0; i < game.active_quest.size(); i++) {
            XCubeAnimation animation = null;
            animation = new XCubeAnimation(uiSprite, 6, 0, 0, false, 1);
            game.active_quest.get(i).setAnimation(animation);
        }
    }

    private void initFillRects() {
        // Stores the bounds of the fill areas that renderScoreHub clips its bars to: XP and level
        // in frame 33, in-game energy in frame 34 and the state-5 energy in frame 61.
        uiSprite.getDecoder().updateFrameModule(-10, 33, xpRect);
        uiSprite.getDecoder().updateFrameModule(-11, 33, levelRect);
        uiSprite.getDecoder().updateFrameModule(-12, 34, energyRect_game);
        uiSprite.getDecoder().updateFrameModule(-19, 61, energyRect_edit);
    }

    private void initTouchRegions() {
        Rectangle uiRect = new Rectangle();
        Point uiPoint = new Point();
        // The score slots take their size from hyper frames of frame 42. Only x is offset by
        // scoreHudX; y is used as is, which lines up with drawing because scoreHudY stays 0.
        for (int i = 0; i < SCORE_OPTIONS_COUNT.length; i++) {
            uiSprite.getDecoder().updateHyperFrame(SCORE_OPTIONS_COUNT[i], 42, uiRect);
            uiTouchRegion[i] = new Rectangle((scoreHudX + uiRect.x), (uiRect.y), uiRect.width, uiRect.height);
        }

        // getFrame writes the frame's size into uiPoint; the next line uses x as the width and y
        // as the height of the population panel region.
        uiSprite.getDecoder().getFrame(27, uiPoint);
        uiTouchRegion[5] = new Rectangle(populationX, populationY, uiPoint.x, uiPoint.y);
        uiSprite.getDecoder().getFrame(14, uiPoint);
        uiTouchRegion[6] = new Rectangle(storeX, storeY, uiPoint.x, uiPoint.y);

        // Settings option regions are fixed from frame 84 and offset by the util panel origin.
        // They are only used when renderSettingsEnable and updateSettingsInput see the panel
        // stopped and not reversed.
        for (int i = 0; i < settingsTouchRegion.length; i++) {
            uiSprite.getDecoder().updateHyperFrame(SETTINGS_ACTIVE[i], 84, uiRect);
            settingsTouchRegion[i] = new Rectangle((utilX + uiRect.x), (utilY + uiRect.y), uiRect.width, uiRect.height);
        }

        int qIconX = 0, qIconY = 0, qIconW, qIconH;
        qIconY = uiSprite.getDecoder().getFrameHeight(33);
        qIconW = 58;
        qIconH = 75;
        // Quest icon size is 58x75 for standard assets and 84x109 when the asset resolution string
        // is "hd".
        if (MasterValues.supportedAssertResolution.equals("hd")) {
            qIconW = 84;
            qIconH = 109;
        }
        // Icons stack from the bottom of frame 33 in steps of one icon height. With hd assets and
        // a frame height of 40, the slots start at y = 40, 149, 258, 367 and 476.
        for (int index = 0; index < questTouchRegion.length; index++) {
            questTouchRegion[index] = new Rectangle(qIconX, qIconY, qIconW, qIconH);
            qIconY += qIconH;
        }

    }

    /**
     * The draw order sets the layering: panels and icons first, then the score bar, then settings
     * overlays, the collection banner and effects, and the hint bubble last.
     */
    public void render(SpriteBatch uiBatch) {
        renderPopulation(uiBatch);
        renderStore(uiBatch);
        renderUtils(uiBatch);
        renderQuestIcon(uiBatch);
        renderScoreHub(uiBatch);
        renderSettingsEnable(uiBatch);
        renderCollectionAnimation(uiBatch);
        renderEffects(uiBatch);
        // The hint bubble only appears, and its timer only runs, once the tutorial is completed.
        if (game.gSettings.isTutorialCompleted()) {
            renderHintBubble(uiBatch);
        }

    }


    /**
     * Draws the bubble, then the current hint wrapped inside module -16 of the bubble's frame and
     * centred vertically by half the spare height.
     */
    private void renderHintBubble(SpriteBatch uiBatch) {
        hintBubble.drawAnim(uiBatch);
        uiSprite.getDecoder().updateFrameModule(-16, hintBubble.getCurrentFrameID(), hintRect);
        game.font[Font.HINT_BUBBLE].drawWrapped(uiBatch, hintText + " ", hintBubble.getFrameX() + hintRect.x, hintRect.y + hintBubble.getFrameY() + (hintRect.height - game.font[Font.HINT_BUBBLE].getWrappedBounds(hintText + " ", hintRect.width).height) / 2, hintRect.width, BitmapFont.HAlignment.CENTER);
        // Two alternating phases, chosen by the reverse flag. With reverse set, the bubble goes to
        // y = screen height, the flag is cleared, a new random hint is picked and the next switch
        // is 5000 ms away. Otherwise the bubble goes to screen height minus frame 38's height,
        // reverse is set and the next switch is 10000 ms away. Because initializeAnimations left
        // reverse set, the first render takes the first branch.
        if (hintBubble.getReverseAnim() && (hintBubbleTimer - GameSettings.getCurrentTimeMillis()) <= 0) {
            hintBubble.setPosY(Gdx.graphics.getHeight());
            hintBubble.resetReverseAnim();
            hintBubbleTimer = GameSettings.getCurrentTimeMillis() + 5000;
            hintText = game.active_hint[random.nextInt(game.active_hint.length)].getDescription();
        } else if ((hintBubbleTimer - GameSettings.getCurrentTimeMillis()) <= 0) {
            hintBubble.setPosY(Gdx.graphics.getHeight() - uiSprite.getDecoder().getFrameHeight(38));
            hintBubble.setReverseAnim();
            hintBubbleTimer = GameSettings.getCurrentTimeMillis() + 10000;
        }


    }


    /**
     * Draws the banner label, then one icon and one "Nx" count for each sprite of the collectable,
     * using hyper frames 131 and 132 at slot i + 1 of the banner's current frame.
     */
    private void renderCollectionAnimation(SpriteBatch batch) {
        if (collectable != null) {
            collection.drawAnim(batch);
            uiSprite.getDecoder().updateHyperFrame(133, collection.getCurrentFrameID(), labelRect);
            Font font = game.font[Font.COLLECTION_ANIM_LABEL];
            font.drawWrapped(batch, collectable.getLabel(), collection.getFrameX() + labelRect.x, collection.getFrameY() + labelRect.y + ((labelRect.height - game.font[Font.COLLECTION_ANIM_LABEL].getWrappedBounds(collectable.getLabel(), labelRect.width).height) / 2), labelRect.width, BitmapFont.HAlignment.CENTER);
            for (int i = 0; i < collectable.getSprites().length; i++) {
                XCubeSprite sprite = collectable.getSprites()[i];
                // Alpha is forced to full each frame because the same sprite objects may be drawn
                // elsewhere with another alpha.
                sprite.setAlpha((short) 255);
                uiSprite.getDecoder().updateHyperFrame(131, collection.getCurrentFrameID(), i + 1, iconRect);
                uiSprite.getDecoder().updateHyperFrame(132, collection.getCurrentFrameID(), i + 1, countRect);
                // The icon is offset by a quarter of the spare space: an icon slot 60 wide with a
                // 40-wide frame 2 gives itemX = 5.
                int itemX = (iconRect.getWidth() - sprite.getDecoder().getFrameWidth(2)) >> 2;
                int itemY = (iconRect.getHeight() - sprite.getDecoder().getFrameHeight(2)) >> 2;
                sprite.drawFrame(batch, 2, collection.getFrameX() + iconRect.x + itemX, collection.getFrameY() + iconRect.y + itemY);
                game.font[Font.COLLECTION_ANIM_COUNT].setColor(Color.WHITE);
                game.font[Font.COLLECTION_ANIM_COUNT].drawWrapped(batch, collectable.getCount()[i] + "x", collection.getFrameX() + countRect.x, collection.getFrameY() + countRect.y + ((countRect.height - game.font[Font.COLLECTION_ANIM_COUNT].getWrappedBounds(collectable.getCount()[i] + "x", countRect.width).height) / 2), countRect.width, BitmapFont.HAlignment.CENTER);

            }
            // Once the banner has finished running in reverse, it is reset to its starting x and
            // the collectable is dropped, which stops this method drawing until setCollectable is
            // called again.
            if (collection.getReverseAnim() && collection.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
                collection.resetReverseAnim();
                collection.setPosX(Gdx.graphics.getWidth());
                collectable = null;
            }
        }

    }


    /**
     * Drawing is delegated to EffectsManager one effect at a time, oldest first.
     */
    public void renderEffects(SpriteBatch uiBatch) {

        for (int i = 0; i < effectsList.size(); i++) {
            gEffectManager.renderEffects(uiBatch, effectsList.get(i));
        }


    }

    // to render all settings options
    private void renderSettingsEnable(SpriteBatch uiBatch) {
        // Overlay frames 9, 11 and 21 mark options that are off: sound effects, music, and a
        // session that is not valid. They are drawn only while the settings panel rests open, that
        // is stopped and not reversed.
        for (int i = 0; i < settingsTouchRegion.length; i++) {

            if (!settings.getReverseAnim() && settings.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
                switch (i) {
                    case 0:

                        if (!game.gSettings.isSoundEffects()) {
                            uiSprite.drawFrame(uiBatch, 9, settingsTouchRegion[i].getX(), settingsTouchRegion[i].getY());
                        }
                        break;
                    case 1:
                        if (!game.gSettings.isMusic()) {
                            uiSprite.drawFrame(uiBatch, 11, settingsTouchRegion[i].getX(), settingsTouchRegion[i].getY());
                        }
                        break;
                    case 2:
                        if (!game.gFacebook.isSessionValid()) {
                            uiSprite.drawFrame(uiBatch, 21, settingsTouchRegion[i].getX(), settingsTouchRegion[i].getY());
                        }
                        break;
                }
            }
        }
    }


    // renders town name and population
    private void renderPopulation(SpriteBatch uiBatch) {
        // The panel is drawn at slot 5 of uiTouchRegion, so drawing and hit testing share one
        // rectangle.
        uiSprite.drawFrame(uiBatch, 27, uiTouchRegion[5].x, uiTouchRegion[5].y);
        uiSprite.getDecoder().updateFrameModule(-2, 27, populationCharRect);
        // Happiness picks the face: 75 or more draws frame 138, above 25 draws frame 137, and
        // anything else draws 136. A happiness of 25 therefore draws 136 and 26 draws 137.
        if (game.gScoreManager.getHappiness() >= 75) {
            uiSprite.drawFrame(uiBatch, 138, uiTouchRegion[5].x + populationCharRect.x, uiTouchRegion[5].y + populationCharRect.y);

        } else if (game.gScoreManager.getHappiness() > 25) {
            uiSprite.drawFrame(uiBatch, 137, uiTouchRegion[5].x + populationCharRect.x, uiTouchRegion[5].y + populationCharRect.y);

        } else {
            uiSprite.drawFrame(uiBatch, 136, uiTouchRegion[5].x + populationCharRect.x, uiTouchRegion[5].y + populationCharRect.y);

        }

        uiSprite.getDecoder().updateFrameModule(-3, 27, townNameRect);
        game.font[Font.TOWN_NAME].setColor(Color.WHITE);
        // Text is vertically centred by adding half of the box height minus the wrapped text
        // height to the box's y.
        game.font[Font.TOWN_NAME].drawWrapped(uiBatch, game.gSettings.getTownName(), uiTouchRegion[5].x + townNameRect.x, uiTouchRegion[5].y + townNameRect.y + ((townNameRect.height - game.font[Font.TOWN_NAME].getWrappedBounds(game.gSettings.getTownName(), townNameRect.width).height) / 2), townNameRect.width, BitmapFont.HAlignment.CENTER);

        uiSprite.getDecoder().updateFrameModule(-4, 27, populationRect);
        // Shown as current over maximum, for example "12/40".
        String populationTxt = game.gScoreManager.getCurrentPopulation() + "/" + game.gScoreManager.getMaxPopulation();
        game.font[Font.POPULATION].setColor(Color.WHITE);
        game.font[Font.POPULATION].drawWrapped(uiBatch, populationTxt + "", uiTouchRegion[5].x + populationRect.x, uiTouchRegion[5].y + populationRect.y + ((populationRect.height - game.font[Font.POPULATION].getWrappedBounds(populationTxt + "", populationRect.width).height) / 2), populationRect.width, BitmapFont.HAlignment.CENTER);


    }

    // to render store button
    private void renderStore(SpriteBatch uiBatch) {
        // Drawn at slot 6 so the button matches its hit rectangle and getStoreLoc.
        uiSprite.drawFrame(uiBatch, 14, uiTouchRegion[6].x, uiTouchRegion[6].y);
    }

    // for rendering of score hub that comprises of all score board
    public void renderScoreHub(SpriteBatch uiBatch) {
            // Draws the animated score bar, the edit bubble text, the clipped XP and energy fills
            // and the per-slot score text. It also adds energy over time.
            uiTopBar.drawAnim(uiBatch);
        // The fill width depends on the game state, because in state 5 the bar is laid out from
        // frame 61.
        enrgyBarWidth = energyRect_game.width;
        if (game.getState() == 5) {
            enrgyBarWidth = energyRect_edit.width;
        }
        // The edit bubble text is positioned from hyper frame 26 of the bar's current frame, so it
        // follows the bar as it animates.
        uiSprite.getDecoder().updateFrameModule(-1, 26, editBubbleRect);
        int editTextX = scoreHudX + uiSprite.getDecoder().getHyperFrameX(26, uiTopBar.getCurrentFrameID()) + editBubbleRect.x;
        int editTextY = (int) (scoreHudY + uiSprite.getDecoder().getHyperFrameY(26, uiTopBar.getCurrentFrameID()) + editBubbleRect.y + ((editBubbleRect.height - game.font[Font.EDIT_BUBBLE].getWrappedBounds("You are in design mode.\nTap on object & drag to move.", editBubbleRect.width).height) / 2));
        game.font[Font.EDIT_BUBBLE].drawWrapped(uiBatch, "You are in design mode.\nTap on object & drag to move.", editTextX, editTextY, editBubbleRect.width, BitmapFont.HAlignment.CENTER);
        // Module 13 is drawn cropped to the width returned by getDisplayXpPercentage for the full
        // fill width; the energy bar below does the same with enrgyBarWidth.
        uiSprite.drawModule(uiBatch, 13, scoreHudX + uiSprite.getDecoder().getHyperFrameX(33, uiTopBar.getCurrentFrameID()) + xpRect.x, scoreHudY + uiSprite.getDecoder().getHyperFrameY(33, uiTopBar.getCurrentFrameID()) + xpRect.y, 0, 0, game.gScoreManager.getDisplayXpPercentage(xpRect.width), xpRect.height, 0);

        uiSprite.drawModule(uiBatch, 13, scoreHudX + uiSprite.getDecoder().getHyperFrameX(34, uiTopBar.getCurrentFrameID()) + energyRect_game.x, scoreHudY + uiSprite.getDecoder().getHyperFrameY(34, uiTopBar.getCurrentFrameID()) + energyRect_game.y, 0, 0, game.gScoreManager.getDisplayEnergyPercentage(enrgyBarWidth), energyRect_game.height, 0);

        // energy time is in minutes
        if (!game.gScoreManager.isEnergyFull() && (GameSettings.getCurrentTimeMillis() - currentTime) >= game.gScoreManager.getCurrentEnergyTime() * 60000L) {
            // With an energy time of 5 minutes, one unit is added once 300000 ms have passed. At
            // most one unit is added per frame, and the interval restarts from now rather than
            // from the previous deadline.
            currentTime = GameSettings.getCurrentTimeMillis();
            game.gScoreManager.scoreUpdateOnEnergy(1);
        }


        // Frames 18 and 19 are drawn at the first two score slots of the current bar frame.
        uiSprite.getDecoder().updateHyperFrame(SCORE_OPTIONS_COUNT[0], uiTopBar.getCurrentFrameID(), xpBarRect);
        uiSprite.getDecoder().updateHyperFrame(SCORE_OPTIONS_COUNT[1], uiTopBar.getCurrentFrameID(), energyBarRect);
        uiSprite.drawFrame(uiBatch, 18, scoreHudX + xpBarRect.x, scoreHudY + xpBarRect.y);
        uiSprite.drawFrame(uiBatch, 19, scoreHudX + energyBarRect.x, scoreHudY + energyBarRect.y);

        // Walks the text slots by index i, which also selects the score manager's text, the range
        // limit in SCORE_RANGE and the hyper frame in SCORE_OPTIONS_COUNT.
        for (int i = 0; i < SCORE_OPTIONS_TEXT_COUNT.length; i++) {
            // A hyper frame x of -1 means this slot is absent from the current bar frame, and the
            // slot is skipped.
            if (uiSprite.getDecoder().getHyperFrameX(SCORE_OPTIONS_COUNT[i], uiTopBar.getCurrentFrameID()) != -1) {
                uiSprite.getDecoder().updateFrameModule(SCORE_OPTIONS_TEXT_COUNT[i], SCORE_OPTIONS_COUNT[i], textRect);
                String scoreText = game.gScoreManager.getScoreText(i);
                if (i == 0) {
                    String targetXp = game.gScoreManager.getTargetXp() + "";
                    // Long XP targets are cut to four characters: a target of 123456 shows as
                    // "1234..", giving text like "500/1234..".
                    if (targetXp.length() > 4) {
                        targetXp = targetXp.substring(0, 4) + "..";
                    }
                    scoreText += "/" + targetXp;
                } else if (i == 1) {
                    scoreText += "/" + game.gScoreManager.getTargetEnergy();
                }
                int x = scoreHudX + uiSprite.getDecoder().getHyperFrameX(SCORE_OPTIONS_COUNT[i], uiTopBar.getCurrentFrameID()) + textRect.x;
                int y = (int) (scoreHudY + uiSprite.getDecoder().getHyperFrameY(SCORE_OPTIONS_COUNT[i], uiTopBar.getCurrentFrameID()) + textRect.y + ((textRect.height - game.font[Font.SCORE_TEXT].getBounds(scoreText).height) / 2));
                game.font[Font.SCORE_TEXT].setColor(Color.WHITE);

                // For slots 2 to 4, text longer than SCORE_RANGE[i] is cut to that many characters
                // plus "..". Slots 0 and 1, and shorter text, go to the plain draw below.
                if (i > 1 && (scoreText.length() > SCORE_RANGE[i]) == true) {
                    if (i <= 4 && scoreText.length() > SCORE_RANGE[i]) {
                        game.font[Font.SCORE_TEXT].drawWrapped(uiBatch, scoreText.substring(0, SCORE_RANGE[i]) + "..", x, y, textRect.width, BitmapFont.HAlignment.CENTER);
                    }
                } else {
                    game.font[Font.SCORE_TEXT].drawWrapped(uiBatch, scoreText, x, y, textRect.width, BitmapFont.HAlignment.CENTER);
                }
                // Slot 5 is drawn again here: with the level font when short enough, otherwise cut
                // with SCORE_TEXT.
                if (i == 5) {
                    if (scoreText.length() <= SCORE_RANGE[i]) {
                        game.font[Font.SCORE_LEVEL_TEXT].setColor(Color.WHITE);
                        game.font[Font.SCORE_LEVEL_TEXT].drawWrapped(uiBatch, scoreText, x, y, textRect.width, BitmapFont.HAlignment.CENTER);
                    } else {
                        game.font[Font.SCORE_LEVEL_TEXT].setColor(Color.WHITE);
                        game.font[Font.SCORE_TEXT].drawWrapped(uiBatch, scoreText.substring(0, SCORE_RANGE[i]) + "..", x, y, textRect.width, BitmapFont.HAlignment.CENTER);
                    }
                }
            }
        }
    }


    /**
     * Loads icon sprites for visible quests that have none, for example after quests were added
     * while their assets were not yet set.
     */
    public void updateQuestSprites() {
        for (int i = 0; i < visibleQuest.size(); i++) {
            if (visibleQuest.get(i).getQuestSprites() == null) {
                visibleQuest.get(i).setQuestSprites(game.gNetwork.getObjectIconAssert(visibleQuest.get(i).getCode()));
            }
        }
    }


    /**
     * Promotes quests from active_quest into visibleQuest until five are visible. A quest must
     * have a level id no higher than the current level and must pass the parent check below.
     */
    public void updateVisibleQuests() {

        // When a quest is moved, i is reset to -1 so the scan restarts from index 0, because
        // removing from active_quest shifts every later element down one place.
        for (int i = 0; i < game.active_quest.size(); i++) {
            // Once five quests are visible the remaining iterations do nothing.
            if (visibleQuest.size() < 5) {
                Quest quest = game.active_quest.get(i);
                if (quest.getLevelId() <= game.gScoreManager.getCurrentLevel()) {

                    // A parent code of the literal text "null" (any case) marks a root quest,
                    // which is shown as soon as its level is reached. Any other quest is shown
                    // when its parent's code appears in completed_quest.
                    if (!quest.getParentCode().equalsIgnoreCase("null")) {
                        for (int j = 0; j < game.completed_quest.size(); j++) {
                            String completedQuestCode = game.completed_quest.get(j);
                            if (quest.getParentCode().equalsIgnoreCase(completedQuestCode)) {
                                if (quest.getQuestSprites() == null) {
                                    quest.setQuestSprites(game.gNetwork.getObjectIconAssert(quest.getCode()));

                                }
                                XCubeAnimation animation = null;
                                // While the game is restoring no animation is made; initialize
                                // later gives any quest without one an animation through
                                // updateVisibleQuestAnim.
                                if (!SocialGame.isGameRestoring) {

                                    animation = new XCubeAnimation(uiSprite, 6, 0, 0, false, 1);
                                }

                                // The visible list gets a Quest built from the active one plus the
                                // animation, and the active entry is removed.
                                visibleQuest.add(new Quest(quest, animation));
                                game.active_quest.remove(quest);
                                i = -1;
                                break;
                            }
                        }

                    } else {
                        if (quest.getQuestSprites() == null) {
                            quest.setQuestSprites(game.gNetwork.getObjectIconAssert(quest.getCode()));
                        }
                        XCubeAnimation animation = null;
                        if (!SocialGame.isGameRestoring) {
                            animation = new XCubeAnimation(uiSprite, 6, 0, 0, false, 1);
                        }
                        visibleQuest.add(new Quest(quest, animation));
                        game.active_quest.remove(quest);
                        i = -1;
                    }
                }
            }
        }


    }

    /**
     * Returns the first active quest whose parent code matches the given code, ignoring case, or
     * null when none does. A null parent code simply fails to match.
     */
    private Quest findChildQuest(String resultQuestCode) {
        for (int i = 0; i < game.active_quest.size(); i++) {
            Quest q = game.active_quest.get(i);
            if (resultQuestCode.equalsIgnoreCase(q.getParentCode())) {
                return q;

            }
        }

        return null;
    }

    /**
     * Appends as is, without the level and parent checks that updateVisibleQuests applies.
     */
    public void addToVisibleQuest(Quest q) {
        visibleQuest.add(q);
    }

    /**
     * Quest icons and status popups are drawn only when no object is being placed and the score
     * bar animation has stopped.
     */
    private void renderQuestIcon(SpriteBatch uiBatch) {
        if ((game.gObjManager.getTempObject() == null) && (uiTopBar.getAnimationState() == XCubeAnimation.STATE_STOPPED)) {

            for (int i = 0; i < visibleQuest.size(); i++) {
                Quest quest = visibleQuest.get(i);
                Rectangle iconLoc = questTouchRegion[i];
                XCubeSprite questSprite = quest.getQuestSprites();
                questSprite.drawFrame(uiBatch, 1, iconLoc.x, iconLoc.y);
                // This return leaves the whole method, so before the tutorial is completed only
                // the first quest icon is drawn and no status popup appears.
                if (!game.gSettings.isTutorialCompleted()) {
                    return;
                }

                // The quest that just made progress gets a "Thanks" popup in place of its periodic
                // status popup.
                if (quest.equals(resultQuest)) {
                    questStatusAnim = quest.getAnimation();
                    if (questStatusAnim.getAnimationState() == XCubeAnimation.STATE_READY) {
                        questStatusAnim.setPosX(iconLoc.x + iconLoc.width);
                        // The popup is placed right of the icon and centred on it by the height of
                        // its first animation frame: an icon 75 high and a frame 45 high give y +
                        // 15.
                        questStatusAnim.setPosY(iconLoc.y + ((iconLoc.height - questStatusAnim.getXCubeSprite().getDecoder().getFrameHeight(questStatusAnim.getAnimFrameList()[0][0])) >> 1));
                    }
                    questStatusAnim.drawAnim(uiBatch);
                    questStatusText = "Thanks";
                    game.ui.getUiSprite().getDecoder().updateFrameModule(-17, questStatusAnim.getCurrentFrameID(), animTxtRect);
                    animTxtRect.x += (int) questStatusAnim.getFrameX();
                    animTxtRect.y += (int) questStatusAnim.getFrameY();
                    game.font[Font.QUEST_STATUS_TEXT].setColor(Color.WHITE);
                    game.font[Font.QUEST_STATUS_TEXT].drawWrapped(uiBatch, questStatusText, animTxtRect.x, animTxtRect.y + ((animTxtRect.height - game.font[Font.QUEST_STATUS_TEXT].getWrappedBounds(questStatusText, animTxtRect.width).height) / 2), animTxtRect.width, BitmapFont.HAlignment.CENTER);
                    // Once the popup animation stops, resultQuest is cleared and the animation is
                    // set back to ready for the next time it is shown.
                    if (questStatusAnim.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
                        resultQuest = null;
                        questStatusAnim.setAnimationState(XCubeAnimation.STATE_READY);
                    }
                } else {

                    // Other quests show a status popup only when their own timer says it is due.
                    if (quest.isAnimTimeElapsed()) {

                        questStatusAnim = quest.getAnimation();
                        if (questStatusAnim.getAnimationState() == XCubeAnimation.STATE_READY) {
                            questStatusAnim.setPosX(iconLoc.x + iconLoc.width);
                            questStatusAnim.setPosY(iconLoc.y + ((iconLoc.height - questStatusAnim.getXCubeSprite().getDecoder().getFrameHeight(questStatusAnim.getAnimFrameList()[0][0])) >> 1));
                        }
                        if (quest.getQuestCompletePercentage() > 0) {
                            // Progress is appended without a space, so 40 percent shows as
                            // "Active40%"; zero progress shows "New Quest".
                            questStatusText = "Active" + (int) quest.getQuestCompletePercentage() + "%";
                        } else {
                            questStatusText = "New Quest";
                        }
                        questStatusAnim.drawAnim(uiBatch);
                        game.ui.getUiSprite().getDecoder().updateFrameModule(-17, questStatusAnim.getCurrentFrameID(), animTxtRect);
                        animTxtRect.x += (int) questStatusAnim.getFrameX();
                        animTxtRect.y += (int) questStatusAnim.getFrameY();
                        game.font[Font.QUEST_STATUS_TEXT].setColor(Color.WHITE);
                        game.font[Font.QUEST_STATUS_TEXT].drawWrapped(uiBatch, questStatusText, animTxtRect.x, animTxtRect.y + ((animTxtRect.height - game.font[Font.QUEST_STATUS_TEXT].getWrappedBounds(questStatusText, animTxtRect.width).height) / 2), animTxtRect.width, BitmapFont.HAlignment.CENTER);
                        // Restarting the quest's timer after the popup stops sets the wait before
                        // the next status popup.
                        if (questStatusAnim.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
                            quest.resetTimer();
                            questStatusAnim.setAnimationState(XCubeAnimation.STATE_READY);
                        }

                    }
                }
            }
        }
    }

    /**
     * Fills in the animations that updateVisibleQuests and processQuest leave null while the game
     * is restoring; renderQuestIcon needs one for every visible quest.
     */
    private void updateVisibleQuestAnim() {
        for (Quest quest : visibleQuest) {
            if (quest.getAnimation() == null) {
                XCubeAnimation questAnim = new XCubeAnimation(uiSprite, 6, 0, 0, false, 1);
                quest.setAnimation(questAnim);
            }
        }
    }

    private void renderUtils(SpriteBatch uiBatch) {
        if ((game.gObjManager.getTempObject() == null) && (uiTopBar.getAnimationState() == XCubeAnimation.STATE_STOPPED)) {
            // Storing the frame id after drawing keeps the touch tests in step with what the
            // player sees.
            settings.drawAnim(uiBatch);
            setSettingsCurrentFrame(settings.getCurrentFrameID());

        }
    }


    /**
     * Returns true when the touch landed on any overlay element, so the caller can tell it was
     * consumed.
     */
    public boolean updateInput(GameTouchEvent event) {
        boolean isUI = true;
        // Any open score bubble is cleared on every touch; isUITouched sets a new one if a slot
        // was hit.
        game.uiBubble.reset();
        if (isEffectObjectTouched(event)) {
            resetSettings();
        } else if (isUITouched(event)) {
                resetSettings();
        } else if (isSettingsWithoutSocialTouched(event)) {
            // Taps inside the util or settings panel keep the panel as it is; every other outcome
            // folds it back through resetSettings.
            game.audio.playEffect(7);
        } else if (isQuestIconTouched(event)) {
            resetSettings();
            game.audio.playEffect(7);
        } else {
            resetSettings();
            isUI = false;
        }


        return isUI;
    }

    /**
     * Starts the settings panel running in reverse only when it is stopped and not already
     * reversed, so a moving panel is never interrupted.
     */
    private void resetSettings() {
        if (settings != null && (!settings.getReverseAnim() && settings.getAnimationState() == XCubeAnimation.STATE_STOPPED)) {
            settings.setReverseAnim();
        }
    }

    private boolean isEffectObjectTouched(GameTouchEvent event) {
        // The scan runs from the newest effect down to the oldest. The first effect that reports a
        // hit stops the scan.
        for (int i = effectsList.size() - 1; i >= 0; i--) {
            if (gEffectManager.updateInput(event, effectsList.get(i))) {
                return true;
            }
        }
        return false;
    }

    // check weather ui is touch
    public boolean isUITouched(GameTouchEvent evt) {
        // Tests the seven slots in order and returns true on the first hit, after any sound, alert
        // or bubble for that slot.
        int touchX = evt.getX();
        int touchY = evt.getY();
        for (byte i = 0; i < uiTouchRegion.length; i++) {

            // Edges are excluded: a region at x = 100 with width 50 takes touches with x from 101
            // to 149.
            if (touchX > uiTouchRegion[i].getX() && touchX < uiTouchRegion[i].getX() + uiTouchRegion[i].getWidth()
                    && touchY > uiTouchRegion[i].getY() && touchY < uiTouchRegion[i].getY() + uiTouchRegion[i].getHeight()) {
                // The store slot opens alert type 3, and first refreshes the gems list when the
                // alert's category index is 6.
                if(i==6){
                if(game.alert.getCategoryIndex()==6){
                 game.alert.getMarket().getGemsList();
                }
                game.audio.playEffect(7);
                game.alert.setAlertType(3);
                }
                else if(i==5){
                    // The population bubble is placed above the panel by the height of its bubble
                    // frame, and only after the tutorial; before that a toast is shown.
                    if(game.gSettings.isTutorialCompleted()){
                        game.uiBubble.setBubble(IUIBubble.BUBBLE_FRAMES[i], i, uiTouchRegion[i].getX(), uiTouchRegion[i].getY() - uiSprite.getDecoder().getFrameHeight(IUIBubble.BUBBLE_FRAMES[i]));
                    }
                    else {
                game.nativeUi.showToast("Feature is activated from 2nd level");
                 }
                }
                else if(i==4){
                    // Slot 4's bubble is placed below the slot and shifted left by half its width.
                    game.uiBubble.setBubble(IUIBubble.BUBBLE_FRAMES[i], i, uiTouchRegion[i].getX() - (uiTouchRegion[i].getWidth() >> 1), uiTouchRegion[i].getY() + uiTouchRegion[i].getHeight());
                }
                else{
                // Every other score slot gets its bubble directly below, at the slot's x.
                game.uiBubble.setBubble(IUIBubble.BUBBLE_FRAMES[i], i, uiTouchRegion[i].getX(), uiTouchRegion[i].getY() + uiTouchRegion[i].getHeight());
                }
                return true;
            }
        }

        return false;
    }


    private boolean isSettingTouched(GameTouchEvent evt) {
        int touchX = evt.getX();
        int touchY = evt.getY();
        Rectangle utilRect = new Rectangle();
        for (byte i = 0; i < utilTouchRegion.length; i++) {
            uiSprite.getDecoder().updateHyperFrame(UTIL_OPTIONS_SOCIAL_COUNT[i], getSettingsCurrentFrame(), utilRect);
            utilTouchRegion[i] = new Rectangle((utilX + utilRect.x), (utilY + utilRect.y), utilRect.width, utilRect.height);
            if (touchX > utilTouchRegion[i].getX() && touchX < utilTouchRegion[i].getX() + utilTouchRegion[i].getWidth()
                    && touchY > utilTouchRegion[i].getY() && touchY < utilTouchRegion[i].getY() + utilTouchRegion[i].getHeight()) {
                switch (i) {
                    case 0:
                        if (settings.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
                            if (settings.getReverseAnim()) {
                                settings.resetReverseAnim();
                            } else {
                                settings.setReverseAnim();
                            }
                        }
                        return true;
                    case 1:

                        game.alert.setAlertType(85);


                        return true;
                    case 2:

                        if (uiTopBar.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
                            uiTopBar.resetReverseAnim();
                            if (game.gObjManager.getTempObject() != null) {
                                if (game.gObjManager.getTempObjectType() == 1) {
                                    game.gObjManager.resetTempObj();
                                }
                            }
                            game.setState((byte) 5);
                        }
                        return true;
                    case 3:


                        game.gManager.setTakeSnapShot(true);
                        game.alert.setAlertType(13);
                        return true;

                    case 4:
                        game.alert.setAlertType(15);

                        return true;
                    case 5:

                        if (game.gPreferences.isGameShareAndEarnValid()) {
                            game.alert.setAlertType(84);


                            return true;

                        } else {
                            game.alert.setAlertType(83);

                        }
                        return true;


                }

            }
        }
        if (!settings.getReverseAnim())
            return updateSettingsInput(evt);
        return false;
    }

    /**
     * Only tests while no object is being placed. Util buttons are checked first; if none is hit
     * and the panel is not reversed, the open settings options are tested.
     */
    private boolean isSettingsWithoutSocialTouched(GameTouchEvent evt) {
        if (game.gObjManager.getTempObject() == null) {
            int touchX = evt.getX();
            int touchY = evt.getY();
            Rectangle utilRect = new Rectangle();
            for (byte i = 0; i < utilTouchRegion.length; i++) {
                // Util button rectangles come from the UTIL_OPTIONS_COUNT hyper frames of the
                // panel frame last drawn by renderUtils.
                uiSprite.getDecoder().updateHyperFrame(UTIL_OPTIONS_COUNT[i], getSettingsCurrentFrame(), utilRect);
                utilTouchRegion[i] = new Rectangle((utilX + utilRect.x), (utilY + utilRect.y), utilRect.width, utilRect.height);
                if (touchX > utilTouchRegion[i].getX() && touchX < utilTouchRegion[i].getX() + utilTouchRegion[i].getWidth()
                        && touchY > utilTouchRegion[i].getY() && touchY < utilTouchRegion[i].getY() + utilTouchRegion[i].getHeight()) {
                    switch (i) {
                        case 0:

                            // Flips the panel's direction, but only once its current run has
                            // stopped; a tap mid-run still counts as handled.
                            if (settings.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
                                if (settings.getReverseAnim()) {
                                    settings.resetReverseAnim();
                                } else {
                                    settings.setReverseAnim();
                                }
                            }
                            return true;
                        case 1:


                            // Enters game state 5 once the score bar has stopped, running the bar
                            // in the forward direction.
                            if (uiTopBar.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
                                uiTopBar.resetReverseAnim();
                                if (game.gObjManager.getTempObject() != null) {
                                    if (game.gObjManager.getTempObjectType() == 1) {
                                        game.gObjManager.resetTempObj();
                                    }
                                }
                                game.setState((byte) 5);
                            }

                            return true;


                        case 2:




                            // The snapshot flag guards against opening a second capture dialog
                            // while one capture is already pending.
                            if (!game.gManager.isTakeSnapShot()) {
                                game.nativeUi.showProgressDialog("Capturing...");
                                game.gManager.setTakeSnapShot(true);
                                game.alert.setAlertType(13);
                            }

                            return true;
                    }

                }
            }
            if (!settings.getReverseAnim()) {
                return updateSettingsInput(evt);
            }
        }
        return false;
    }


    /**
     * A tap on an empty slot, past the end of visibleQuest, is not consumed. Before the tutorial
     * the quest is still selected, but no alert opens.
     */
    public boolean isQuestIconTouched(GameTouchEvent evt) {
        if (game.gObjManager.getTempObject() == null) {

            for (int i = 0; i < questTouchRegion.length; i++) {

                Rectangle temp = questTouchRegion[i];
                if (evt.getX() > temp.x && evt.getX() < temp.x + temp.width) {
                    if (evt.getY() > temp.y && evt.getY() < temp.y + temp.height) {
                        if (i <= visibleQuest.size() - 1) {
                            Quest q = visibleQuest.get(i);
                            game.alert.setSelectedQuest(q);
                            if (game.gSettings.isTutorialCompleted()) {
                                game.alert.setAlertType(5);
                            }


                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    // to update settinsg input
    private boolean updateSettingsInput(GameTouchEvent evt) {
        // Settings options map by index: 0 toggles sound effects, 1 toggles music, 2 handles the
        // social login and 3 opens the contact dialog. Index 3 only exists if SETTINGS_ACTIVE has
        // four entries.
        int touchX = evt.getX();
        int touchY = evt.getY();
        for (int i = 0; i < settingsTouchRegion.length; i++) {
            if (touchX > settingsTouchRegion[i].getX() && touchX < settingsTouchRegion[i].getX() + settingsTouchRegion[i].getWidth()
                    && touchY > settingsTouchRegion[i].getY() && touchY < settingsTouchRegion[i].getY() + settingsTouchRegion[i].getHeight()) {
                switch (i) {
                    case 0:
                        game.gSettings.toggleSoundEffects();
                        return true;
                    case 1:
                        game.gSettings.toggleMusic();
                        return true;
                    case 2:
                        // Login or alert 101 is attempted only with a network; otherwise a toast
                        // is shown, and the tap is consumed either way.
                        if (game.nativeUi.isNetworkAvailable(game.getContext())) {
                            if (!game.gFacebook.isSessionValid()) {
                                game.gFacebook.login();
                            } else {
                                game.alert.setAlertType(101);


                            }
                        } else {
                            game.nativeUi.showToast("No Network...Please check your network connection");
                        }
                        return true;

                    case 3:
                        game.nativeUi.showContactDialog(game);
                        return true;

                }
            }
        }
        return false;
    }


    /**
     * Handles the done button of state 5, read from hyper frame 17 of the current score bar frame.
     * It only responds while the bar is stopped.
     */
    public boolean updateEditInput(GameTouchEvent event) {
        int touchX = event.getX();
        int touchY = event.getY();
        if (uiTopBar.getAnimationState() == XCubeAnimation.STATE_STOPPED) {
            int frameID = uiTopBar.getCurrentFrameID();
            uiSprite.getDecoder().updateHyperFrame(17, frameID, touchDone);
            // y is not offset by scoreHudY, matching drawing because scoreHudY stays 0.
            if (touchX > scoreHudX + touchDone.x && touchX < scoreHudX + touchDone.x + touchDone.width && touchY > touchDone.y && touchY < touchDone.y + touchDone.height) {
                uiTopBar.setReverseAnim();
                if (game.gObjManager.getTempObject() != null) {
                    // A placed object is accepted if its move is valid and otherwise restored from
                    // its backup, before the game returns to state 4.
                    if (game.gObjManager.isValidMove()) {
                        game.gObjManager.respondToAccept();
                    } else {
                        game.gObjManager.revertToBackUp();
                    }
                }
                game.setState((byte) 4);


                return true;
            }
        }
        return false;
    }


    /**
     * uiState is only stored and returned here; no shown code branches on it.
     */
    public void setUiState(int uiState) {
        this.uiState = uiState;
    }

    public int getUiState() {
        return uiState;
    }

    public void setUiSprite(XCubeSprite uiSprite) {
        this.uiSprite = uiSprite;
    }

    public XCubeSprite getUiSprite() {
        return uiSprite;
    }

    public SpriteDecoder getUiDecoder() {
        return uiSprite.getDecoder();
    }

    /**
     * Leaves the animation stopped at frame 0 with the reverse flag set; callers start it by
     * clearing reverse or changing its state.
     */
    public void initializeAnimations(XCubeAnimation animation) {
        animation.setReverseAnim();
        animation.setCurrentFrame(0);

        animation.setAnimationState(XCubeAnimation.STATE_STOPPED);
    }

    public Texture getBgTexture() {
        return bgTexture;
    }


    //for storing settings option current animation frame
    public void setSettingsCurrentFrame(int settingsCurrentFrame) {
        this.settingsCurrentFrame = settingsCurrentFrame;
    }


    public int getSettingsCurrentFrame() {
        return settingsCurrentFrame;
    }

    /**
     * Advances the first unfinished task that matches the object code (ignoring case) and the
     * action, searching visible quests in order. It uploads the session and returns the owning
     * quest. At most one task moves per call, and null means nothing matched.
     */
    private Quest doQuest(String objectCode, int action) {
        for (int i = 0; i < visibleQuest.size(); i++) {
            Quest temp = visibleQuest.get(i);

            QuestTask[] tempTaksList = temp.getTaskList();
            for (int j = 0; j < tempTaksList.length; j++) {

                if (tempTaksList[j].getObjectCode().equalsIgnoreCase(objectCode)) {
                    if (tempTaksList[j].getActionType() == action) {
                        if (!tempTaksList[j].isQuestTaskCompleted()) {
                            byte currentCount = tempTaksList[j].getCurrentCount();
                            // The count is a byte, so the pre-increment adds one within byte range
                            // before it is stored back.
                            tempTaksList[j].setCurrentCount(++currentCount);
                            game.gNetwork.uploadSessionInGame(false);

                            return temp;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Skips everything while the game is restoring. On completion it records the quest, promotes
     * one child from active_quest and loads the child's icon when missing. With no child it
     * refills through updateVisibleQuests.
     */
    public void checkQuest(String objectCode, int action) {
        if (!SocialGame.isGameRestoring) {
            resultQuest = doQuest(objectCode, action);
            if (resultQuest != null) {
                if (resultQuest.isQuestCompleted()) {

                    game.alert.addCompletedQuest(resultQuest);
                    // The child is looked up by the completed quest's code before that quest
                    // leaves the visible list.
                    Quest child = findChildQuest(resultQuest.getCode());
                    visibleQuest.remove(resultQuest);
                    if (child != null) {
                        if (child.getQuestSprites() == null) {
                            child.setQuestSprites(game.gNetwork.getObjectIconAssert(child.getCode()));

                        }
                        XCubeAnimation animation = new XCubeAnimation(uiSprite, 6, 0, 0, false, 1);
                        visibleQuest.add(new Quest(child, animation));
                        game.active_quest.remove(child);

                    } else {
                        updateVisibleQuests();
                    }




                }
            }

        }
    }

    /**
     * Same flow as checkQuest but it also runs while restoring, skipping only the animation then
     * and not loading the child's icon.
     */
    public void processQuest(String objectCode, int action) {
        resultQuest = doQuest(objectCode, action);
        if (resultQuest != null) {
            if (resultQuest.isQuestCompleted()) {

                game.alert.addCompletedQuest(resultQuest);
                Quest child = findChildQuest(resultQuest.getCode());
                visibleQuest.remove(resultQuest);
                if (child != null) {
                    XCubeAnimation animation = null;
                    if (!SocialGame.isGameRestoring) {
                        animation = new XCubeAnimation(uiSprite, 6, 0, 0, false, 1);
                    }
                    visibleQuest.add(new Quest(child, animation));
                    game.active_quest.remove(child);

                } else {
                    updateVisibleQuests();
                }




            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits. For example
     * 3725000 gives 1 h, 125000 ms left, 2 min, 5000 ms left and 5 s, which is "01:02:05". Hours
     * of 100 or more print with three digits.
     */
    public String convertTimer(long time) {
        int Hours = (int) (time / 3600000);
        int Minutes = (int) (time % 3600000) / 60000;
        long Seconds = time % 3600000 % 60000 / 1000;

        String convertedHours;
        String convertedMinutes;
        String convertedSeconds;
        if (Hours < 10) {
            convertedHours = "0" + Hours;
        } else {
            convertedHours = Hours + "";
        }

        if (Minutes < 10) {
            convertedMinutes = "0" + Minutes;
        } else {
            convertedMinutes = Minutes + "";
        }

        if (Seconds < 10) {
            convertedSeconds = "0" + Seconds;
        } else {
            convertedSeconds = Seconds + "";
        }

        return convertedHours + ":" + convertedMinutes + ":" + convertedSeconds;
    }

    public long getCurrentTime() {
        return currentTime;
    }


    public void addEffect(Effects obj) {
        effectsList.add(obj);
    }

    /**
     * Removing a type 2 effect that carries a collectable starts the banner running in reverse
     * from where it is now; renderCollectionAnimation clears the banner when that run stops.
     */
    public void removeEffect(Effects obj) {
        switch (obj.getEffectType()) {
            case 2:
                if (obj.getCollectable() != null) {
                    collection.setPosX((int) collection.getFrameX());
                    collection.setReverseAnim();
                }
                break;

        }


        effectsList.remove(obj);
    }

    /**
     * Gives the target rectangle for score slots 0 to 6. In state 5, slots 0 to 4 come from hyper
     * frames 33 to 37 of frame 61, offset by the score bar origin. Otherwise, and for slots 5 and
     * 6, it returns the stored touch rectangle itself. Any other value returns null.
     */
    public Rectangle getDestinationPont(int destinationType) {
        Rectangle rect, retVal = null;
        switch (destinationType) {
            case 0: {
                if (game.getState() == 5) {
                    rect = uiSprite.getDecoder().getHyperFrame(33, 61);
                    retVal = new Rectangle(scoreHudX + rect.x, scoreHudY + rect.y, rect.width, rect.height);
                } else {
                    retVal = uiTouchRegion[0];
                }
            }
            break;
            case 1: {
                if (game.getState() == 5) {
                    rect = uiSprite.getDecoder().getHyperFrame(34, 61);
                    retVal = new Rectangle(scoreHudX + rect.x, scoreHudY + rect.y, rect.width, rect.height);
                } else {
                    retVal = uiTouchRegion[1];
                }
            }
            break;
            case 2: {
                if (game.getState() == 5) {
                    rect = uiSprite.getDecoder().getHyperFrame(35, 61);
                    retVal = new Rectangle(scoreHudX + rect.x, scoreHudY + rect.y, rect.width, rect.height);
                } else {
                    retVal = uiTouchRegion[2];
                }
            }
            break;

            case 3:

            {
                if (game.getState() == 5) {
                    rect = uiSprite.getDecoder().getHyperFrame(36, 61);
                    retVal = new Rectangle(scoreHudX + rect.x, scoreHudY + rect.y, rect.width, rect.height);
                } else {
                    retVal = uiTouchRegion[3];
                }


            }
            break;
            case 4: {
                if (game.getState() == 5) {
                    rect = uiSprite.getDecoder().getHyperFrame(37, 61);
                    retVal = new Rectangle(scoreHudX + rect.x, scoreHudY + rect.y, rect.width, rect.height);
                } else {
                    retVal = uiTouchRegion[4];
                }
            }
            break;
            case 5:
                retVal = uiTouchRegion[5];
                break;
            case 6:
                retVal = uiTouchRegion[6];
                break;
        }
        return retVal;
    }

    public void setSettingsWithShareAndEarn() {
        // Replaces the util panel with animation 3 at the same origin and stopped; the util hit
        // tests follow it through the frame id stored in renderUtils.
        settings = new XCubeAnimation(uiSprite, 3, utilX, utilY, true, 1);
        initializeAnimations(settings);

    }

    public void setSettingsWithShare() {
        // Replaces the util panel with animation 4, reset the same way.
        settings = new XCubeAnimation(uiSprite, 4, utilX, utilY, true, 1);
        initializeAnimations(settings);
    }

    /**
     * Restarts the banner forward from x = screen width; passing null resets the banner without
     * anything to show.
     */
    public void setCollectable(Collectables collectable) {
        this.collectable = collectable;
        collection.setAnimationState(XCubeAnimation.STATE_READY);
        collection.resetReverseAnim();
        collection.setPosX(Gdx.graphics.getWidth());

    }

    /**
     * Reused by every call of getCollectableDestinationPoint, so each call overwrites the previous
     * result.
     */
    Rectangle collectableDestinationLoc = new Rectangle();

    public Rectangle getCollectableDestinationPoint(int index) {
        // Uses the last frame of animation 7, so the point is where icon slot index + 1 sits when
        // the banner has fully arrived. That point is offset by screen width minus frame 135's
        // width and by the banner's y.
        uiSprite.getDecoder().updateHyperFrame(131, collection.getXCubeSprite().getDecoder().getAnimFrameList(7)[collection.getFrameCount() - 1][0], index + 1, collectableDestinationLoc);
        collectableDestinationLoc.x += Gdx.graphics.getWidth() - (collection.getXCubeSprite().getDecoder().getFrameWidth(135));
        collectableDestinationLoc.y += collection.getPosY();
        return collectableDestinationLoc;
    }

        public Rectangle getStoreLoc(){
            // Returns the store's touch rectangle itself, the same one isUITouched tests.
            return uiTouchRegion[6];
        }




    public Rectangle getFirstQuestLoc(){
        // Returns the top quest slot's rectangle, whether or not a quest is shown there.
        return questTouchRegion[0];
    }

    public ArrayList<Quest> getVisibleQuest() {
        // Returns the live list, so changes made by a caller change what is drawn and hit-tested.
        return visibleQuest;
    }

    public void setVisibleQuest(ArrayList<Quest> visibleQuest) {
        // Replaces the list wholesale. Quests in it need an animation before renderQuestIcon can
        // show a popup, and updateVisibleQuestAnim supplies missing ones only during initialize.
        this.visibleQuest = visibleQuest;
    }
    
   


}
