/*
 * Builds a three-tab tutorial screen where each tab shows a sideways-sliding strip of example
 * pages read from a tutorial XML. Under the strip sits a row of page markers, and a back button
 * returns to the main menu. The constructor fetches shared texture regions, lays out sprites and
 * buttons, builds one Pages set and one marker group per category, then loads the per-page
 * textures into the engine. Tab buttons call displayLayer, which shows one Pages set with its
 * markers and points the shared pages list at it. Slide callbacks drag that list with the finger,
 * then animate to the next or previous page or spring back, and setPagePosition snaps the layout
 * once the animation ends.
 */
package com.fenlaro.sokoban.tutorial;

import com.fenlaro.boxPrince.SlideTouchListener;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.ButtonGroup;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ISlideTouch;
import com.fenlaro.sokoban.gui.PressableRadioButton;
import com.fenlaro.sokoban.gui.RadioButton;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Receives slide events from the SlideTouchListener registered in the constructor; isSliding
 * guards the start, drag and end handlers, so a new drag is ignored while the previous drag's
 * animation still runs.
 */
public class TutorialScene extends GUIScene implements Constants, ISlideTouch {

    private static final String TAG = "TutorialScene";
    float endX, endY;
    /**
     * Static, so it is shared by every instance: it collects each texture getPageContent creates,
     * so loadTexture can load them into the engine and destroy can unload them together.
     */
    static ArrayList<Texture> exampleTexture = new ArrayList<Texture>();
    private TextureRegion backgroundTexture;
    private Sprite bgSprite;
    private SokobanActivity context;
    private TextureRegion boardTexture;
    private Sprite boardSprite;
    private TextureRegion tutorialIcoTexture;
    private Sprite tutorialIcoSprite;
    private Sprite leftPanel, rightPanel;

    private TextureRegion leftPanelTexture, rightPanelTexture;
    private TiledTextureRegion gamePlayTexture, controlTexture, elementTexture,
            backTexture;
    private TiledTextureRegion showMe, showTop, next, prev;
    private RadioButton gamePlayButton, controlButton, elementsButton;
    private Button backButton;
    private ButtonGroup tabGroup;

    private Pages elementsPages, gamePlayPages, controlPages;

    /**
     * One marker per page of each category; a marker's array index is the page index its listener
     * passes to setCurrentPage.
     */
    private PressableRadioButton[] gpPageMarker, ctPageMarker, elPageMarker;
    private ButtonGroup gpPmGroup, ctPmGroup, elPmGroup;

    /**
     * Indexed by layer id (0 game play, 1 control, 2 elements), matching the LAYER constants;
     * pagesGroup uses the same order.
     */
    private ButtonGroup[] pageMarkerGroup;

    private Pages[] pagesGroup;
    private TiledTextureRegion pageMarkTexture;
    private static final int PAGE_MARKER_WIDTH = 35;
    private static final int PAGE_MARKER_HEIGHT = 35;
    private static final int PAGE_MARKER_PADDING = 0;
    private static final float TAB_WIDTH = 175;

    private static final float TAB_HEIGHT = 47;
    private static final float BACK_X = 5;
    private static final float BACK_Y = 430;
    private static final float ELEMENT_Y = 73;
    private static final float CONTROL_Y = 73;
    private static final float GAME_PLAY_Y = 73;
    private static final int PAGE_MARKER_Y = 383;
    private static final int TUTO_ICO_Y = 5;
    private static final int BOARD_Y = 67;
    private static final int LAYER_GAME_PLAY = 0;
    private static final int LAYER_CONTROL = 1;
    private static final int LAYER_ELEMENTS = 2;

    public static final int PAGE_Y = 148;
    /**
     * createUI overwrites this with the board's x plus 32 before any page is built, so PageContent
     * and setPagePosition both use the board-relative value.
     */
    public static int PAGE_X = 52;

    private float CAMERA_WIDTH, CAMERA_HEIGHT;
    private ResouceManager ttMng;

    /**
     * Order matters: ttMng must be set before createUI reads textures from it, and loadTexture
     * must come after createUI, because only then has getPageContent filled exampleTexture.
     */
    public TutorialScene(Engine engine, SokobanActivity context) {
        super(engine, "TUTORIAL_SCENE", 3);
        this.context = context;
        CAMERA_WIDTH = engine.getCamera().getWidth();
        CAMERA_HEIGHT = engine.getCamera().getHeight();
        ttMng = (ResouceManager) context.getGameResourceManager();
        createUI();
        this.addOnSceneTouchListener(new SlideTouchListener(this));
        loadTexture();
    }

