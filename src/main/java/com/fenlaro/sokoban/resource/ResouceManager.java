/*
 * Builds and holds the graphics, font and sound lookups that AndEngine scenes draw from. Field
 * initializers create the atlas Textures. The constructor then gives each atlas an id, loads the
 * commontTexture entries and runs one init method per screen. Each init method places asset images
 * at pixel offsets inside an atlas and files the region configs in classicRegions, or in
 * masterRegions for the few master-theme variants, under the public String key constants. Scenes
 * fetch regions by key through getTextureRegion, and get the atlases their scene name needs
 * through getLoadTexture and getUnloadTexture, which loadTT and unLoadTT hand to the engine's
 * TextureManager.
 */
package com.fenlaro.sokoban.resource;

import com.fenlaro.boxPrince.SokobanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class ResouceManager implements IGameResourceManager {

	/**
	 * Asset folder paths end in a slash, so an init method appends a bare file name. This constant
	 * and ACSSET_LEVEL_PATH hold the same folder; initLevelPath builds its paths from
	 * ACSSET_LEVEL_PATH.
	 */
	public static final String ACSSET_PATH_LEVEL_PASS = "gfx/lvpass/";
	public static final String ACSSET_LEVEL_PATH = "gfx/lvpass/";

	/**
	 * Folder for the in-game side panel images read by initLeftControl, which places them on the
	 * in-game atlases rather than on an atlas of their own.
	 */
	public static final String ACSSET_LEFTPANEL_PATH = "gfx/leftpanel/";

	public static final String ASSETS_SETTING = "gfx/setting/";

	public static final String ASSET_KEYBOARD = "gfx/keyboard/";

	public static final String ASSETS_ABOUT_US = "gfx/aboutus/";

	public static final String ASSETS_MAINMENU = "gfx/mainmenu/";
	public static final String ASSETS_MENU_GAME = "gfx/menuingame/";
	public static final String ASSETS_MAPCOLLECTION = "gfx/mapcollection/";
	/**
	 * Base of the two theme subfolders below, so ACSSET_PATH_INGAME_MASTER resolves to
	 * "gfx/ingame/master/" and ACSSET_PATH_INGAME_CLASSIC to "gfx/ingame/classic/".
	 */
	public static final String ACSSET_PATH_INGAME = "gfx/ingame/";
	public static final String ASSET_QUITBOX = "gfx/quitbox/";
	public static final String ASSETS_MAP_EDITOR = "gfx/mapeditor/";
	public static final String ASSET_LOSE = "gfx/lose/";
	public static final String ASSET_HS_PATH = "gfx/high_scores/";
	public static final String ASSET_MOREGAMES = "gfx/moregames/";

	public static final String ASSET_TUTO = "gfx/tutorial/";
	/**
	 * Nested inside ASSET_TUTO, so a change to the tutorial folder name has to be made in both
	 * constants.
	 */
	public static final String ASSET_TUTO_EXAM = "gfx/tutorial/img_example/";

	public static final String ACSSET_PATH_INGAME_MASTER = ACSSET_PATH_INGAME
			+ "master/";

	public static final String ACSSET_PATH_INGAME_CLASSIC = ACSSET_PATH_INGAME
			+ "classic/";

	/**
	 * Unlike the folder constants above, this names a single file, relative to the assets root,
	 * and has no trailing slash.
	 */
	public static final String ASSET_TUTO_XML = "xml/tutorial.xml";

	/**
	 * Java runs field initializers in textual order, so this field must stay above the Texture
	 * fields that read it. If it moved below them, every atlas would be built with null options.
	 * BILINEAR smooths sampling when sprites are scaled.
	 */
	private TextureOptions textureOptions = TextureOptions.BILINEAR;
	/**
	 * Each Texture is one atlas that many regions share, sized width by height in pixels. All
	 * sizes here are powers of two; keep them so when resizing, and keep every region offset plus
	 * image size inside the new bounds.
	 */
	public Texture splashScreenTexture = new Texture(1024, 512, textureOptions);
	public Texture menuButtonTexture = new Texture(1024, 1024, textureOptions);
	/**
	 * Both map collection atlases are returned together for "mapCollectionScene". The second one
	 * holds only master_bg.jpg, which initMapCollectionTextureRegions places at 1, 1.
	 */
	public Texture mapCollectionTexture = new Texture(1024, 1024,
			textureOptions);
	public Texture mapCollectionTexture2 = new Texture(1024, 512,
			textureOptions);

	/**
	 * The three in-game atlases are loaded together for "inGameScene". initLevelPath,
	 * initLeftControl, initInGame, initInGameMenu and initQuitBox all spread their regions across
	 * them, so free space on any of the three can be used by any of those methods.
	 */
	public Texture inGameTexture0 = new Texture(1024, 1024, textureOptions);
	public Texture inGameTexture1 = new Texture(1024, 1024, textureOptions);
	public Texture inGameTexture2 = new Texture(1024, 1024, textureOptions);
	public Texture settingTexture = new Texture(1024, 512, textureOptions);
	public Texture aboutTexture = new Texture(1024, 512, textureOptions);
	/**
	 * A tall, narrow atlas that holds only the about screen's content.png at 0, 0. It is loaded
	 * alongside aboutTexture for "ABOUT_US_SCENE".
	 */
	public Texture aboutTexture2 = new Texture(256, 1024, textureOptions);
	/**
	 * Holds every tutorial region, including its own copy of the main menu background at 0, 0.
	 * That lets "TUTORIAL_SCENE" load this one atlas without menuButtonTexture.
	 */
	public Texture tutoBackgroundTexture = new Texture(1024, 1024,
			textureOptions);
	public Texture mapEditorTexture = new Texture(1024, 512, textureOptions);
	public Texture moreGamesTexture = new Texture(1024, 1024, textureOptions);
	public Texture keyBoardTexture = new Texture(1024, 128, textureOptions);
	/**
	 * The smallest atlas: initLoseTextureRegion puts the board at 0, 0 and the two buttons on the
	 * row at y = 180.
	 */
	public Texture loseTexture = new Texture(512, 256, textureOptions);

	/**
	 * The region key constants below are public so scenes can pass them to getTextureRegion. The
	 * map key is the string value, not the field name, and two constants with equal values would
	 * reach the same map entry.
	 */
	public static final String splashBGTextureRegion = "splashBGTextureRegion";

	// Font
	public static final String fontHS = "fontHS";
	/**
	 * Font keys are looked up by getFont in the fonts map; getFont returns null for a key with no
	 * entry.
	 */
	public static final String fontTextBoxHS = "fontTextBoxHS";
	public static final String settingFont = "settingFont";

	public static final String lcFont = "lcFont";

	public static final String igFont = "igFont";

	// about us
	public static final String aboutBoardTextureRegion = "aboutBoardTextureRegion";
	public static final String aboutBoardTopTextureRegion = "aboutBoardTopTextureRegion";
	public static final String aboutBoardBottomTextureRegion = "aboutBoardBottomTextureRegion";
	public static final String aboutBackButtonTextureRegion = "aboutBackButtonTextureRegion";
	public static final String aboutGameLogoTextureRegion = "aboutGameLogoTextureRegion";
	public static final String aboutContentTextureRegion = "aboutContentTextureRegion";

	// setting
	public static final String settingBoardTextureRegion = "settingBoardTextureRegion";
	/**
	 * The stored value is what must match at lookup time, so scenes should always pass this
	 * constant rather than retype its string, whose spelling differs from the field name.
	 */
	public static final String settingToggleButtonTextureRegion = "settingTogglecButtonTextureRegion";
	/**
	 * The key value is "doneButtonTextureRegion". It is the entry initSettingTextureRegion fills
	 * with the setting screen's tiled bt_back_tiled.png.
	 */
	public static final String settingBackButtonTextureRegion = "doneButtonTextureRegion";
	public static final String settingCloseXButtonTextureRegion = "settingCloseXButtonTextureRegion";

	// Common
	public static final String igNumberTextureRegion = "igNumberTextureRegion";

	// Level pass
	public static final String lpBackgroundTextureRegion = "lpBackgroundTextureRegion";
	/**
	 * Level-pass keys, filled by initLevelPath from images on the in-game atlases, so they are
	 * only drawable while the in-game textures are loaded.
	 */
	public static final String lpCompleteTextureRegion = "lpCompleteTextureRegion";
	public static final String lpNextTextureRegion = "lpNextTextureRegion";
	public static final String lpReplaygroundTextureRegion = "lpReplaygroundTextureRegion";

	public static final String lpTitleTexttureRegion = "lpTitleTexttureRegion";
	public static final String spTitleTexttureRegion = "spTitleTexttureRegion";
	public static final String lpMedalTexttureRegion = "lpMedalTextureRegion";
	public static final String lpGemTexttureRegion = "lpGemTexttureRegion";
	public static final String lpDividerTexttureRegion = "lpDividerTexttureRegion";

	public static final String lpGetGemStoneTextureRegion = "lpGetGemStoneTextureRegion";
	public static final String lpGetMedalTextureRegion = "lpGetMedalTextureRegion";
	public static final String lpTimeTextureRegion = "lpTimeTextureRegion";
	public static final String lpMoveTextureRegion = "lpMoveTextureRegion";
	public static final String lpPushTextureRegion = "lpPushTextureRegion";
	public static final String lpYourScoreTextureRegion = "lpYourScoreTextureRegion";

	public static final String lpGoldTextureRegion = "lpGoldTextureRegion";
	public static final String lpSilverTextureRegion = "lpSilverTextureRegion";
	public static final String lpBronzeTextureRegion = "lpBronzeTextureRegion";

	public static final String lpCongratulationTextureRegion = "lpCongratulationTextureRegion";
	public static final String lpTotalTextureRegion = "lpTotalTextureRegion";
	public static final String lpTotalScoreTextureRegion = "lpTotalScoreTextureRegion";

	// InGame Left Panel
	public static final String lcTexture_bottom_panel = "inGameLeftControlPanelTexture_bottom_panel";
	/**
	 * Side panel keys, filled by initLeftControl. The _NxM suffix in most names matches the tile
	 * pair passed for that image, for example 2, 1 for undo_2x1.
	 */
	public static final String lcTexture_top_panel = "inGameLeftControlPanelTexture_top_panel";
	public static final String lcTexture_menu_2x1 = "inGameLeftControlPanelTexture_menu_2x1";
	public static final String lcTexture_quickreset_2x1 = "inGameLeftControlPanelTexture_quickreset_2x1";
	public static final String lcTexture_left_panel = "inGameLeftControlPanelTexture_left_panel";
	public static final String lcTexture_right_panel = "inGameLeftControlPanelTexture_right_panel";
	public static final String lcTexture_dpadback_1x1 = "inGameLeftControlPanelTexture_dpadback_1x1";
	public static final String lcTexture_dpad_2x1 = "inGameLeftControlPanelTexture_dpad_2x1";
	public static final String lcTexture_undo_2x1 = "inGameLeftControlPanelTexture_undo_2x1";
	public static final String lcTexture_gemscollection_9x2 = "inGameLeftControlPanelTexture_gemscollection_9x2";
	public static final String lcTexture_time_1x1 = "inGameLeftControlPanelTexture_time_1x1";
	public static final String lcTexture_pushes_1x1 = "inGameLeftControlPanelTexture_pushes_1x1";
	public static final String lcTexture_moves_1x1 = "inGameLeftControlPanelTexture_moves_1x1";
	public static final String lcTexture_stage_1x1 = "inGameLeftControlPanelTexture_stage_1x1";
	/**
	 * The key string is independent of the tile layout. The region registered under it is a
	 * two-by-one tiled image on inGameTexture0.
	 */
	public static final String lcTexture_ad_2x1 = "inGameLeftControlPanelTexture_ad_1x1";

	// InGame menu
	public static final String igMenuBGMenuIngameTextureRegion = "igMenuBGMenuIngameTextureRegion";
	/**
	 * In-game menu keys, filled by initInGameMenu from the menuingame folder.
	 */
	public static final String igMenuButtonRestartTextureRegion = "igMenuButtonRestartTextureRegion";
	public static final String igMenuButtonSettingTextureRegion = "igMenuButtonSettingTextureRegion";
	public static final String igMenuButtonQuitTextureRegion = "igMenuButtonQuitTextureRegion";
	public static final String igMenuButtonNextStageTextureRegion = "igMenuButtonNextStageTextureRegion";
	public static final String igMenuButtonPrevStageTextureRegion = "igMenuButtonPrevStageTextureRegion";
	/**
	 * As with the other keys, only the exact value matters, and the value here does not repeat the
	 * field name letter for letter.
	 */
	public static final String igMenuButtonMoreGameTextureRegion = "gMenuButtonMoreGameTextureRegion";
	public static final String igMenuButtonFullVersionTextureRegion = "igMenuButtonFullVersionTextureRegion";
	public static final String igMenuButtonWatchSolutionTextureRegion = "igMenuButtonWatchSolutionTextureRegion";

	// InGame
	public static final String ingame_background = "aaaaaaaaaaaaaaaaaaaaaaaaa";
	public static final String igBackgroundTextureRegion = "igBackgroundTextureRegion";
	/**
	 * In-game board keys, filled by initInGame. Only igTreeTextureRegion and igSpaceTextureRegion
	 * also get a masterRegions entry, so a master-theme lookup of any other key here returns the
	 * classic entry.
	 */
	public static final String igManTextureRegion = "igManTextureRegion";
	public static final String igKeyTextureRegion = "igKeyTextureRegion";
	public static final String igLockTextureRegion = "igLockTextureRegion";
	public static final String igGoalTextureRegion = "igGoalTextureRegion";
	public static final String igBoxTextureRegion = "igBoxTextureRegion";
	public static final String igCountBoxTextureRegion = "igCountBoxTextureRegion";
	public static final String igTreeTextureRegion = "igTreeTextureRegion";
	public static final String igIceBoxTextureRegion = "igIceBoxTextureRegion";
	public static final String igChar1WonAmiTiledTextureRegion = "igChar1WonAmiTiledTextureRegion";
	public static final String igChar2WonAmiTiledTextureRegion = "igChar2WonAmiTiledTextureRegion";
	public static final String igSpaceTextureRegion = "igSpaceTextureRegion";
	public static final String igPrinceTextureRegion = "igPrinceTextureRegion";
	public static final String igPrincessTextureRegion = "igPrincessTextureRegion";
	public static final String igManOverWaterTiledTexturegion = "igManOverWaterTiledTexturegion";
	public static final String igPrincessCharTextureRegion = "igPrincessCharTextureRegion";
	public static final String igPrincessOverWaterTiledTexturegion = "igPrincessOverWaterTiledTexturegion";
	public static final String igTNTTextureRegion = "igTNTTextureRegion";
	public static final String igWaterTextureRegion = "igWaterTextureRegion";
	public static final String igWaterFallTiledTextureRegion = "igWaterFallTiledTextureRegion";
	public static final String igPassLevelTextureRegions0 = "igPassLevelTextureRegions0";
	public static final String igPassLevelTextureRegions1 = "igPassLevelTextureRegions1";
	public static final String igPassLevelTextureRegions2 = "igPassLevelTextureRegions2";

	/**
	 * The emoticon keys are registered at the end of initInGame, all from the emoticon subfolder
	 * on inGameTexture1.
	 */
	public static final String igEmoticonChar1CryTextureRegion = "igEmoticonChar1CryTextureRegion";

	public static final String igEmoticonChar1Emo1TextureRegion = "igEmoticonChar1Emo1TextureRegion";
	public static final String igEmoticonChar1Emo2TextureRegion = "igEmoticonChar1Emo2TextureRegion";
	public static final String igEmoticonChar1Emo3TextureRegion = "igEmoticonChar1Emo3TextureRegion";
	public static final String igEmoticonChar1Emo4TextureRegion = "igEmoticonChar1Emo4TextureRegion";

	public static final String igEmoticonChar2CryTextureRegion = "igEmoticonChar2CryTextureRegion";

	public static final String igEmoticonChar2Emo1TextureRegion = "igEmoticonChar2Emo1TextureRegion";
	public static final String igEmoticonChar2Emo2TextureRegion = "igEmoticonChar2Emo2TextureRegion";
	public static final String igEmoticonChar2Emo3TextureRegion = "igEmoticonChar2Emo3TextureRegion";
	public static final String igEmoticonChar2Emo4TextureRegion = "igEmoticonChar2Emo4TextureRegion";

	// In game use master
	public static final String igMEFrameTextureRegion = "igMEFrameTextureRegion";
	/**
	 * Despite the grouping, these igME keys are filled by initMapEditorTextureRegion from the
	 * mapeditor folder on mapEditorTexture, not from the in-game atlases.
	 */
	public static final String igMEDestMasterTextureRegion = "igMEDestMasterTextureRegion";
	public static final String igMEEraserTextureRegion = "igMEEraserTextureRegion";
	public static final String igMESanMasterTextureRegion = "igMESanMasterTextureRegion";

	// In game left Panel
	public static final String igMELeftPanelTextureRegion = "igMELeftPanelTextureRegion";
	/**
	 * The four button keys map to the four 2x1 tiled buttons stacked at x = 182 of the map editor
	 * atlas.
	 */
	public static final String igMEButtonPlayTextureRegion = "igMEButtonPlayTextureRegion";
	public static final String igMEButtonNewTextureRegion = "igMEButtonNewTextureRegion";
	public static final String igMEButtonPrevTextureRegion = "igMEButtonPrevTextureRegion";
	public static final String igMEButtonNextTextureRegion = "igMEButtonNextTextureRegion";
	public static final String igMEEditorTextureRegion = "igMEEditorTextureRegion";
	public static final String igMECharTextureRegion = "igMECharTextureRegion";
	public static final String igMETreeWallTextureRegion = "igMETreeWallTextureRegion";
	public static final String igMEBoxMasterTextureRegion = "igMEBoxMasterTextureRegion";
	public static final String igMEBoxCDTextureRegion = "igMEBoxCDTextureRegion";
	public static final String igMEKeyTextureRegion = "igMEKeyTextureRegion";
	public static final String igMELockTextureRegion = "igMELockTextureRegion";

	// Quit box
	public static final String qbBoardQuitTextureRegion = "qbBoardQuitTextureRegion";
	/**
	 * Quit box keys, filled by initQuitBox on inGameTexture2. They are reachable only while the
	 * in-game atlases are loaded.
	 */
	public static final String qbButtonNoTextureRegion = "qbButtonNoTextureRegion";
	public static final String qbButtonYesTextureRegion = "qbButtonYesTextureRegion";

	// Lose
	public static final String loseBoardLoseTextureRegion = "loseBoardLoseTextureRegion";
	/**
	 * Lose screen keys, filled by initLoseTextureRegion on loseTexture.
	 */
	public static final String loseButtonReplayTextureRegion = "loseButtonReplayTextureRegion";
	public static final String loseButtonUndoTextureRegion = "loseButtonUndoTextureRegion";

	// KeyBoard
	public static final String kbBtKeyTextureRegion = "kbBtKeyTextureRegion";
	/**
	 * Keyboard keys, filled by initKeyBoardTextureRegion. kbBgBoardTextureRegion's value is
	 * "kbBgKeyBoardTextureRegion", not its field name.
	 */
	public static final String kbBtKeySpaceTextureRegion = "kbBtKeySpaceTextureRegion";
	public static final String kbBtKeyDelTextureRegion = "kbBtKeyDelTextureRegion";
	public static final String kbBtKeyShiftTextureRegion = "kbBtKeyShiftTextureRegion";
	public static final String kbBgBoardTextureRegion = "kbBgKeyBoardTextureRegion";
	public static final String kbBtKeyDoneTextureRegion = "kbBtKeyDoneTextureRegion";
	public static final String kbEditBoxTextureRegion = "kbEditBoxTextureRegion";

	// HighScore
	public static final String backgroundHS = "backgroundHS";
	public static final String hsBackgroundHS = "hsBackgroundHS";
	public static final String hsLoadingBackgroundHS = "loadingBackgroundHS";
	public static final String hsLoadingHS = "loadingHS";
	public static final String hsScoreBackground = "scoreBackgroundHS";

	public static final String hsBoardBackgroundHS = "boardBackgroundHS";
	public static final String hsClassicHS = "classicHS";
	public static final String hsMasterHS = "masterHS";
	public static final String hsLocalHS = "localHS";
	public static final String hsGlobalHS = "globalHS";
	public static final String hsUpdateHS = "updateHS";
	public static final String hsIcoHS = "highScoreIcoHS";
	public static final String hsBackHS = "backHS";

	/**
	 * Shares the value "fontHS" with the fontHS constant, so a lookup with either constant reaches
	 * the same entry of any map keyed by these strings.
	 */
	public static final String hsPopupHS = "fontHS";
	public static final String hsEditProfileHS = "editProfileHS";
	public static final String hsCancelHS = "cancelHS";
	public static final String hsSubmitScoreHS = "submitScoreHS";
	public static final String hsTextboxHS = "textboxHS";
	public static final String hsInfoNameBgHS = "infoNameBgHS";
	public static final String hsScoreLoopBgHS = "scoreLoopBgHS";
	public static final String hsLocalBoardHS = "localBoardHS";
	public static final String hsShowMeHS = "showMeHS";
	public static final String hsShowTopHS = "showTopHS";
	public static final String hsPrevHS = "prevHS";
	public static final String hsNextHS = "nextHS";

	// More games
	public static final String mgBGTextureRegion = "mgBGTextureRegion";
	/**
	 * More-games keys, filled by initMoreGamesTextureRegion. mgPageMarkTextureRegion's value is
	 * "mgPageMarkTexture".
	 */
	public static final String mgBackTextureRegion = "mgBackTextureRegion";
	public static final String mgBoardTextureRegion = "mgBoardTextureRegion";
	public static final String mgIcoTextureRegion = "mgIcoTextureRegion";
	public static final String mgLeftPanel = "mgLeftPanel";
	public static final String mgPageMarkTextureRegion = "mgPageMarkTexture";
	public static final String mgRightPanel = "mgRightPanel";
	public static final String mgViewOnMarketTextureRegion = "mgViewOnMarketTextureRegion";

	/**
	 * Ten keys, one per index. initMapCollectionTextureRegions registers region i under
	 * msNumber[i], so the array length has to stay equal to that loop's bound of 10.
	 */
	public static final String[] msNumber = new String[] { "mNumber0",
			"mNumber1", "mNumber2", "mNumber3", "mNumber4", "mNumber5",
			"mNumber6", "mNumber7", "mNumber8", "mNumber9", };

	/**
	 * The value of this key begins with "menuButtonTexture" while most of the neighbouring values
	 * begin with "menuBGTexture". Match by the constant, not by the pattern.
	 */
	public static final String menuBGTexture_bg_mainmenu = "menuButtonTexture_bg_mainmenu";
	public static final String menuButtonTexture_text = "menuBGTexture_text";
	public static final String menuButtonTexture_about_2x1 = "menuBGTexture_about_2x1";
	public static final String menuButtonTexture_bg_button = "menuBGTexture_bg_button";
	public static final String menuButtonTexture_box1 = "menuBGTexture_box1";
	public static final String menuButtonTexture_box2 = "menuBGTexture_box2";
	public static final String menuButtonTexture_confirmbox_quit = "menuBGTexture_confirmbox_quit";
	public static final String menuButtonTexture_game_logo = "menuBGTexture_game_logo";
	public static final String menuButtonTexture_help_2x1 = "menuBGTexture_help_2x1";
	public static final String menuButtonTexture_highscores_2x1 = "menuBGTexture_highscores_2x1";
	public static final String menuButtonTexture_moregames_2x1 = "menuBGTexture_moregames_2x1";
	public static final String menuButtonTexture_no_2x1 = "menuBGTexture_no_2x1";
	public static final String menuButtonTexture_play_1x2 = "menuBGTexture_play_1x2";
	public static final String menuButtonTexture_quit_2x1 = "menuBGTexture_quit_2x1";
	public static final String menuButtonTexture_settings_2x1 = "menuBGTexture_settings_2x1";
	public static final String menuButtonTexture_sound_2x1 = "menuBGTexture_sound_2x1";
	public static final String menuButtonTexture_yes_2x1 = "menuBGTexture_yes_2x1";
	public static final String menuButtonTexture_full_1x2 = "menuButtonTexture_full_1x2";

	/**
	 * Map collection keys, filled by initMapCollectionTextureRegions. master_bg sits on
	 * mapCollectionTexture2 and every other key here sits on mapCollectionTexture.
	 */
	public static final String mapCollectionTexture_btback_2x1 = "mapCollectionTexture_btback_2x1";
	public static final String mapCollectionTexture_btclassic_1x2 = "mapCollectionTexture_btclassic_1x2";
	public static final String mapCollectionTexture_btmaster_1x2 = "mapCollectionTexture_btmaster_1x2";
	public static final String mapCollectionTexture_classic_bg = "mapCollectionTexture_classic_bg";
	public static final String mapCollectionTexture_master_bg = "mapCollectionTexture_master_bg";
	public static final String mapCollectionTexture_medalcollection_9x1 = "mapCollectionTexture_medalcollection_9x1";
	public static final String mapCollectionTexture_pagenumber_2x1 = "mapCollectionTexture_pagenumber_2x1";
	public static final String mapCollectionTexture_left_2x1 = "mapCollectionTexture_left_2x1";
	public static final String mapCollectionTexture_right_2x1 = "mapCollectionTexture_right_2x1";
	public static final String mapCollectionTexture_shine_4x3 = "mapCollectionTexture_shine_4x3";
	public static final String mapCollectionTexture_full = "mapCollectionTexture_full";
	public static final String mapCollectionTexture_frameanim_5x1 = "mapCollectionTexture_frameanim_5x1";

	/**
	 * Built in the constructor from the same activity. Every sound method below forwards to it
	 * unchanged.
	 */
	private SoundResouce soundResouce;

	/**
	 * Passed to each region config so it can read its image from the app's assets.
	 */
	private SokobanActivity context;

	/**
	 * Taken from the activity in the constructor. loadBaseTexture, loadTT and unLoadTT reach the
	 * TextureManager through it.
	 */
	private Engine engine;

	/**
	 * Every region, keyed by the constants above. getTextureRegion(name) reads only this map, and
	 * a put with an existing key silently replaces the earlier config.
	 */
	Map<String, ITextureRegionConfig> classicRegions = new HashMap<String, ITextureRegionConfig>();
	/**
	 * Master-theme overrides, consulted only when the theme argument is exactly "master".
	 * initInGame fills only two keys here, so every other lookup falls through to classicRegions.
	 */
	Map<String, ITextureRegionConfig> masterRegions = new HashMap<String, ITextureRegionConfig>();
	/**
	 * Read by both getFont overloads; a name with no entry yields null.
	 */
	Map<String, Font> fonts = new HashMap<String, Font>();
	/**
	 * Atlases by id, filled in initTexture and read by getTexture.
	 */
	Map<String, Texture> textures = new HashMap<String, Texture>();
	/**
	 * Iterated by loadBaseTexture during construction, so anything placed here before that call
	 * gets loaded up front.
	 */
	Map<String, Texture> commontTexture = new HashMap<String, Texture>();

	/**
	 * Field initializers have already built every Texture when this body starts, so the init
	 * methods can place regions on them. The init methods only create and file region configs;
	 * scene atlases reach the engine through getLoadTexture and loadTT.
	 */
	public ResouceManager(SokobanActivity context) {
		this.context = context;
		// Must come before loadBaseTexture, which reaches the TextureManager through this field;
		// with engine still null that call would fail for any non-empty commontTexture.
		engine = context.getEngine();
		soundResouce = new SoundResouce(context);

		// Each of these calls fills classicRegions under distinct keys, so their order among
		// themselves does not change the resulting maps.
		initSplashScreen();
		initCommonTexture();
		initTexture();
		// Loads only what commontTexture holds at this point; scene atlases are loaded later, on
		// demand.
		loadBaseTexture();
		// The menu, map collection and in-game methods fill the atlases returned for
		// "mainMenuScene", "mapCollectionScene" and "inGameScene".
		initMenuSceneTextureRegions();
		initMapCollectionTextureRegions();
		initIngameTextureRegions();
		initSettingTextureRegion();
		initAboutUsTextureRegion();

		// The remaining screens each use an atlas of their own, so none of these methods shares
		// offsets with another.
		initTutorialTextureRegion();
		initMapEditorTextureRegion();
		initMoreGamesTextureRegion();
		initKeyBoardTextureRegion();
		initLoseTextureRegion();
	}

	@Override
	public Font getFont(String name) {
		// Plain HashMap lookup: null for an unknown or null name.
		return fonts.get(name);
	}

	@Override
	public Font getFont(String name, String type) {
		// The type argument is ignored, so this returns the same Font as getFont(name).
		return getFont(name);
	}

	@Override
	public List<Texture> getLoadTexture(Scene scene) {
		// Uses the same scene-name mapping as getUnloadTexture, so a scene that loads a list on
		// entry and unloads it on exit releases exactly what it loaded.
		return getTextures(scene);

	}

	@Override
	public List<Texture> getLoadTexture(Scene scene, String type) {
		// Returns null for any scene other than "inGameScene", so callers of this overload must
		// check the result before iterating it.
		return getTextures(scene, type);
	}

	@Override
	public Sound getSound(String soundName) {
		// Forwards to SoundResouce, which decides what an unknown sound name yields.
		return soundResouce.getSound(soundName);
	}

	public Texture getTexture(String id) {
		// The id is the key used in initTexture, such as "inGameTexture0". An id that was never
		// put returns null.
		return textures.get(id);
	}

	@Override
	public TextureRegion getTextureRegion(final String name) {
		// The name must be a registered classicRegions key. An unknown name prints a stack trace
		// and then throws NullPointerException on the next line, because the null config is
		// dereferenced.
		if (classicRegions.get(name) == null)
			new Exception(" Null TextureRegion: " + name).printStackTrace();
		return classicRegions.get(name).getTextureRegion();
	}

	public void destroyCacheTextureRegion(final String name) {
		// Same precondition as getTextureRegion(name): only classicRegions is searched, and an
		// unknown name ends in NullPointerException after the trace.
		if (classicRegions.get(name) == null)
			new Exception(" Null TextureRegion: " + name).printStackTrace();
		classicRegions.get(name).destroyCache();
	}

	public void destroyCacheTextureRegion(final String name,
			final String theme) {
		// Acts only for the "master" theme and only when masterRegions has the key. Any other
		// theme, or a key with no master entry, does nothing, with no fallback to classicRegions.
		if ("master".equals(theme)) {
			final ITextureRegionConfig pITextureRegionConfig = masterRegions
					.get(name);
			if (pITextureRegionConfig != null) {
				pITextureRegionConfig.destroyCache();
			}
		}
	}

	@Override
	public TextureRegion getTextureRegion(String name, String theme) {
		// With "master", a key found in masterRegions wins and anything else falls back to
		// classicRegions. For example igTreeTextureRegion with "master" gives the master tree at
		// 952, 57 on inGameTexture2, and with "classic" the tree at 952, 2.
		if ("master".equals(theme)) {
			final ITextureRegionConfig pITextureRegionConfig = masterRegions
					.get(name);
			if (pITextureRegionConfig == null)
				return getTextureRegion(name);
			return pITextureRegionConfig.getTextureRegion();
		}
		return getTextureRegion(name);
	}

	private List<Texture> getTextures(final Scene scene) {
		// A new list is built on every call, so a caller may change the returned list without
		// touching this manager.
		final List<Texture> list = new ArrayList<Texture>();
		// A null scene yields an empty list, so loading or unloading it is a no-op.
		if (scene == null) {
			return list;
		} else if ("mainMenuScene".equals(scene.getName())) {
			list.add(menuButtonTexture);
			return list;
		} else if ("SETTING_SCENE".equals(scene.getName())) {
			list.add(settingTexture);
			return list;
		} else if ("ABOUT_US_SCENE".equals(scene.getName())) {
			list.add(aboutTexture);
			list.add(aboutTexture2);
			return list;
		} else if ("mapCollectionScene".equals(scene.getName())) {
			list.add(mapCollectionTexture);
			list.add(mapCollectionTexture2);
			return list;
		} else if ("inGameScene".equals(scene.getName())) {
			// All three in-game atlases are returned because the in-game regions are scattered
			// across them; dropping one would leave the regions on it unloaded.
			list.add(inGameTexture0);
			list.add(inGameTexture2);
			list.add(inGameTexture1);
			return list;
		} else if ("TUTORIAL_SCENE".equals(scene.getName())) {
			list.add(tutoBackgroundTexture);
			return list;
		} else if ("EDITOR_SCENE".equals(scene.getName())) {
			list.add(mapEditorTexture);
			return list;
		} else if ("MOREGAMES_SCENE".equals(scene.getName())) {
			list.add(moreGamesTexture);
			return list;
		} else if ("KEYBOARD_SCENE".equals(scene.getName())) {
			list.add(keyBoardTexture);
			return list;
		} else if ("LOSE_SCENE".equals(scene.getName())) {
			list.add(loseTexture);
			return list;
		} else if ("SplashScene".equals(scene.getName())) {
			list.add(splashScreenTexture);
			return list;
		} else {
			// An unrecognised name returns an empty list rather than null, unlike the two-argument
			// overload.
			return list;
		}
	}

	private List<Texture> getTextures(final Scene scene, final String type) {
		final List<Texture> list = new ArrayList<Texture>();
		// The scene must not be null here, since getName is called on it without a check.
		if ("inGameScene".equals(scene.getName())) {
			// Returns inGameTexture1 together with settingTexture, a smaller set than the three
			// in-game atlases of the one-argument form.
			list.add(inGameTexture1);
			list.add(settingTexture);
			"classic".equals(type);
			return list;
		} else {
			return null;
		}
	}

	@Override
	public List<Texture> getUnloadTexture(Scene scene) {
		// Deliberately mirrors getLoadTexture(scene) so a scene's unload list always matches its
		// load list.
		return getTextures(scene);
	}

	@Override
	public List<Texture> getUnloadTexture(Scene scene, String type) {
		return getTextures(scene, type);
	}

	private void initSplashScreen() {
		ITextureRegionConfig mBGSplashTextureRegion;
		// The splash image fills the top-left of the 1024 by 512 splash atlas as a tiled region,
		// with 2, 4 as its tile pair.
		mBGSplashTextureRegion = new TileTextureRegionConfig(splashScreenTexture, context,
				"gfx/splashscreen.png", 0, 0, 2, 4);
		classicRegions.put(splashBGTextureRegion, mBGSplashTextureRegion);
	}

	private void initAboutUsTextureRegion() {
		ITextureRegionConfig pAboutBoardTextureRegion;
		// The about board takes the top-left of aboutTexture at 0, 0, and the other about images
		// sit to its right from x = 508.
		pAboutBoardTextureRegion = new TextureRegionConfig(aboutTexture, context,
				ASSETS_ABOUT_US + "board.png", 0, 0);

		ITextureRegionConfig pAboutBoardTopTextureRegion;
		// Top and bottom strips share x = 508 with the game logo, stacked at y = 0, 113 and 208.
		pAboutBoardTopTextureRegion = new TextureRegionConfig(
				aboutTexture,
				context,
				ASSETS_ABOUT_US + "top.png", 508, 113);

		ITextureRegionConfig pAboutBoardBottomTextureRegion;
		pAboutBoardBottomTextureRegion = new TextureRegionConfig(
				aboutTexture,
				context,
				ASSETS_ABOUT_US + "bottom.png", 508, 208);

		ITextureRegionConfig pAboutGameLogoTextureRegion;
		pAboutGameLogoTextureRegion = new TextureRegionConfig(aboutTexture, context,
				ASSETS_ABOUT_US + "game_logo.png", 508, 0);

		ITextureRegionConfig pAboutBackButtonTextureRegion;
		// The back button is the only tiled region on this screen, with tile pair 1, 2, placed at
		// x = 866 to the right of the logo column.
		pAboutBackButtonTextureRegion = new TileTextureRegionConfig(
				aboutTexture,
				context,
				ASSETS_ABOUT_US + "bt_back_tiled.png", 866, 0, 1, 2);

		ITextureRegionConfig pAboutContentTextureRegion;
		// Kept on the separate tall aboutTexture2, which "ABOUT_US_SCENE" loads together with
		// aboutTexture.
		pAboutContentTextureRegion = new TextureRegionConfig(aboutTexture2, context,
				ASSETS_ABOUT_US + "content.png", 0, 0);

		// All six about keys go only to classicRegions, so a master-theme lookup of them falls
		// back here.
		classicRegions.put(aboutBoardTextureRegion, pAboutBoardTextureRegion);
		classicRegions.put(aboutBoardTopTextureRegion,
				pAboutBoardTopTextureRegion);
		classicRegions.put(aboutBoardBottomTextureRegion,
				pAboutBoardBottomTextureRegion);
		classicRegions.put(aboutContentTextureRegion,
				pAboutContentTextureRegion);
		classicRegions.put(aboutGameLogoTextureRegion,
				pAboutGameLogoTextureRegion);
		classicRegions.put(aboutBackButtonTextureRegion,
				pAboutBackButtonTextureRegion);
	}

	private void initCommonTexture() {
	}

	private void initInGame() {
		ITextureRegionConfig mManTextureRegion;
		// The two numbers after the file path are the region's pixel offset in its atlas; a tiled
		// config then takes the tile pair, here 8, 5. For example the man image starts at 554, 98
		// on inGameTexture1.
		mManTextureRegion = new TileTextureRegionConfig(inGameTexture1, context,
				ACSSET_PATH_INGAME + "man.png", 554, 98, 8, 5, true);

		ITextureRegionConfig mSpaceMasterTextureRegion;
		// The master and classic floors sit side by side on the same row of inGameTexture0, at x =
		// 892 and x = 858, 34 pixels apart.
		mSpaceMasterTextureRegion = new TileTextureRegionConfig(
				inGameTexture0,
				context,
				ACSSET_PATH_INGAME_MASTER + "floor.png",
				892,
				121, 1, 1, true);

		ITextureRegionConfig mSpaceClassicTextureRegion;
		mSpaceClassicTextureRegion = new TileTextureRegionConfig(
				inGameTexture0,
				context,
				ACSSET_PATH_INGAME_CLASSIC + "floor.png",
				858,
				121, 1, 1, true);

		ITextureRegionConfig mGoalMasterTextureRegion;
		// Read from the master folder but filed under a classicRegions key, so both themes draw
		// this goal image.
		mGoalMasterTextureRegion = new TileTextureRegionConfig(inGameTexture0, context,
				ACSSET_PATH_INGAME_MASTER + "goal.png", 604, 649, 9, 1, true);

		ITextureRegionConfig mBoxMasterTextureRegion;
		// As with the goal, the master box is filed in classicRegions and serves both themes.
		mBoxMasterTextureRegion = new TileTextureRegionConfig(inGameTexture1, context,
				ACSSET_PATH_INGAME_MASTER + "box.png", 222, 458, 9, 1, true);

		ITextureRegionConfig mLockTextureRegion;
		mLockTextureRegion = new TileTextureRegionConfig(inGameTexture0, context,
				ACSSET_PATH_INGAME_MASTER + "lock.png", 604, 484, 9, 1, true);

		ITextureRegionConfig mKeyTextureRegion;
		// The key, lock, ice box and goal share x = 604 on inGameTexture0 and stack at y = 484,
		// 539, 594 and 649, 55 pixels apart; the lock comes from the master folder.
		mKeyTextureRegion = new TileTextureRegionConfig(inGameTexture0, context,
				ACSSET_PATH_INGAME + "key.png", 604, 539, 9, 1, true);

		ITextureRegionConfig mCountBoxTextureRegion;
		// The counting box is tiled 6, 3, a block of eighteen tiles starting at 2, 484 on
		// inGameTexture0.
		mCountBoxTextureRegion = new TileTextureRegionConfig(inGameTexture0, context,
				ACSSET_PATH_INGAME + "count_box.png", 2, 484, 6, 3, true);

		ITextureRegionConfig mTreeTextureRegion;
		// Classic and master trees stack at x = 952 on inGameTexture2, at y = 2 and y = 57, so
		// either can be fetched through the same key depending on theme.
		mTreeTextureRegion = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_PATH_INGAME + "tree.png", 952, 2, 1, 1, true);
		ITextureRegionConfig mTreeMasterTextureRegion;
		mTreeMasterTextureRegion = new TileTextureRegionConfig(
				inGameTexture2,
				context,
				ACSSET_PATH_INGAME_MASTER + "tree.png",
				952, 57, 1, 1, true);

		ITextureRegionConfig mIceBoxTextureRegion;
		mIceBoxTextureRegion = new TileTextureRegionConfig(inGameTexture0, context,
				ACSSET_PATH_INGAME + "ice_box.png", 604, 594, 9, 1, true);

		ITextureRegionConfig mNumberTextureRegion;
		// Ten tiles in a single row at 875, 505 on inGameTexture2, registered under
		// igNumberTextureRegion.
		mNumberTextureRegion = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_PATH_INGAME + "number.png", 875, 505, 10, 1, true);

		ITextureRegionConfig mPrinceTextureRegion;
		mPrinceTextureRegion = new TileTextureRegionConfig(inGameTexture1, context,
				ACSSET_PATH_INGAME_MASTER + "char1.png", 826, 709, 2, 1, true);

		ITextureRegionConfig mPrincessTextureRegion;
		mPrincessTextureRegion = new TileTextureRegionConfig(inGameTexture1, context,
				ACSSET_PATH_INGAME_MASTER + "char2.png", 402, 950, 2, 1, true);
		ITextureRegionConfig mManOverWaterTiledTexturegion;
		// Called without the trailing boolean, unlike the neighbouring in-game regions; the water
		// variants are tiled 11, 4.
		mManOverWaterTiledTexturegion = new TileTextureRegionConfig(inGameTexture1,
				context, ACSSET_PATH_INGAME + "man_over_water.png", 2, 41, 11,
				4);
		ITextureRegionConfig mPrincessOverWaterTiledTexturegion;
		mPrincessOverWaterTiledTexturegion = new TileTextureRegionConfig(
				inGameTexture2,
				context,
				ACSSET_PATH_INGAME + "princess_over_water.png", 2, 2, 11, 4);
		ITextureRegionConfig mPrincessCharTiledTexturegion;
		mPrincessCharTiledTexturegion = new TileTextureRegionConfig(inGameTexture2,
				context, ACSSET_PATH_INGAME + "princess.png", 554, 2, 8, 5,
				true);
		ITextureRegionConfig mTNTTextureRegion;
		mTNTTextureRegion = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_PATH_INGAME + "tnt.png", 574, 660, 1, 1, true);

		ITextureRegionConfig mChar1WonAmiTiledTextureRegion;
		mChar1WonAmiTiledTextureRegion = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ACSSET_PATH_INGAME + "char1_won_anim.png", 2, 899, 6, 1, true);

		ITextureRegionConfig mChar2WonAmiTiledTextureRegion;
		mChar2WonAmiTiledTextureRegion = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ACSSET_PATH_INGAME + "char2_won_anim.png", 284, 386, 6, 1, true);

		ITextureRegionConfig mBackground;
		// The only plain region built with a false trailing flag in this method. It sits at 0, 0
		// of inGameTexture0, and the other regions on that atlas start clear of it.
		mBackground = new TextureRegionConfig(inGameTexture0, context,
				ACSSET_PATH_INGAME + "master_bg.jpg", 0, 0, false);

		// Filed under ingame_background, a key that has no counterpart in masterRegions.
		classicRegions.put(ingame_background, mBackground);
		classicRegions.put(igKeyTextureRegion, mKeyTextureRegion);
		classicRegions.put(igLockTextureRegion, mLockTextureRegion);
		classicRegions.put(igManTextureRegion, mManTextureRegion);
		classicRegions.put(igGoalTextureRegion, mGoalMasterTextureRegion);
		classicRegions.put(igBoxTextureRegion, mBoxMasterTextureRegion);
		classicRegions.put(igCountBoxTextureRegion, mCountBoxTextureRegion);
		classicRegions.put(igTreeTextureRegion, mTreeTextureRegion);
		// One of the two master overrides. Keeping the same key in both maps is what lets
		// getTextureRegion(name, "master") swap the image.
		masterRegions.put(igTreeTextureRegion, mTreeMasterTextureRegion);
		classicRegions.put(igIceBoxTextureRegion, mIceBoxTextureRegion);
		classicRegions.put(igNumberTextureRegion, mNumberTextureRegion);
		// The second master override. Both floor variants were created above from the same atlas,
		// so switching theme needs no other texture.
		masterRegions.put(igSpaceTextureRegion, mSpaceMasterTextureRegion);
		classicRegions.put(igSpaceTextureRegion, mSpaceClassicTextureRegion);
		classicRegions.put(igPrinceTextureRegion, mPrinceTextureRegion);
		classicRegions.put(igPrincessTextureRegion, mPrincessTextureRegion);
		classicRegions.put(igManOverWaterTiledTexturegion,
				mManOverWaterTiledTexturegion);
		classicRegions.put(igPrincessCharTextureRegion,
				mPrincessCharTiledTexturegion);
		classicRegions.put(igPrincessOverWaterTiledTexturegion,
				mPrincessOverWaterTiledTexturegion);
		classicRegions.put(igTNTTextureRegion, mTNTTextureRegion);

		classicRegions.put(igChar1WonAmiTiledTextureRegion,
				mChar1WonAmiTiledTextureRegion);
		classicRegions.put(igChar2WonAmiTiledTextureRegion,
				mChar2WonAmiTiledTextureRegion);

		ITextureRegionConfig char1_cry_2x1;
		// Emoticons all live on inGameTexture1, in a column from x = 826 to 956. The _NxM suffix
		// in each file name matches its tile pair, such as 2, 1 for char1_cry_2x1.
		char1_cry_2x1 = new TileTextureRegionConfig(inGameTexture1, context,
				ACSSET_PATH_INGAME + "emoticon/char1_cry_2x1.png", 876, 158, 2,
				1, true);

		ITextureRegionConfig char1_emo1_3x1;
		char1_emo1_3x1 = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ACSSET_PATH_INGAME + "emoticon/char1_emo1_3x1.png", 832, 476, 3,
				1, true);

		ITextureRegionConfig char1_emo2_2x1;
		char1_emo2_2x1 = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ACSSET_PATH_INGAME + "emoticon/char1_emo2_2x1.png", 876, 357, 2,
				1, true);
		ITextureRegionConfig char1_emo3;
		// A plain TextureRegionConfig rather than a tiled one, so this emoticon yields a
		// single-frame region.
		char1_emo3 = new TextureRegionConfig(inGameTexture1, context,
				ACSSET_PATH_INGAME + "emoticon/char1_emo3.png", 950, 594, true);

		ITextureRegionConfig char1_emo4_2x1;
		char1_emo4_2x1 = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ACSSET_PATH_INGAME + "emoticon/char1_emo4_2x1.png", 876, 297, 2,
				1, true);

		ITextureRegionConfig char2_cry_2x1;

		char2_cry_2x1 = new TileTextureRegionConfig(inGameTexture1, context,
				ACSSET_PATH_INGAME + "emoticon/char2_cry_2x1.png", 876, 98, 2,
				1, true);
		ITextureRegionConfig char2_emo1_3x1;

		char2_emo1_3x1 = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ACSSET_PATH_INGAME + "emoticon/char2_emo1_3x1.png", 832, 417, 3,
				1, true);

		ITextureRegionConfig char2_emo2_2x1;
		char2_emo2_2x1 = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ACSSET_PATH_INGAME + "emoticon/char2_emo2_2x1.png", 826, 592, 2,
				1, true);

		ITextureRegionConfig char2_emo3;
		char2_emo3 = new TextureRegionConfig(inGameTexture1, context,
				ACSSET_PATH_INGAME + "emoticon/char2_emo3.png", 956, 533, true);

		ITextureRegionConfig char2_emo4_2x1;
		char2_emo4_2x1 = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ACSSET_PATH_INGAME + "emoticon/char2_emo4_2x1.png", 832, 533, 2,
				1, true);

		// Emoticon registration comes after the other classicRegions puts; the keys are distinct,
		// so the order changes nothing.
		classicRegions.put(igEmoticonChar1CryTextureRegion, char1_cry_2x1);
		classicRegions.put(igEmoticonChar1Emo1TextureRegion, char1_emo1_3x1);
		classicRegions.put(igEmoticonChar1Emo2TextureRegion, char1_emo2_2x1);
		classicRegions.put(igEmoticonChar1Emo3TextureRegion, char1_emo3);
		classicRegions.put(igEmoticonChar1Emo4TextureRegion, char1_emo4_2x1);
		classicRegions.put(igEmoticonChar2CryTextureRegion, char2_cry_2x1);
		classicRegions.put(igEmoticonChar2Emo1TextureRegion, char2_emo1_3x1);
		classicRegions.put(igEmoticonChar2Emo2TextureRegion, char2_emo2_2x1);
		classicRegions.put(igEmoticonChar2Emo3TextureRegion, char2_emo3);
		classicRegions.put(igEmoticonChar2Emo4TextureRegion, char2_emo4_2x1);

	}

	private void initInGameMenu() {
		ITextureRegionConfig mBGMenuIngameTextureRegion;
		// The menu board at 244, 609 and most buttons use inGameTexture1; the more-games and
		// solution buttons use inGameTexture2 and get-full uses inGameTexture0. This works because
		// all three atlases are loaded for "inGameScene".
		mBGMenuIngameTextureRegion = new TextureRegionConfig(inGameTexture1, context,
				ASSETS_MENU_GAME + "igm_board.png",
				244, 609);

		ITextureRegionConfig mButtonRestartTextureRegion;
		mButtonRestartTextureRegion = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ASSETS_MENU_GAME + "bt_restart_tiled.png", 224, 561, 2, 1);

		ITextureRegionConfig mButtonSettingTextureRegion;
		mButtonSettingTextureRegion = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ASSETS_MENU_GAME + "bt_setting_tiled.png", 222, 513, 2, 1);

		ITextureRegionConfig mButtonQuitTextureRegion;
		mButtonQuitTextureRegion = new TileTextureRegionConfig(inGameTexture1, context,
				ASSETS_MENU_GAME + "bt_quit_tiled.png", 2, 971, 2, 1);

		ITextureRegionConfig mButtonNextStageTextureRegion;
		mButtonNextStageTextureRegion = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ASSETS_MENU_GAME + "bt_nextstage_tiled.png", 554, 50, 3, 1);

		ITextureRegionConfig mButtonPrevStageTextureRegion;
		mButtonPrevStageTextureRegion = new TileTextureRegionConfig(
				inGameTexture1,
				context,
				ASSETS_MENU_GAME + "bt_prevstage_tiled.png", 586, 2, 3, 1);

		ITextureRegionConfig mButtonMoreGameTextureRegion;
		// Tiled 1, 2, one tile above the other, at 376, 789 on inGameTexture2, just below the
		// watch-solution button at 376, 693.
		mButtonMoreGameTextureRegion = new TileTextureRegionConfig(inGameTexture2, context,
				ASSETS_MENU_GAME + "moregame.png", 376, 789, 1, 2);

		ITextureRegionConfig mButtonFullVersionTextureRegion;
		mButtonFullVersionTextureRegion = new TileTextureRegionConfig(
				inGameTexture0,
				context,
				ASSETS_MENU_GAME + "getfull.png", 858, 2, 1, 2);

		ITextureRegionConfig mButtonWatchSolutionTextureRegion;
		mButtonWatchSolutionTextureRegion = new TileTextureRegionConfig(
				inGameTexture2,
				context,
				ASSETS_MENU_GAME + "solution.png", 376, 693, 1, 2);

		// Each menu region goes only to classicRegions; there are no master variants for the menu.
		classicRegions.put(igMenuBGMenuIngameTextureRegion,
				mBGMenuIngameTextureRegion);
		classicRegions.put(igMenuButtonRestartTextureRegion,
				mButtonRestartTextureRegion);
		classicRegions.put(igMenuButtonSettingTextureRegion,
				mButtonSettingTextureRegion);
		classicRegions.put(igMenuButtonQuitTextureRegion,
				mButtonQuitTextureRegion);
		classicRegions.put(igMenuButtonNextStageTextureRegion,
				mButtonNextStageTextureRegion);
		classicRegions.put(igMenuButtonPrevStageTextureRegion,
				mButtonPrevStageTextureRegion);
		classicRegions.put(igMenuButtonMoreGameTextureRegion,
				mButtonMoreGameTextureRegion);
		classicRegions.put(igMenuButtonFullVersionTextureRegion,
				mButtonFullVersionTextureRegion);
		classicRegions.put(igMenuButtonWatchSolutionTextureRegion,
				mButtonWatchSolutionTextureRegion);
	}

	private void initLeftControl() {
		ITextureRegionConfig bottom_panel;
		// The bottom, left, top and right panels are plain regions spread over three atlases:
		// bottom and left on inGameTexture1, top and right on inGameTexture2.
		bottom_panel = new TextureRegionConfig(inGameTexture1, context,
				ACSSET_LEFTPANEL_PATH + "bottom_panel.png", 2, 2);

		ITextureRegionConfig top_panel;
		top_panel = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "top_panel.png", 2, 1013);

		ITextureRegionConfig dpadback_1x1;
		dpadback_1x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "dpadback_1x1.png", 327, 324, 1, 1);

		ITextureRegionConfig dpad_2x1;
		dpad_2x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "dpad_2x1.png", 2, 697, 2, 1);

		ITextureRegionConfig gemscollection_9x2;
		// The gem collection is the largest tiled block here, 9, 2, and sits on inGameTexture0 at
		// 2, 786.
		gemscollection_9x2 = new TileTextureRegionConfig(inGameTexture0,
				context, ACSSET_LEFTPANEL_PATH + "gemscollection_9x2.png", 2,
				786, 9, 2);

		ITextureRegionConfig left_panel;

		left_panel = new TextureRegionConfig(inGameTexture1, context,
				ACSSET_LEFTPANEL_PATH + "left_panel.png", 2, 418);

		ITextureRegionConfig menu_2x1;
		menu_2x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "menu_2x1.png", 789, 816, 2, 1);

		ITextureRegionConfig moves_1x1;
		moves_1x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "moves_1x1.png", 754, 884, 1, 1);

		ITextureRegionConfig pushes_1x1;
		pushes_1x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "pushes_1x1.png", 571, 991, 1, 1);

		ITextureRegionConfig quickreset_2x1;
		quickreset_2x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "quickreset_2x1.png", 571, 720, 2, 1);

		ITextureRegionConfig right_panel;
		right_panel = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "right_panel.png", 876, 2);

		ITextureRegionConfig stage_1x1;
		stage_1x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "stage_1x1.png", 308, 969, 1, 1);

		ITextureRegionConfig time_1x1;
		time_1x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "time_1x1.png", 754, 919, 1, 1);

		ITextureRegionConfig undo_2x1;
		undo_2x1 = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEFTPANEL_PATH + "undo_2x1.png", 569, 509, 2, 1);

		ITextureRegionConfig ad_2x1;
		// Placed on inGameTexture0 at 2, 888, between the gem collection at y = 786 and the
		// level-pass gems at y = 940.
		ad_2x1 = new TileTextureRegionConfig(inGameTexture0, context,
				ACSSET_LEFTPANEL_PATH + "ad_fenlaro_2x1.png", 2, 888, 2, 1);

		// All fifteen side panel regions are registered together; each lc key maps to the config
		// built from the file of the matching name.
		classicRegions.put(lcTexture_bottom_panel, bottom_panel);
		classicRegions.put(lcTexture_top_panel, top_panel);
		classicRegions.put(lcTexture_dpadback_1x1, dpadback_1x1);
		classicRegions.put(lcTexture_dpad_2x1, dpad_2x1);
		classicRegions.put(lcTexture_gemscollection_9x2, gemscollection_9x2);
		classicRegions.put(lcTexture_left_panel, left_panel);
		classicRegions.put(lcTexture_menu_2x1, menu_2x1);
		classicRegions.put(lcTexture_moves_1x1, moves_1x1);
		classicRegions.put(lcTexture_pushes_1x1, pushes_1x1);
		classicRegions.put(lcTexture_quickreset_2x1, quickreset_2x1);
		classicRegions.put(lcTexture_right_panel, right_panel);
		classicRegions.put(lcTexture_stage_1x1, stage_1x1);
		classicRegions.put(lcTexture_time_1x1, time_1x1);
		classicRegions.put(lcTexture_undo_2x1, undo_2x1);
		classicRegions.put(lcTexture_ad_2x1, ad_2x1);
	}

	private void initIngameTextureRegions() {
		// These five methods all place regions on inGameTexture0, 1 and 2. A region moved in one
		// of them must be checked against the offsets the others use on the same atlas.
		initLevelPath();
		initLeftControl();
		initInGame();
		initInGameMenu();
		initQuitBox();
	}

	private void initLevelPath() {
		ITextureRegionConfig pBackgroundTextureRegion;
		// The level-pass board at 2, 324 on inGameTexture2 is followed below it by the next and
		// replay buttons at x = 308.
		pBackgroundTextureRegion = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "summary_board.png", 2, 324, true);
		ITextureRegionConfig pNextTextureRegion;
		pNextTextureRegion = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "next.png", 308, 927, 2, 1);
		ITextureRegionConfig pReplaygroundTextureRegion;
		pReplaygroundTextureRegion = new TileTextureRegionConfig(
				inGameTexture2,
				context,
				ACSSET_LEVEL_PATH + "replay.png",
				308, 885, 2, 1);
		ITextureRegionConfig titleTexttureRegionSp;
		// Two completion titles are built here. text_stage_complete.png is filed under
		// spTitleTexttureRegion and text_level_complete.png under lpTitleTexttureRegion.
		titleTexttureRegionSp = new TextureRegionConfig(
				inGameTexture2,
				context,
				ACSSET_LEVEL_PATH + "text_stage_complete.png",
				327, 660);
		ITextureRegionConfig titleTexttureRegionLp;
		titleTexttureRegionLp = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "text_level_complete.png",
				542, 816, true);
		ITextureRegionConfig dividerTexttureRegion;
		dividerTexttureRegion = new TextureRegionConfig(inGameTexture0, context,
				ACSSET_LEVEL_PATH + "cyan_line.png", 2, 1015, true);
		ITextureRegionConfig gemTexttureRegion;
		// Nine gem tiles in a row on inGameTexture0 at 2, 940, next to the gold medal image at 2,
		// 992 and the divider at 2, 1015.
		gemTexttureRegion = new TileTextureRegionConfig(inGameTexture0, context,
				ACSSET_LEVEL_PATH + "gems_collection.png", 2, 940, 9, 1);
		ITextureRegionConfig medalTextureRegion;
		// Three medal tiles in a row at 327, 566 on inGameTexture2.
		medalTextureRegion = new TileTextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "medal.png", 327, 566, 3, 1, true);
		ITextureRegionConfig pCompleteTextureRegion;
		pCompleteTextureRegion = new TileTextureRegionConfig(inGameTexture1,
				context, ACSSET_LEVEL_PATH + "complete.png", 876, 215, 1, 2,
				true);
		ITextureRegionConfig pGetGemStoneTextureRegion;
		pGetGemStoneTextureRegion = new TextureRegionConfig(inGameTexture2,
				context, ACSSET_LEVEL_PATH + "you_get_gem_stone.png", 554, 968);
		ITextureRegionConfig pTimeTextureRegion;
		pTimeTextureRegion = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "time.png", 871, 520);
		ITextureRegionConfig pMoveTextureRegion;
		pMoveTextureRegion = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "move.png", 459, 988);
		ITextureRegionConfig pPushTextureRegion;
		pPushTextureRegion = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "push.png", 459, 969);

		ITextureRegionConfig pYourScoreTextureRegion;
		pYourScoreTextureRegion = new TextureRegionConfig(inGameTexture2,
				context, ACSSET_LEVEL_PATH + "yourscores.png", 786, 973);
		ITextureRegionConfig pGoldTextureRegion;
		// The three medal labels each sit on a different atlas: gold on inGameTexture0, silver on
		// inGameTexture2, bronze on inGameTexture1.
		pGoldTextureRegion = new TextureRegionConfig(inGameTexture0, context,
				ACSSET_LEVEL_PATH + "gold.png", 2, 992);
		ITextureRegionConfig pSilverTextureRegion;
		pSilverTextureRegion = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "silver.png", 542, 849);

		ITextureRegionConfig pBronzeTextureRegion;
		pBronzeTextureRegion = new TextureRegionConfig(inGameTexture1, context,
				ACSSET_LEVEL_PATH + "bronze.png", 284, 363);
		ITextureRegionConfig pCongratulationTextureRegion;
		pCongratulationTextureRegion = new TextureRegionConfig(inGameTexture0,
				context, ACSSET_LEVEL_PATH + "congratulation.png", 858, 98);
		ITextureRegionConfig pTotalTextureRegion;
		pTotalTextureRegion = new TextureRegionConfig(inGameTexture2, context,
				ACSSET_LEVEL_PATH + "total_time.png", 875, 486);
		ITextureRegionConfig pTotalScoreTextureRegion;
		pTotalScoreTextureRegion = new TextureRegionConfig(inGameTexture2,
				context, ACSSET_LEVEL_PATH + "total_scores.png", 786, 954);

		// Every level-pass region goes only to classicRegions, so a theme argument never changes
		// them.
		classicRegions.put(lpBackgroundTextureRegion,
				pBackgroundTextureRegion);
		classicRegions.put(lpNextTextureRegion, pNextTextureRegion);
		classicRegions.put(lpReplaygroundTextureRegion,
				pReplaygroundTextureRegion);
		classicRegions.put(lpTitleTexttureRegion, titleTexttureRegionLp);
		classicRegions.put(spTitleTexttureRegion, titleTexttureRegionSp);
		classicRegions.put(lpMedalTexttureRegion, medalTextureRegion);
		classicRegions.put(lpDividerTexttureRegion, dividerTexttureRegion);
		classicRegions.put(lpGemTexttureRegion, gemTexttureRegion);
		classicRegions.put(lpCompleteTextureRegion, pCompleteTextureRegion);
		classicRegions.put(lpGetGemStoneTextureRegion,
				pGetGemStoneTextureRegion);
		classicRegions.put(lpTimeTextureRegion, pTimeTextureRegion);
		classicRegions.put(lpMoveTextureRegion, pMoveTextureRegion);
		classicRegions.put(lpPushTextureRegion, pPushTextureRegion);
		classicRegions.put(lpYourScoreTextureRegion,
				pYourScoreTextureRegion);
		classicRegions.put(lpGoldTextureRegion, pGoldTextureRegion);
		classicRegions.put(lpSilverTextureRegion, pSilverTextureRegion);
		classicRegions.put(lpBronzeTextureRegion, pBronzeTextureRegion);
		classicRegions.put(lpCongratulationTextureRegion,
				pCongratulationTextureRegion);
		classicRegions.put(lpTotalTextureRegion, pTotalTextureRegion);
		classicRegions.put(lpTotalScoreTextureRegion,
				pTotalScoreTextureRegion);

	}

	private void initMapCollectionTextureRegions() {
		ITextureRegionConfig master_bg;
		// The one region on mapCollectionTexture2, offset by one pixel from the corner at 1, 1.
		master_bg = new TextureRegionConfig(mapCollectionTexture2, context,
				ASSETS_MAPCOLLECTION + "master_bg.jpg", 1, 1);
		classicRegions.put(mapCollectionTexture_master_bg, master_bg);

		ITextureRegionConfig btback_2x1;
		// The first map collection column starts at x = 45: back button at y = 1, classic button
		// at y = 49, classic background at y = 190 and master button at y = 675.
		btback_2x1 = new TileTextureRegionConfig(mapCollectionTexture, context,
				ASSETS_MAPCOLLECTION + "btback_2x1.png",
				45, 1, 2, 1);

		ITextureRegionConfig btclassic_1x2;
		btclassic_1x2 = new TileTextureRegionConfig(mapCollectionTexture,
				context, ASSETS_MAPCOLLECTION + "btclassic_1x2.png", 45, 49, 1,
				2);

		ITextureRegionConfig btmaster_1x2;
		btmaster_1x2 = new TileTextureRegionConfig(mapCollectionTexture,
				context, ASSETS_MAPCOLLECTION + "btmaster_1x2.png", 45, 675, 1,
				2);

		ITextureRegionConfig classic_bg;
		classic_bg = new TextureRegionConfig(mapCollectionTexture, context,
				ASSETS_MAPCOLLECTION + "classic_bg.jpg", 45, 190);

		ITextureRegionConfig medalcollection_9x1;
		// Nine medal tiles in one row at 230, 118, with the full.png image to the right at 894,
		// 118.
		medalcollection_9x1 = new TileTextureRegionConfig(
				mapCollectionTexture,
				context,
				ASSETS_MAPCOLLECTION + "medalcollection_9x1.png", 230, 118, 9,
				1);

		ITextureRegionConfig pagenumber_2x1;
		pagenumber_2x1 = new TileTextureRegionConfig(mapCollectionTexture,
				context, ASSETS_MAPCOLLECTION + "pagenumber_2x1.png", 327, 1,
				2, 1);

		ITextureRegionConfig left_2x1;
		left_2x1 = new TileTextureRegionConfig(mapCollectionTexture, context,
				ASSETS_MAPCOLLECTION + "left_2x1.png",
				230, 675, 2, 1);

		ITextureRegionConfig right_2x1;
		// The left and right arrows and the shine block share the row at y = 675, at x = 230, 450
		// and 667.
		right_2x1 = new TileTextureRegionConfig(mapCollectionTexture, context,
				ASSETS_MAPCOLLECTION + "right_2x1.png", 450, 675, 2, 1);

		ITextureRegionConfig shine_4x3;
		shine_4x3 = new TileTextureRegionConfig(mapCollectionTexture, context,
				ASSETS_MAPCOLLECTION + "shine_4x3.png", 667, 675, 4, 3);

		ITextureRegionConfig full;
		full = new TextureRegionConfig(mapCollectionTexture, context,
				ASSETS_MAPCOLLECTION + "full.png", 894, 118);

		// The ten digit regions are registered in the loop below, after these named ones.
		classicRegions.put(mapCollectionTexture_btback_2x1, btback_2x1);
		classicRegions.put(mapCollectionTexture_btclassic_1x2, btclassic_1x2);
		classicRegions.put(mapCollectionTexture_btmaster_1x2, btmaster_1x2);
		classicRegions.put(mapCollectionTexture_classic_bg, classic_bg);
		classicRegions.put(mapCollectionTexture_medalcollection_9x1,
				medalcollection_9x1);
		classicRegions.put(mapCollectionTexture_pagenumber_2x1,
				pagenumber_2x1);
		classicRegions.put(mapCollectionTexture_left_2x1, left_2x1);
		classicRegions.put(mapCollectionTexture_right_2x1, right_2x1);
		classicRegions.put(mapCollectionTexture_shine_4x3, shine_4x3);
		classicRegions.put(mapCollectionTexture_full, full);

		// one 1x5 tiled digit strip per number, laid side by side
		TileTextureRegionConfig[] mNumber = new TileTextureRegionConfig[10];
		// For i = 3 the image is placed at x = 3 * 20 + 399 = 459, y = 0; the ten strips run from
		// x = 399 to x = 579.
		for (int i = 0; i < 10; i++) {
			// Left-to-right string concatenation turns ASSETS_MAPCOLLECTION + 3 + ".png" into
			// "gfx/mapcollection/3.png"; no arithmetic is done on i here.
			mNumber[i] = new TileTextureRegionConfig(mapCollectionTexture,
					context, ASSETS_MAPCOLLECTION + i + ".png", i * 20 + 399, 0, 1,
					5, false);
			// Indexing msNumber by i ties each digit file to its key, so msNumber must keep at
			// least ten entries or this throws ArrayIndexOutOfBoundsException.
			classicRegions.put(msNumber[i], mNumber[i]);
		}
	}

	/**
	 * The left panel is 180 wide at x=0; the four 2x1 buttons, the palette frame and the 32-pixel
	 * icons stack to its right. The editor icon has one tile per editing mode, 0 to 2.
	 */
	private void initMapEditorTextureRegion() {
		ITextureRegionConfig leftPanel;
		// The panel occupies the top-left of mapEditorTexture; every other editor region starts at
		// x = 182 or beyond.
		leftPanel = new TextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "left_panel.png", 0, 0);

		ITextureRegionConfig buttonNew;
		// The four buttons stack 42 pixels apart: new at y = 0, next at 42, prev at 84 and play at
		// 126, followed by the frame at 168.
		buttonNew = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "new_2x1.png", 182, 0, 2, 1);
		ITextureRegionConfig buttonNext;
		buttonNext = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "next_2x1.png", 182, 42, 2, 1);
		ITextureRegionConfig buttonPrev;
		buttonPrev = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "prev_2x1.png", 182, 84, 2, 1);
		ITextureRegionConfig buttonPlay;
		buttonPlay = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "play_2x1.png", 182, 126, 2, 1);

		ITextureRegionConfig frame;
		frame = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "frame.png", 182, 168, 1, 1);

		ITextureRegionConfig floor;
		// The palette icons share the row at y = 234 and step 34 pixels each, from floor at 182
		// through goal, box, count box, tree, lock, key and char to eraser at 454.
		floor = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "floor.png", 182, 234, 1, 1);
		ITextureRegionConfig goal;
		goal = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "goal.png", 216, 234, 1, 1);
		ITextureRegionConfig box;
		box = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "box.png", 250, 234, 1, 1);
		ITextureRegionConfig countBox;
		countBox = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "count_box.png", 284, 234, 1, 1);
		ITextureRegionConfig treeWall;
		treeWall = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "tree.png", 318, 234, 1, 1);
		ITextureRegionConfig lock;
		lock = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "lock.png", 352, 234, 1, 1);
		ITextureRegionConfig key;
		key = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "key.png", 386, 234, 1, 1);
		ITextureRegionConfig character;
		character = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "char.png", 420, 234, 1, 1);
		ITextureRegionConfig eraser;
		eraser = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "eraser.png", 454, 234, 1, 1);
		ITextureRegionConfig editor;
		// The editor mode icon, tiled 3, 1, is on the row below the palette at 182, 268.
		editor = new TileTextureRegionConfig(mapEditorTexture, context,
				ASSETS_MAP_EDITOR + "editor_3x1.png", 182, 268, 3, 1);

		classicRegions.put(igMELeftPanelTextureRegion, leftPanel);
		classicRegions.put(igMEButtonNewTextureRegion, buttonNew);
		classicRegions.put(igMEButtonNextTextureRegion, buttonNext);
		classicRegions.put(igMEButtonPrevTextureRegion, buttonPrev);
		classicRegions.put(igMEButtonPlayTextureRegion, buttonPlay);
		classicRegions.put(igMEFrameTextureRegion, frame);
		// The palette keys do not follow the file names one for one: floor.png is stored under
		// igMESanMasterTextureRegion, goal.png under igMEDestMasterTextureRegion and count_box.png
		// under igMEBoxCDTextureRegion.
		classicRegions.put(igMESanMasterTextureRegion, floor);
		classicRegions.put(igMEDestMasterTextureRegion, goal);
		classicRegions.put(igMEBoxMasterTextureRegion, box);
		classicRegions.put(igMEBoxCDTextureRegion, countBox);
		classicRegions.put(igMETreeWallTextureRegion, treeWall);
		classicRegions.put(igMELockTextureRegion, lock);
		classicRegions.put(igMEKeyTextureRegion, key);
		classicRegions.put(igMECharTextureRegion, character);
		classicRegions.put(igMEEraserTextureRegion, eraser);
		classicRegions.put(igMEEditorTextureRegion, editor);
	}

	private void initMenuSceneTextureRegions() {

		ITextureRegionConfig about_2x1;
		// The main menu atlas packs its buttons into three columns starting at x = 1, 161 and 421,
		// with further columns at 621, 703 and 867.
		about_2x1 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "about_2x1.png", 1, 1, 2, 1);

		ITextureRegionConfig bg_button;
		bg_button = new TextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "bg_button.png", 161, 1);

		ITextureRegionConfig box1;
		box1 = new TextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "box1.png", 161, 305);

		ITextureRegionConfig box2;
		box2 = new TextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "box2.png", 1, 82);

		ITextureRegionConfig confirmbox_quit;
		confirmbox_quit = new TextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "confirmbox_quit.png", 421, 1);

		ITextureRegionConfig game_logo;
		game_logo = new TextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "game_logo.png", 421, 164);

		ITextureRegionConfig help_2x1;
		help_2x1 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "help_2x1.png", 703, 1, 2, 1);

		ITextureRegionConfig highscores_2x1;
		highscores_2x1 = new TileTextureRegionConfig(menuButtonTexture,
				context, ASSETS_MAINMENU + "highscores_2x1.png", 1, 148, 2, 1);

		ITextureRegionConfig moregames_2x1;
		moregames_2x1 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "moregames_2x1.png", 703, 54, 2, 1);

		ITextureRegionConfig no_2x1;
		no_2x1 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "no_2x1.png", 703, 107, 2, 1);

		ITextureRegionConfig play_1x2;
		// The play button is tiled 1, 2 as its file name says, and sits at 421, 359, below the
		// game logo column.
		play_1x2 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "play_1x2.png", 421, 359, 1, 2);

		ITextureRegionConfig quit_2x1;
		quit_2x1 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "quit_2x1.png", 1, 229, 2, 1);

		ITextureRegionConfig settings_2x1;
		settings_2x1 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "settings_2x1.png", 621, 359, 2, 1);

		ITextureRegionConfig sound_2x1;
		sound_2x1 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "sound_2x1.png", 1, 310, 2, 1);

		ITextureRegionConfig text;
		text = new TextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "text.png", 621, 412);

		ITextureRegionConfig yes_2x1;
		yes_2x1 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "yes_2x1.png", 621, 439, 2, 1);

		ITextureRegionConfig bg_mainmenu;
		// The background fills the lower part of menuButtonTexture from y = 515; the same image is
		// placed again on tutoBackgroundTexture by initTutorialTextureRegion.
		bg_mainmenu = new TextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "bg_mainmenu.jpg", 0, 515);

		ITextureRegionConfig full_1x2;
		// Read from the main menu folder as getfull.png and placed right of the background at 867,
		// 515, tiled 1, 2.
		full_1x2 = new TileTextureRegionConfig(menuButtonTexture, context,
				ASSETS_MAINMENU + "getfull.png", 867, 515, 1, 2);

		// Main menu regions go only to classicRegions and are drawable only after
		// menuButtonTexture, the one atlas returned for "mainMenuScene", is loaded.
		classicRegions.put(menuButtonTexture_text, text);
		classicRegions.put(menuBGTexture_bg_mainmenu, bg_mainmenu);
		classicRegions.put(menuButtonTexture_about_2x1, about_2x1);
		classicRegions.put(menuButtonTexture_bg_button, bg_button);
		classicRegions.put(menuButtonTexture_box1, box1);
		classicRegions.put(menuButtonTexture_box2, box2);
		classicRegions.put(menuButtonTexture_confirmbox_quit, confirmbox_quit);
		classicRegions.put(menuButtonTexture_game_logo, game_logo);
		classicRegions.put(menuButtonTexture_help_2x1, help_2x1);
		classicRegions.put(menuButtonTexture_highscores_2x1, highscores_2x1);
		classicRegions.put(menuButtonTexture_moregames_2x1, moregames_2x1);
		classicRegions.put(menuButtonTexture_no_2x1, no_2x1);
		classicRegions.put(menuButtonTexture_play_1x2, play_1x2);
		classicRegions.put(menuButtonTexture_quit_2x1, quit_2x1);
		classicRegions.put(menuButtonTexture_settings_2x1, settings_2x1);
		classicRegions.put(menuButtonTexture_sound_2x1, sound_2x1);
		classicRegions.put(menuButtonTexture_yes_2x1, yes_2x1);

		classicRegions.put(menuButtonTexture_full_1x2, full_1x2);
	}

	private void initQuitBox() {
		ITextureRegionConfig pBoardQuitTextureRegion;
		// The quit dialog is placed on inGameTexture2, so it is only available while the in-game
		// atlases are loaded.
		pBoardQuitTextureRegion = new TextureRegionConfig(inGameTexture2,
				context, ASSET_QUITBOX + "quit_confirmbox.png", 605, 557);
		ITextureRegionConfig pButtonNoTextureRegion;
		pButtonNoTextureRegion = new TileTextureRegionConfig(inGameTexture2,
				context, ASSET_QUITBOX + "no_tiled.png", 554, 920, 2, 1);

		ITextureRegionConfig pButtonYesTextureRegion;
		pButtonYesTextureRegion = new TileTextureRegionConfig(inGameTexture2,
				context, ASSET_QUITBOX + "yes_tiled.png", 554, 872, 2, 1);

		classicRegions.put(qbBoardQuitTextureRegion, pBoardQuitTextureRegion);
		classicRegions.put(qbButtonNoTextureRegion, pButtonNoTextureRegion);
		classicRegions.put(qbButtonYesTextureRegion, pButtonYesTextureRegion);
	}

	private void initSettingTextureRegion() {
		ITextureRegionConfig pSettingBoardTextureRegion;
		// The board takes 0, 0 of settingTexture; the checkbox and back buttons stack below it at
		// y = 376 and y = 430, and the close button sits at 578, 0.
		pSettingBoardTextureRegion = new TextureRegionConfig(settingTexture,
				context, ASSETS_SETTING + "board.png", 0, 0);

		ITextureRegionConfig pSettingToggleButtonTextureRegion;
		pSettingToggleButtonTextureRegion = new TileTextureRegionConfig(
				settingTexture,
				context,
				ASSETS_SETTING + "checkbox.png", 0, 376, 2, 1);

		ITextureRegionConfig pSettingBackButtonTextureRegion;
		pSettingBackButtonTextureRegion = new TileTextureRegionConfig(
				settingTexture,
				context,
				ASSETS_SETTING + "bt_back_tiled.png", 0, 430, 2, 1);

		ITextureRegionConfig pCloseXButtonTextureRegion;
		pCloseXButtonTextureRegion = new TileTextureRegionConfig(settingTexture,
				context, ASSETS_SETTING + "x_button.png", 578, 0, 2, 1);

		// Because getTextures(scene, type) also returns settingTexture for "inGameScene", these
		// setting regions can be drawn from the in-game scene through that overload.
		classicRegions.put(settingBoardTextureRegion,
				pSettingBoardTextureRegion);
		classicRegions.put(settingToggleButtonTextureRegion,
				pSettingToggleButtonTextureRegion);
		classicRegions.put(settingBackButtonTextureRegion,
				pSettingBackButtonTextureRegion);
		classicRegions.put(settingCloseXButtonTextureRegion,
				pCloseXButtonTextureRegion);

	}

	private void initTexture() {
		// splashScreenTexture
		splashScreenTexture.setId("splashScreenTexture");
		// Each atlas gets the same string as its id and as its textures key, so
		// getTexture("splashScreenTexture") returns this atlas.
		textures.put("splashScreenTexture", splashScreenTexture);

		// mainMenu
		menuButtonTexture.setId("menuButtonTexture");
		textures.put("menuButtonTexture", menuButtonTexture);

		// MapCollection
		mapCollectionTexture.setId("mapCollectionTexture");
		textures.put("mapCollectionTexture", mapCollectionTexture);
		// mapCollectionTexture2 is put in the map under its own key like the others, so getTexture
		// finds it by that string.
		textures.put("mapCollectionTexture2", mapCollectionTexture2);

		// InGame
		inGameTexture1.setId("inGameTexture1");
		// The map stores the object reference, so putting inGameTexture0 before its setId call
		// leaves the same registered object either way.
		textures.put("inGameTexture0", inGameTexture0);
		inGameTexture0.setId("inGameTexture0");
		textures.put("inGameTexture1", inGameTexture1);
		inGameTexture2.setId("inGameTexture2");
		textures.put("inGameTexture2", inGameTexture2);
		// A second put with the same key and object leaves the map as it was.
		textures.put("inGameTexture1", inGameTexture1);

		// Setting
		settingTexture.setId("settingTexture");
		// The about, tutorial, editor, more-games, keyboard and lose atlases below follow the same
		// pattern: setId, then put under that id.
		textures.put("settingTexture", settingTexture);

		aboutTexture.setId("aboutTexture");
		textures.put("aboutTexture", aboutTexture);
		aboutTexture2.setId("aboutTexture2");
		textures.put("aboutTexture2", aboutTexture2);

		// Tutorial
		tutoBackgroundTexture.setId("tutoBackgroundTexture");
		textures.put("tutoBackgroundTexture", tutoBackgroundTexture);

		// Map editor
		mapEditorTexture.setId("mapEditorTexture");
		textures.put("mapEditorTexture", mapEditorTexture);

		// More games, keyboard and lose
		moreGamesTexture.setId("moreGamesTexture");
		textures.put("moreGamesTexture", moreGamesTexture);
		keyBoardTexture.setId("keyBoardTexture");
		textures.put("keyBoardTexture", keyBoardTexture);
		loseTexture.setId("loseTexture");
		textures.put("loseTexture", loseTexture);

	}

	// tutorial in game
	// -------------Basic element---------------//
	public static final String tutoBackgroundTextureRegion = "TutobackgroundTexture";
	/**
	 * Tutorial keys, filled by initTutorialTextureRegion. Most values differ from their field
	 * names by a "Tuto" prefix, so always pass the constants.
	 */
	public static final String tutoBoardTextureRegion = "TutoboardTexture";
	public static final String tutoIcoTextureRegion = "TutotutorialIcoTexture";
	public static final String tutoGamePlayTextureRegion = "TutogamePlayTexture";
	public static final String tutoElementTextureRegion = "TutoelementTexture";
	public static final String tutoPageMarkTextureREgion = "TutopageMarkTexture";
	public static final String tutoControlTextureRegion = "TutocontrolTexture";
	public static final String tutoBackTextureRegion = "TutobackTexture";
	/**
	 * The two side panel keys, whose values equal their field names, map to left.png and right.png
	 * on the tutorial atlas.
	 */
	public static final String tutoLeftPanel = "tutoLeftPanel";
	public static final String tutoRightPanel = "tutoRightPanel";

	// ---------------------------------------------//

	/*
	 * ADD texture region to this method
	 */
	private void initTutorialTextureRegion() {

		// Background and Board
		ITextureRegionConfig backgroundTextureRegion;
		// Uses the main menu background file but places its own copy at 0, 0 of
		// tutoBackgroundTexture, so the tutorial draws it without menuButtonTexture loaded.
		backgroundTextureRegion = new TextureRegionConfig(
				tutoBackgroundTexture,
				context, ASSETS_MAINMENU + "bg_mainmenu.jpg", 0, 0);

		ITextureRegionConfig boardTextureRegion;
		// The board sits below the background at 0, 480, and the game play, elements and title bar
		// images stack at x = 0 from y = 842.
		boardTextureRegion = new TextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "board.png", 0, 480);

		// texture cho gameplay
		ITextureRegionConfig gamePlayTextureRegion;
		gamePlayTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "game_play.png", 0, 842, 2, 1);

		ITextureRegionConfig elementTextureRegion;
		elementTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "elements.png", 0, 889, 2, 1);

		ITextureRegionConfig tutorialIcoTextureRegion;
		tutorialIcoTextureRegion = new TextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "title_bar.png", 0, 936);

		ITextureRegionConfig leftPanelTR;
		// The left panel goes to the right of the background at 856, 0; the right panel is lower,
		// at 678, 480, beside the board.
		leftPanelTR = new TextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "left.png", 856, 0);

		ITextureRegionConfig rightPanelTR;
		rightPanelTR = new TextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "right.png", 678, 480);

		ITextureRegionConfig controlTextureRegion;
		// Control is tiled 1, 2 at 798, 480, with the page marker just below it at 798, 574.
		controlTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "control.png", 798, 480, 1, 2);

		ITextureRegionConfig pageMarkTextureRegion;
		pageMarkTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "page_mark.png", 798, 574, 2, 1);

		ITextureRegionConfig backTextureRegion;
		backTextureRegion = new TileTextureRegionConfig(tutoBackgroundTexture,
				context, ASSET_TUTO + "back.png", 678, 842, 2, 1);

		// All ten tutorial regions go to classicRegions only and depend on tutoBackgroundTexture,
		// the one atlas returned for "TUTORIAL_SCENE".
		classicRegions.put(tutoBackgroundTextureRegion,
				backgroundTextureRegion);
		classicRegions.put(tutoBoardTextureRegion,
				boardTextureRegion);
		classicRegions.put(tutoIcoTextureRegion,
				tutorialIcoTextureRegion);
		classicRegions
				.put(tutoControlTextureRegion, controlTextureRegion);
		classicRegions
				.put(tutoElementTextureRegion, elementTextureRegion);
		classicRegions.put(tutoGamePlayTextureRegion,
				gamePlayTextureRegion);
		classicRegions.put(tutoPageMarkTextureREgion,
				pageMarkTextureRegion);
		classicRegions.put(tutoBackTextureRegion,
				backTextureRegion);
		classicRegions
				.put(tutoLeftPanel, leftPanelTR);
		classicRegions.put(tutoRightPanel, rightPanelTR);

	}

	// END tutorial in game

	/**
	 * The background fills the top left and the two side panels stand to its right at x=856. The
	 * board goes below the background; the title, the buttons and the page marker below the board.
	 */
	private void initMoreGamesTextureRegion() {
		ITextureRegionConfig bgTextureRegion;
		// The background takes the top-left at 0, 0; its right edge has to stay left of x = 856,
		// where the side panels start.
		bgTextureRegion = new TextureRegionConfig(moreGamesTexture, context,
				ASSET_MOREGAMES + "bg.png", 0, 0);

		ITextureRegionConfig leftPanelTR;
		leftPanelTR = new TextureRegionConfig(moreGamesTexture, context,
				ASSET_MOREGAMES + "left.png", 856, 0);

		ITextureRegionConfig rightPanelTR;
		rightPanelTR = new TextureRegionConfig(moreGamesTexture, context,
				ASSET_MOREGAMES + "right.png", 856, 300);

		ITextureRegionConfig boardTextureRegion;
		// The board sits at 0, 480, and the title bar, back and market buttons share the row at y
		// = 840 at x = 0, 400 and 600.
		boardTextureRegion = new TextureRegionConfig(moreGamesTexture, context,
				ASSET_MOREGAMES + "board.png", 0, 480);

		ITextureRegionConfig icoTextureRegion;
		icoTextureRegion = new TextureRegionConfig(moreGamesTexture, context,
				ASSET_MOREGAMES + "title_bar.png", 0, 840);

		ITextureRegionConfig backTextureRegion;
		backTextureRegion = new TileTextureRegionConfig(moreGamesTexture,
				context, ASSET_MOREGAMES + "back.png", 400, 840, 2, 1);

		ITextureRegionConfig viewOnMarketTextureRegion;
		viewOnMarketTextureRegion = new TileTextureRegionConfig(
				moreGamesTexture, context, ASSET_MOREGAMES + "market.png", 600,
				840, 2, 1);

		ITextureRegionConfig pageMarkTextureRegion;
		// The page marker, tiled 2, 1, is on its own row at 0, 900.
		pageMarkTextureRegion = new TileTextureRegionConfig(moreGamesTexture,
				context, ASSET_MOREGAMES + "page_mark.png", 0, 900, 2, 1);

		// Registration follows the same classicRegions-only pattern; "MOREGAMES_SCENE" loads
		// moreGamesTexture for all of these.
		classicRegions.put(mgBGTextureRegion, bgTextureRegion);
		classicRegions.put(mgLeftPanel, leftPanelTR);
		classicRegions.put(mgRightPanel, rightPanelTR);
		classicRegions.put(mgBoardTextureRegion, boardTextureRegion);
		classicRegions.put(mgIcoTextureRegion, icoTextureRegion);
		classicRegions.put(mgBackTextureRegion, backTextureRegion);
		classicRegions.put(mgViewOnMarketTextureRegion,
				viewOnMarketTextureRegion);
		classicRegions.put(mgPageMarkTextureRegion, pageMarkTextureRegion);
	}

	/**
	 * The edit box and the board background share the top row; the five 2x1 keys sit side by side
	 * in the row below. All but the board background are tiled, as KeyBoardScene casts them.
	 */
	private void initKeyBoardTextureRegion() {
		ITextureRegionConfig editBoxTextureRegion;
		// Only the edit box and the board background use the top row, at x = 0 and x = 600 of the
		// 128-pixel-high keyboard atlas.
		editBoxTextureRegion = new TileTextureRegionConfig(keyBoardTexture,
				context, ASSET_KEYBOARD + "edit_box.png", 0, 0, 1, 1);

		ITextureRegionConfig bgBoardTextureRegion;
		bgBoardTextureRegion = new TextureRegionConfig(keyBoardTexture,
				context, ASSET_KEYBOARD + "bg_board.png", 600, 0);

		ITextureRegionConfig keyTextureRegion;
		// The five key buttons share y = 50, at x = 0, 100, 420, 580 and 740, each tiled 2, 1.
		keyTextureRegion = new TileTextureRegionConfig(keyBoardTexture,
				context, ASSET_KEYBOARD + "key.png", 0, 50, 2, 1);

		ITextureRegionConfig spaceTextureRegion;
		spaceTextureRegion = new TileTextureRegionConfig(keyBoardTexture,
				context, ASSET_KEYBOARD + "space.png", 100, 50, 2, 1);

		ITextureRegionConfig shiftTextureRegion;
		shiftTextureRegion = new TileTextureRegionConfig(keyBoardTexture,
				context, ASSET_KEYBOARD + "shift.png", 420, 50, 2, 1);

		ITextureRegionConfig delTextureRegion;
		delTextureRegion = new TileTextureRegionConfig(keyBoardTexture,
				context, ASSET_KEYBOARD + "del.png", 580, 50, 2, 1);

		ITextureRegionConfig doneTextureRegion;
		doneTextureRegion = new TileTextureRegionConfig(keyBoardTexture,
				context, ASSET_KEYBOARD + "done.png", 740, 50, 2, 1);

		// Seven keyboard regions, one per kb key, all on keyBoardTexture.
		classicRegions.put(kbEditBoxTextureRegion, editBoxTextureRegion);
		classicRegions.put(kbBgBoardTextureRegion, bgBoardTextureRegion);
		classicRegions.put(kbBtKeyTextureRegion, keyTextureRegion);
		classicRegions.put(kbBtKeySpaceTextureRegion, spaceTextureRegion);
		classicRegions.put(kbBtKeyShiftTextureRegion, shiftTextureRegion);
		classicRegions.put(kbBtKeyDelTextureRegion, delTextureRegion);
		classicRegions.put(kbBtKeyDoneTextureRegion, doneTextureRegion);
	}

	/**
	 * The board on top; the replay and undo buttons side by side below it.
	 */
	private void initLoseTextureRegion() {
		ITextureRegionConfig boardLoseTextureRegion;
		// The board occupies 0, 0; the replay and undo buttons follow on the row at y = 180, at x
		// = 0 and x = 200.
		boardLoseTextureRegion = new TextureRegionConfig(loseTexture, context,
				ASSET_LOSE + "board.png", 0, 0);

		ITextureRegionConfig buttonReplayTextureRegion;
		buttonReplayTextureRegion = new TileTextureRegionConfig(loseTexture,
				context, ASSET_LOSE + "replay.png", 0, 180, 2, 1);

		ITextureRegionConfig buttonUndoTextureRegion;
		buttonUndoTextureRegion = new TileTextureRegionConfig(loseTexture,
				context, ASSET_LOSE + "undo.png", 200, 180, 2, 1);

		// All three lose regions need only loseTexture, which "LOSE_SCENE" loads.
		classicRegions.put(loseBoardLoseTextureRegion, boardLoseTextureRegion);
		classicRegions.put(loseButtonReplayTextureRegion,
				buttonReplayTextureRegion);
		classicRegions.put(loseButtonUndoTextureRegion,
				buttonUndoTextureRegion);
	}

	private void loadBaseTexture() {
		// Hands every value in commontTexture to the engine's TextureManager for loading; the map
		// keys are not used.
		for (Map.Entry<String, Texture> entry : commontTexture.entrySet()) {
			engine.getTextureManager().loadTexture(entry.getValue());
		}
	}

	public void loadTT(List<Texture> textures) {
		// The size is read once, so the list must not change length during the loop, and a null
		// list throws NullPointerException here.
		int lh = textures.size();
		for (int k = 0; k < lh; k++) {
			// Each atlas is handed to the engine's TextureManager in list order; the lists from
			// getLoadTexture are the usual input.
			engine.getTextureManager().loadTexture(textures.get(k));
		}
	}

	@Override
	public void pauseSound(String soundName) {
		// Each sound method forwards its arguments to soundResouce without checking them.
		soundResouce.pauseSound(soundName);
	}

	@Override
	public void playSound(String soundName) {
		soundResouce.playSound(soundName);
	}

	@Override
	public void playSound(String soundName, int cycle) {
		// The cycle argument is passed on unchanged to SoundResouce.playSound.
		soundResouce.playSound(soundName, cycle);
	}

	@Override
	public void stopSound(String soundName) {
		soundResouce.stopSound(soundName);
	}

	public void unLoadTT(List<Texture> textures) {
		// Mirrors loadTT: the same list passed to loadTT can be passed here to release the same
		// atlases, and a null list throws NullPointerException.
		int lh = textures.size();
		for (int k = 0; k < lh; k++) {
			engine.getTextureManager().unloadTexture(textures.get(k));
		}

	}

	public void unLoadTT(Texture pTexture) {
		// Unloads a single atlas, for callers that hold one Texture, such as one returned by
		// getTexture, rather than a list.
		engine.getTextureManager()
				.unloadTexture(pTexture);
	}
}
