/*
 * An on-screen keyboard scene that loads its textures and a glyph font from the resource manager.
 * It lays out a grid of key buttons plus shift, delete, space and done, and builds the typed
 * string in text. Each character key appends its id and pushes the whole string to the edit box;
 * delete removes the last character. Done copies the string into the TextSprite given through
 * setTextSprite and then clears the current scene's child scene, so setTextSprite has to be called
 * before done is pressed.
 */
package com.fenlaro.sokoban.virtualkeyboard;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ToggleButton;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class KeyBoardScene extends GUIScene {
    private SokobanActivity mContext;
    private ResouceManager ttMng;
    /**
     * Key labels by row and column. An empty string leaves that grid cell without a button, so row
     * 4 has keys only in columns 3 to 9, and row 5 only in columns 1, 2 and 6 to 10. This leaves
     * room for shift, delete and space.
     */
    private String[][] mId = new String[][] {
            {
                    "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"
            }, {
                    "q", "w", "e", "r", "t", "y", "u", "i", "o", "p"
            }, {
                    "a", "s", "d", "f", "g", "h", "j", "k", "l", ""
            }, {
                    "", "", "z", "x", "c", "v", "b", "n", "m", ""
            }, {
                    "@", "_", "", "", "", ".", ",", ":", "&", "^"
            }
    };
    private Button mButtonDel, mButtonSpace, mButtonDone;
    private ToggleButton mButtonShift;
    private EditBox mEditBox;
    private Sprite mBgBoardSprite;
    private TiledTextureRegion mBGKeyTextureRegion, mBGKeySpaceTextureRegion,
            mKeyShiftTextureRegion, mKeyDelTextureRegion, mKeyDoneTextureRegion,
            mEditBoxTextureRegion;
    private TextureRegion mBgBoardTextureRegion;
    private FontTextureRegion mFont;
    /**
     * Layout assumes a fixed 720 by 480 scene; the board background is centred from these values
     * and the done button is placed 100 pixels from the right edge.
     */
    private static final int CAMERA_WIDTH = 720;
    private static final int CAMERA_HEIGHT = 480;
    /**
     * OFFSET_X and OFFSET_Y place the first key, and DELTA_X and DELTA_Y are the gaps between
     * neighbouring keys.
     */
    private static final int OFFSET_X = 33, OFFSET_Y = 130;
    private static final int DELTA_X = 7, DELTA_Y = 8;
    private static final int OFFSET_EDIT_X = 5, OFFSET_EDIT_Y = 5;
    private static final int OFFSET_DONE_X = CAMERA_WIDTH - 100, OFFSET_DONE_Y = 15;
    /**
     * Shift state, read by each character-key listener at the moment of the press.
     */
    private boolean isCaplock;
    /**
     * The string built so far; the edit box only ever displays a copy pushed from here.
     */
    private String text = "";
    private TextSprite textSprite;

    /**
     * createUI runs inside the constructor, so the resource manager must already hold every kb*
     * texture region that initResource casts and reads.
     */
    public KeyBoardScene(Engine engine, SokobanActivity context) {
        super(engine, "KEYBOARD_SCENE", 1);
        mContext = context;
        ttMng = (ResouceManager) mContext.getGameResourceManager();
        createUI();
    }

    /**
     * The key's id is what it types. toUpperCase leaves digits and symbols unchanged, so shift
     * affects only letters.
     */
    private void addListenerForButtonKey(final Button mButton) {
        mButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                    TouchEvent pSceneMotionEvent) {
                if (isCaplock) {
                    text += mButton.getId().toUpperCase();
                } else {
                    text += mButton.getId();
                }
                mEditBox.setText(text);
            }
        });
    }

    private void createUI() {
        initResource();
        mBgBoardSprite = new Sprite(
                (CAMERA_WIDTH - mBgBoardTextureRegion.getWidth()) / 2,
                (CAMERA_HEIGHT - mBgBoardTextureRegion.getHeight()) / 2,
                mBgBoardTextureRegion);
        mBgBoardSprite.setScale(20, 20);
        getBottomLayer().addEntity(mBgBoardSprite);

        mEditBox = new EditBox(OFFSET_EDIT_X, OFFSET_EDIT_Y,
                mEditBoxTextureRegion, mFont);
        getBottomLayer().addEntity(mEditBox);

        // Grid indices are 0-based, but the position helpers take 1-based rows and columns, hence
        // the +1.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 10; j++) {
                if (!mId[i][j].equals("")) {
                    Button mButton = new Button(mContext,
                            getPositionX(i + 1, j + 1),
                            getPositionY(i + 1, j + 1),
                            mBGKeyTextureRegion.clone(), mId[i][j], mFont);
                    mButton.setId(mId[i][j]);
                    addComponentToBottomLayer(mButton);
                    addListenerForButtonKey(mButton);
                }
            }
        }
        // Shift sits at x 30 on row 4, over the two empty cells left of z. Its listener copies the
        // toggle's selected state into isCaplock.
        mButtonShift = new ToggleButton(mContext, 30, getPositionY(4, 1),
                mKeyShiftTextureRegion, "", null);
        mButtonShift.setId("btShift");
        addComponentToBottomLayer(mButtonShift);
        mButtonShift.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                    TouchEvent pSceneMotionEvent) {
                setCaplock(mButtonShift.isSelected());

            }
        });
        // Delete is placed 65 pixels right of the column 9 position on row 4, in the space the
        // grid leaves at column 10.
        mButtonDel = new Button(mContext, getPositionX(4, 9) + 65,
                getPositionY(4, 9), mKeyDelTextureRegion, "", null);
        mButtonDel.setId("btDel");
        addComponentToBottomLayer(mButtonDel);
        mButtonDel.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                    TouchEvent pSceneMotionEvent) {
                // The guard keeps substring from failing on an empty string: "ab" becomes "a", and
                // "a" becomes "".
                if (!text.equals("")) {
                    text = text.substring(0, text.length() - 1);
                    mEditBox.setText(text);
                }
            }
        });
        // Space starts at row 5, column 3, over the empty cells in columns 3 to 5. Its id " " is
        // appended like any other key.
        mButtonSpace = new Button(mContext, getPositionX(5, 3),
                getPositionY(5, 1), mBGKeySpaceTextureRegion, " ", mFont);
        mButtonSpace.setId(" ");
        addComponentToBottomLayer(mButtonSpace);
        addListenerForButtonKey(mButtonSpace);
        mButtonDone = new Button(mContext, OFFSET_DONE_X, OFFSET_DONE_Y,
                mKeyDoneTextureRegion, "", mFont);
        mButtonDone.setId("doneBt");
        addComponentToBottomLayer(mButtonDone);
        mButtonDone.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                    TouchEvent pSceneMotionEvent) {
                exit();
            }
        });
    }

    /**
     * Frees each region this scene fetched and the font it loaded in initResource, then runs the
     * base class cleanup.
     */
    @Override
    public void destroy() {
        mEditBoxTextureRegion.destroy();
        mBGKeyTextureRegion.destroy();
        mBGKeySpaceTextureRegion.destroy();
        mKeyShiftTextureRegion.destroy();
        mKeyDelTextureRegion.destroy();
        mKeyDoneTextureRegion.destroy();
        mBgBoardTextureRegion.destroy();
        mFont.unloadFont();
        super.destroy();
    }

    protected void exit() {
        textSprite.setText(getText());
        this.engine.getScene().clearChildScene();
    }

    /**
     * Row 3 is shifted 30 pixels right and row 4 starts at x 0; the other rows start at OFFSET_X.
     * Each column step is the key tile width plus DELTA_X, so with a 50-pixel key, row 1 column 3
     * is at 33 + 2 * 57 = 147.
     */
    private float getPositionX(int row, int column) {
        if (row == 3) {
            return OFFSET_X + 30 + (column - 1)
                    * (mBGKeyTextureRegion.getTileWidth() + DELTA_X);
        } else if (row == 4) {
            return (column - 1)
                    * (mBGKeyTextureRegion.getTileWidth() + DELTA_X);
        } else {
            return OFFSET_X + (column - 1)
                    * (mBGKeyTextureRegion.getTileWidth() + DELTA_X);
        }
    }

    /**
     * The column is ignored, so every key in a row shares one y. With a 50-pixel-high key, row 2
     * is at 130 + 58 = 188.
     */
    private float getPositionY(int row, int column) {
        return OFFSET_Y + (row - 1)
                * (mBGKeyTextureRegion.getTileHeight() + DELTA_Y);
    }

    public String getText() {
        return text;
    }

    public TextSprite getTextSprite() {
        return textSprite;
    }

    private void initResource() {
        mEditBoxTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("kbEditBoxTextureRegion");
        mBGKeyTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("kbBtKeyTextureRegion");
        mBGKeySpaceTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("kbBtKeySpaceTextureRegion");
        mKeyShiftTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("kbBtKeyShiftTextureRegion");
        mKeyDelTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("kbBtKeyDelTextureRegion");
        mKeyDoneTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("kbBtKeyDoneTextureRegion");
        mBgBoardTextureRegion = ttMng
                .getTextureRegion("kbBgKeyBoardTextureRegion");
        // The glyph set lists the characters shown on the keys. The font is loaded here and
        // unloaded in destroy.
        mFont = new FontTextureRegion(mContext, "fonts/fontkeyboards/",
                "&@1234567890qwertyuiopasdfghjklzxcvbnm._,^:");
        mFont.loadFont();
    }

    public boolean isCaplock() {
        return isCaplock;
    }

    public void setCaplock(boolean isCaplock) {
        this.isCaplock = isCaplock;
    }

    /**
     * Changes the stored string without updating the edit box; the box shows it after the next key
     * or delete press.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextSprite(TextSprite textSprite) {
        this.textSprite = textSprite;
    }

}