    /**
     * Builds every sprite and component: the static backdrop goes to the bottom layer, page
     * markers to layer 1, and the tabs, back button and side panels to the top layer.
     */
    private void createUI() {
        initResources();

        // Centres the background on a fixed width of 854 pixels; a narrower camera gives a
        // negative x, so both sides are cropped equally.
        bgSprite = new Sprite((CAMERA_WIDTH - 854) / 2, 0, backgroundTexture);

        boardSprite = new Sprite(
                (CAMERA_WIDTH - boardTexture.getWidth()) / 2, BOARD_Y,
                boardTexture);

        tutorialIcoSprite = new Sprite(
                (CAMERA_WIDTH - tutorialIcoTexture.getWidth()) / 2,
                TUTO_ICO_Y, tutorialIcoTexture);

        int paddingTop = 53;
        leftPanel = new Sprite(bgSprite.getX(), boardSprite.getY() + paddingTop,
                leftPanelTexture);
        // Right-aligns the right panel with the background's right edge, at the same height as the
        // left panel.
        rightPanel = new Sprite(bgSprite.getX() + bgSprite.getWidth()
                - rightPanelTexture.getWidth(), boardSprite.getY() + paddingTop,
                rightPanelTexture);

        // tab
        gamePlayButton = new RadioButton(context, boardSprite.getX() + 80,
                GAME_PLAY_Y, gamePlayTexture, "", null);
        // Tabs sit side by side: game play starts 80 pixels into the board, and each following tab
        // starts at the previous tab's x plus its width.
        gamePlayButton.setId("Game_Play");
        gamePlayButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                                         TouchEvent pSceneMotionEvent) {
                // Each tab selects itself in tabGroup before switching layers, so the radio group
                // shows it as the active tab.
                tabGroup.setButtonSelected(gamePlayButton);
                displayLayer(LAYER_GAME_PLAY);
            }
        });
        controlButton = new RadioButton(context, gamePlayButton.getX()
                + gamePlayButton.getWidth(), CONTROL_Y, controlTexture, "",
                null);
        controlButton.setId("Control");
        controlButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                                         TouchEvent pSceneMotionEvent) {
                tabGroup.setButtonSelected(controlButton);
                displayLayer(LAYER_CONTROL);
            }
        });
        elementsButton = new RadioButton(context, controlButton.getX()
                + controlButton.getWidth(), ELEMENT_Y, elementTexture, "", null);
        elementsButton.setId("Elements");
        elementsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                                         TouchEvent pSceneMotionEvent) {
                tabGroup.setButtonSelected(elementsButton);
                displayLayer(LAYER_ELEMENTS);
            }
        });

        tabGroup = new ButtonGroup();
        tabGroup.addButton(gamePlayButton);
        tabGroup.addButton(elementsButton);
        tabGroup.addButton(controlButton);
        // Game play is the starting tab, matching the currentLayer value set further down.
        tabGroup.setButtonSelected(gamePlayButton);

        backButton = new Button(context, BACK_X, BACK_Y, backTexture, "", null);
        backButton.setId("Back");
        backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                                         TouchEvent pSceneMotionEvent) {
                // Leaves the tutorial by switching the activity to the scene registered under this
                // name.
                context.setScene("mainMenuScene");
            }
        });

        // Must run before initExampleResources, since getPageContent reads PAGE_X to place each
        // page.
        PAGE_X = (int) (boardSprite.getX() + 32);
        initExampleResources();

        // create page marker
        gpPmGroup = new ButtonGroup();
        // A category with no pages yields an empty array, and selecting marker 0 below would then
        // throw, so each category needs at least one entry in the XML.
        gpPageMarker = new PressableRadioButton[gamePlayPages.size()];

        // Centres the whole marker row, which is n*35 wide plus (n-1) paddings; e.g. on an
        // 800-wide camera, 4 markers give (800 - 140) / 2 = 330, so they sit at 330, 365, 400 and
        // 435.
        int GP_PageMarker_X = (int) ((CAMERA_WIDTH - (gpPageMarker.length
                * PAGE_MARKER_WIDTH + (gpPageMarker.length - 1)
                * PAGE_MARKER_PADDING)) / 2);
        for (int i = 0; i < gpPageMarker.length; i++) {
            // Each marker gets its own clone of the tiled region rather than sharing one instance
            // with the other markers.
            gpPageMarker[i] = new PressableRadioButton(context, i
                    * PAGE_MARKER_WIDTH + GP_PageMarker_X, PAGE_MARKER_Y,
                    pageMarkTexture.clone(), "", null);

            gpPageMarker[i].setId("GP Page" + i);
            // Copies the loop index into a final local so the listener can capture it; each
            // listener jumps straight to its own page.
            final int j = i;
            gpPageMarker[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerforment(Component component,
                                             TouchEvent pSceneMotionEvent) {
                    gamePlayPages.setCurrentPage(j);
                }
            });

            gpPageMarker[i].setPressable(false);
            gpPmGroup.addButton(gpPageMarker[i]);
            addComponent(gpPageMarker[i], 1);
        }
        gpPmGroup.setButtonSelected(gpPageMarker[0]);

        ctPmGroup = new ButtonGroup();
        ctPageMarker = new PressableRadioButton[controlPages.size()];

        int CT_PageMarker_X = (int) ((CAMERA_WIDTH - (ctPageMarker.length
                * PAGE_MARKER_WIDTH + (ctPageMarker.length - 1)
                * PAGE_MARKER_PADDING)) / 2);
        for (int i = 0; i < ctPageMarker.length; i++) {
            ctPageMarker[i] = new PressableRadioButton(context, i
                    * PAGE_MARKER_WIDTH + CT_PageMarker_X, PAGE_MARKER_Y,
                    pageMarkTexture.clone(), "", null);

            ctPageMarker[i].setId("CT Page" + String.valueOf(i));
            final int j = i;
            ctPageMarker[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerforment(Component component,
                                             TouchEvent pSceneMotionEvent) {
                    controlPages.setCurrentPage(j);
                }
            });
            ctPageMarker[i].setPressable(false);
            ctPmGroup.addButton(ctPageMarker[i]);
            addComponent(ctPageMarker[i], 1);
        }
        ctPmGroup.setButtonSelected(ctPageMarker[0]);

        elPmGroup = new ButtonGroup();
        elPageMarker = new PressableRadioButton[elementsPages.size()];

        // Same centring as the other two rows, but kept as a float instead of being truncated to
        // int.
        final float EL_PageMarker_X = (CAMERA_WIDTH - (elPageMarker.length
                * PAGE_MARKER_WIDTH + (elPageMarker.length - 1)
                * PAGE_MARKER_PADDING)) / 2;

        for (int i = 0; i < elPageMarker.length; i++) {
            elPageMarker[i] = new PressableRadioButton(context, i
                    * PAGE_MARKER_WIDTH + EL_PageMarker_X, PAGE_MARKER_Y,
                    pageMarkTexture.clone(), "", null);
            elPageMarker[i].setId("EL Page" + i);

            final int j = i;
            elPageMarker[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerforment(Component component,
                                             TouchEvent pSceneMotionEvent) {
                    elementsPages.setCurrentPage(j);
                }
            });
            elPageMarker[i].setPressable(false);
            elPmGroup.addButton(elPageMarker[i]);
            addComponent(elPageMarker[i], 1);
        }
        elPmGroup.setButtonSelected(elPageMarker[0]);

        // Order matches the LAYER constants so pageMarkerGroup[currentLayer] is the visible row.
        pageMarkerGroup = new ButtonGroup[]{gpPmGroup, ctPmGroup, elPmGroup};
        // This start state mirrors the LAYER_GAME_PLAY case of displayLayer: only the game play
        // pages and their markers are visible.
        gamePlayPages.setVisible(true);
        elementsPages.setVisible(false);
        controlPages.setVisible(false);

        gpPmGroup.setVisible(true);
        ctPmGroup.setVisible(false);
        elPmGroup.setVisible(false);
        currentLayer = LAYER_GAME_PLAY;

        // The slide handlers move whatever list pages points at, so it must track the visible
        // category; displayLayer repoints it on every tab change.
        pages = gamePlayPages.getPagesList();
        // init all component
        getBottomLayer().addEntity(bgSprite);
        getBottomLayer().addEntity(boardSprite);
        getBottomLayer().addEntity(tutorialIcoSprite);
        addComponentToTopLayer(controlButton);
        addComponentToTopLayer(elementsButton);
        addComponentToTopLayer(gamePlayButton);
        addComponentToTopLayer(backButton);
        // Panels are added last, so they are drawn after, and therefore over, the tabs in the top
        // layer.
        getTopLayer().addEntity(leftPanel);
        getTopLayer().addEntity(rightPanel);
    }

    /**
     * Frees the texture regions and page sets, unloads the example textures and the tutorial
     * background through the resource manager, then calls the parent last.
     */
    @Override
    public void destroy() {

        backgroundTexture.destroy();
        boardTexture.destroy();
        tutorialIcoTexture.destroy();

        gamePlayTexture.destroy();
        controlTexture.destroy();
        elementTexture.destroy();
        backTexture.destroy();

        pageMarkTexture.destroy();

        gamePlayPages.destroy();
        elementsPages.destroy();
        controlPages.destroy();

        // Unloads every texture in the static list, including any added by other instances of this
        // scene.
        ttMng.unLoadTT(exampleTexture);
        ttMng.unLoadTT(ttMng.tutoBackgroundTexture);


        super.destroy();
    }

    /**
     * Switches tabs. Re-selecting the current tab returns at once; otherwise one Pages set and its
     * marker group are made visible and pages is repointed for the slide handlers. Callers here
     * always pass one of the three LAYER constants.
     */
    @SuppressWarnings("incomplete-switch")
    private void displayLayer(int layerId) {
        if (currentLayer == layerId)
            return;

        switch (layerId) {
            case LAYER_GAME_PLAY:
                gamePlayPages.setVisible(true);
                elementsPages.setVisible(false);
                controlPages.setVisible(false);

                ctPmGroup.setVisible(false);
                elPmGroup.setVisible(false);
                gpPmGroup.setVisible(true);
                pages = gamePlayPages.getPagesList();
                break;
            case LAYER_CONTROL:
                gamePlayPages.setVisible(false);
                elementsPages.setVisible(false);
                controlPages.setVisible(true);

                ctPmGroup.setVisible(true);
                elPmGroup.setVisible(false);
                gpPmGroup.setVisible(false);
                pages = controlPages.getPagesList();
                break;
            case LAYER_ELEMENTS:
                gamePlayPages.setVisible(false);
                elementsPages.setVisible(true);
                controlPages.setVisible(false);

                ctPmGroup.setVisible(false);
                elPmGroup.setVisible(true);
                gpPmGroup.setVisible(false);
                pages = elementsPages.getPagesList();
                break;
        }
        // Recorded after the switch so the early return above and the pagesGroup and
        // pageMarkerGroup lookups in onSlideEnd follow the new tab.
        currentLayer = layerId;
    }

    /**
     * Gives each example its own 1024x256 texture, loads its image asset at the origin, and places
     * page i that many PAGE_PADDING steps right of PAGE_X; e.g. i = 2 starts at PAGE_X + 2 *
     * Pages.PAGE_PADDING.
     */
    private PageContent getPageContent(ExampleInfo example, int i) {
        String text = example.text;
        String imageName = example.imageName;

        Texture texture = new Texture(1024, 256, TextureOptions.BILINEAR);
        // Registered here but not loaded yet; the constructor's loadTexture call loads it into the
        // engine after createUI finishes.
        exampleTexture.add(texture);

        TextureRegion image = TextureRegionFactory.createFromAsset(texture,
                context, "gfx/tutorial/img_example/" + imageName, 0, 0);
        return new PageContent(
                PAGE_X + Pages.PAGE_PADDING * i, PAGE_Y, image, text);
    }

    /**
     * Sorts the parsed examples into three categories by their element string; each category keeps
     * its own counter so page positions restart at zero per tab, and entries with any other
     * element value are dropped.
     */
    private void initExampleResources() {
        ArrayList<ExampleInfo> infos = ReadTutorialXml.parse(context);

        gamePlayPages = new Pages(this);
        controlPages = new Pages(this);
        elementsPages = new Pages(this);
        PageContent page;

        int i = 0, j = 0, k = 0;
        for (ExampleInfo example : infos) {
            if (example.element.equals("gameplay")) {
                page = getPageContent(example, i++);
                gamePlayPages.addPage(page);
                continue;
            }

            if (example.element.equals("control")) {
                page = getPageContent(example, j++);
                controlPages.addPage(page);
                continue;
            }

            if (example.element.equals("elements")) {
                page = getPageContent(example, k++);
                elementsPages.addPage(page);
            }
        }
        // Every set starts on its first page, which the marker groups mirror by selecting marker
        // 0.
        gamePlayPages.setCurrentPage(0);
        elementsPages.setCurrentPage(0);
        controlPages.setCurrentPage(0);



        // Order matches the LAYER constants so pagesGroup[currentLayer] is the visible set.
        pagesGroup = new Pages[]{gamePlayPages, controlPages, elementsPages};
    }

    /**
     * Looks up shared regions from the resource manager by key; the tab, back and page-marker
     * regions are cast to TiledTextureRegion, so those keys must map to tiled regions or the cast
     * fails.
     */
    private void initResources() {
        backgroundTexture = ttMng.getTextureRegion("TutobackgroundTexture");
        boardTexture = ttMng.getTextureRegion("TutoboardTexture");
        tutorialIcoTexture = ttMng.getTextureRegion("TutotutorialIcoTexture");

        gamePlayTexture = (TiledTextureRegion) ttMng
                .getTextureRegion("TutogamePlayTexture");
        controlTexture = (TiledTextureRegion) ttMng
                .getTextureRegion("TutocontrolTexture");
        elementTexture = (TiledTextureRegion) ttMng
                .getTextureRegion("TutoelementTexture");

        backTexture = (TiledTextureRegion) ttMng
                .getTextureRegion("TutobackTexture");


        pageMarkTexture = (TiledTextureRegion) ttMng
                .getTextureRegion("TutopageMarkTexture");


        leftPanelTexture = ttMng
                .getTextureRegion("tutoLeftPanel");
        rightPanelTexture = ttMng
                .getTextureRegion("tutoRightPanel");

    }

    /**
     * Loads every texture collected in the static list into the engine's texture manager.
     */
    private void loadTexture() {
        for (Texture texture : exampleTexture) {
            engine.getTextureManager().loadTexture(texture);
        }
    }


    /**
     * Page list of the visible tab; the slide handlers move all of its pages together and read
     * pages.get(0) as the reference position, so it must not be empty.
     */
    private ArrayList<PageContent> pages;
    private int currentLayer;

    /**
     * Minimum finger travel in pixels, from slide start to slide end, that turns a drag into a
     * page change; shorter drags spring back.
     */
    private final int DISTANCE_PERFORM_SLIDE = 150;

    public void onSlideCancel(String direction, float delta, TouchEvent pEvent) {
        if(isSliding){

        }
    }

    float startX, startY;

    /**
     * Ignored while an animation runs; otherwise it chooses between turning the page and springing
     * back, animates every visible page, and sets isSliding so no new drag starts until that
     * animation finishes.
     */
    public void onSlideEnd(String pDirection, float pDelta, TouchEvent pEvent) {
        if (isSliding) {
        } else {
            lastDelta = 0;
            endX = pEvent.getX();

            // Positive when the finger moved left, meaning next page (direction 1); negative means
            // previous page (-1). A tap with no movement changes nothing.
            float movedDistance = startX - endX;
            if (movedDistance == 0) return;

            final float PAGE_TO_PAGE_DISTANCE = CAMERA_WIDTH;
            int finalDirection;
            if (movedDistance > 0) {
                finalDirection = 1;
            } else finalDirection = -1;

            // How far the drag has already moved the strip, measured on the first page against the
            // x saved at slide start.
            float slidedOffset = pages.get(0).getX() - savedPositionX;


            // A page turn needs both a long enough drag and a page to go to: going back is refused
            // on the first page, going forward on the last.
            if (Math.abs(movedDistance) > DISTANCE_PERFORM_SLIDE
                    && (!pagesGroup[currentLayer].isFirstPage() && finalDirection == -1
                    || !pagesGroup[currentLayer].isLastPage() && finalDirection == 1)) {


                for (final PageContent page : pages) {
                    // Moves each page the rest of one camera width; e.g. on an 800-wide camera, a
                    // 200-pixel drag left gives offset -200 and direction 1, so the pages travel
                    // another 600 left.
                    MoveModifier slideModifier = new MoveModifier(
                            HOLD_PAGE_SLIDE_TIME, page.getX(),
                            page.getX()
                                    - (PAGE_TO_PAGE_DISTANCE - Math.abs(slidedOffset))
                                    * finalDirection, page.getY(), page.getY());
                    slideModifier.setShapeModifierListener(new IShapeModifier.IShapeModifierListener() {
                        @Override
                        public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
                            // Fires once per page; each run lays the strip out one PAGE_PADDING
                            // apart from the new current page, whatever position the camera-width
                            // move ended at.
                            isSliding = false;
                            savedPositionX = 0;
                            setPagePosition(pagesGroup[currentLayer].getCurrentPageId());
                        }
                    });
                    page.addShapeModifier(slideModifier);

                }
                isSliding = true;

                //displace components
                if (finalDirection == 1) {
                    // The page index advances right away, while the animation still runs, so the
                    // marker below and the snap in the listener both see the new page.
                    pagesGroup[currentLayer].nextPage();
                } else {
                    pagesGroup[currentLayer].prevPage();
                }
                //displace page marker
                pageMarkerGroup[currentLayer].setSelectedIndex(pagesGroup[currentLayer].getCurrentPageId());
            } else {
                // Spring-back moves each page back by the dragged offset; e.g. a 100-pixel drag
                // left (offset -100, direction 1) moves the pages 100 right, to where the slide
                // started.
                for (final PageContent page : pages) {
                    MoveModifier slideModifier = new MoveModifier(
                            PART_OF_PAGE_SLIDE_TIME, page.getX(),
                            page.getX() + finalDirection
                                    * Math.abs(slidedOffset), page.getY(), page.getY());
                    slideModifier.setShapeModifierListener(new IShapeModifier.IShapeModifierListener() {
                        @Override
                        public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
                            isSliding = false;
                            // Snaps to the unchanged current page so the final layout does not
                            // depend on where the animation stopped.
                            setPagePosition(pagesGroup[currentLayer].getCurrentPageId());
                        }
                    });
                    page.addShapeModifier(slideModifier);


                }
                isSliding = true;
            }

        }

    }

    /**
     * Records the finger x and the first page's x at the start of a drag; onSlideEnd reads both to
     * measure finger travel and the strip's offset.
     */
    public void onSlideStart(String direction, float pDelta, TouchEvent pEvent) {
        if (isSliding) {
        } else {
            startX = pEvent.getX();

            savedPositionX = pages.get(0).getX();
        }

    }

    /**
     * Treats pDelta as the total drag so far and moves pages only by the change since the previous
     * call: with deltas 10 then 25, the strip moves 10 and then 15. This relies on onSlideEnd
     * resetting lastDelta to 0 before the next drag.
     */
    public void onSliding(String direction, float pDelta, TouchEvent pEvent) {
        if (isSliding) {
        } else {
            lastDelta = pDelta - lastDelta;

            for (PageContent page : pages) {
                page.setPosition(page.getX() + lastDelta, page.getY());
            }
            // Keeps the running total so the next call can take the difference.
            lastDelta = pDelta;
        }

    }

    /**
     * Lays pages out one PAGE_PADDING apart with the current page at PAGE_X; e.g. with current
     * page 1, page 0 sits at PAGE_X - PAGE_PADDING and page 2 at PAGE_X + PAGE_PADDING.
     */
    public void setPagePosition(int currentPage) {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPosition(
                    (i - currentPage) * Pages.PAGE_PADDING + PAGE_X,

                    pages.get(i).getY());
        }
    }

    /**
     * x of the first page at slide start; onSlideEnd subtracts it to get the dragged offset.
     */
    float savedPositionX = 0;
    /**
     * True from when onSlideEnd starts an animation until a page's modifier finishes; the start,
     * drag and end handlers do nothing while it is set.
     */
    boolean isSliding = false;
    /**
     * Last cumulative slide delta seen by onSliding; back to 0 between drags.
     */
    float lastDelta = 0;
    /**
     * Durations in seconds passed to MoveModifier, for a page turn and for a spring-back.
     */
    private final float HOLD_PAGE_SLIDE_TIME = .2f;
    private final float PART_OF_PAGE_SLIDE_TIME = .2f;
}
