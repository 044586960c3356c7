/*
 * Robolectric tests of the collection screen and the data behind it. Each test launches the app
 * through GameDriver, taps components by id, runs frames and then inspects scene objects, the
 * progress database, or private fields read by reflection. resetStatics runs around every test
 * because MapCollectionScene keeps its tab and page numbers in statics that outlive the activity.
 * The seed shape checked throughout is 24 classic collections of 9 maps and 14 master collections
 * of 5.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.database.DbCollection;
import com.fenlaro.sokoban.gui.CollectionButton;
import com.fenlaro.sokoban.gui.RadioButton;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.model.CollectionMetadata;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;

/** Collections: level files, the progress database, browsing the collection screen and opening a collection. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

	/** The screen keeps its mode and page in static fields, and the sandbox keeps statics from test to test (and class to class). */
	@Before
	@After
	public void resetStatics() throws Exception {
		// The tests below assume this start: master tab shown, page 0 on both tabs.
		SokobanActivity.isEditor = false;
		setStatic("showMasterMode", true);
		setStatic("currentMasterPage", 0);
		setStatic("currentClassicPage", 0);
	}

	@Test
	public void everyLevelFileHoldsAsManyLevelsAsTheDatabaseSeeds() {
		List<CollectionStatus> all = new CollectionDAO(RuntimeEnvironment.getApplication()).getAll();
		// 38 = 24 classic + 14 master collections; the tab tests see classic reach id 15 while
		// master stops before button 14.
		assertEquals(38, all.size());
		for (CollectionStatus c : all) {
			String file = "maps/" + c.getType() + "/" + c.getCollectionId() + ".xml";
			// The path is maps/<type>/<id>.xml, e.g. maps/classic/07.xml, and it doubles as the
			// failure message.
			assertEquals(file, c.getNumberMap(), new CollectionMetadata(RuntimeEnvironment.getApplication(), file).mapCount);
		}
		// maps/01.xml lies outside both type folders and holds a single level.
		assertEquals(1, new CollectionMetadata(RuntimeEnvironment.getApplication(), "maps/01.xml").mapCount);
	}

	@Test
	public void anUpgradeDropsTheTablesAndSeedsThemAgain() {
		Context context = RuntimeEnvironment.getApplication();
		// The helper is an inner class, so it needs an outer DbCollection instance, hence the
		// qualified new.
		DbCollection.SQLiteSokobanHelper helper = new DbCollection(context).new SQLiteSokobanHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.onUpgrade(db, 1, 2);
		assertEquals(38, DatabaseUtils.queryNumEntries(db, "DatabaseCollection"));
		// 24 classic collections × 9 maps + 14 master × 5 = 216 + 70 = 286 map rows, the same as a
		// fresh seed.
		assertEquals(24 * 9 + 14 * 5, DatabaseUtils.queryNumEntries(db, "DatabaseMap"));
	}

	@Test
	public void firstLaunchOpensOnlyTheFirstCollectionOfEachTypeAndProgressSurvivesARelaunch() {
		GameDriver d = openCollections();
		// The loop ends on the master tab, so collection_0_0 below opens master 01.
		for (String tab : new String[] { "classicButton", "masterButton" }) {
			d.tap(tab);
			// 24 slots cover two pages of 12; master fills only 14 of them, so its other slots
			// have no status and are skipped.
			for (int i = 0; i < 24; i++) {
				CollectionStatus st = button(d, i).getCollectionStatus();
				if (st == null)
					continue;
				// Only collection 01 of each type starts open; the tab id is the failure message.
				assertEquals(tab, st.getCollectionId().equals("01") ? "playing" : "lock", st.getStatus());
				assertEquals(st.getType().equals("classic") ? 9 : 5, st.getMapStatus().size());
				for (MapStatus m : st.getMapStatus())
					assertEquals("no", m.getStatusFinishMap());
			}
		}
		// Finishing master 01 unlocks master 02; going on to the next map saves it as current.
		d.tap("collection_0_0");
		InGameLayer game = ((SokobanGameScene) d.waitScene("inGameScene")).getIngameLayer();
		// Unlocks master 02 and moves to stage 2, which is then saved as master 01's current map.
		game.unLockNextCollectionStatus();
		game.nextStage();
		// Ends the activity's lifecycle, so the second launch must read the progress back from the
		// database.
		d.controller.pause().stop().destroy();

		// The master tab is still selected because the screen's statics are not reset within a
		// test.
		GameDriver again = GameDriver.launchToMenu();
		again.tap("ButtonPlay");
		again.waitScene("mapCollectionScene");
		assertEquals("playing", button(again, 1).getCollectionStatus().getStatus());
		assertTrue(button(again, 1).isEnable);
		assertEquals("lock", button(again, 2).getCollectionStatus().getStatus());
		again.tap("collection_0_0");
		SokobanGameScene scene = (SokobanGameScene) again.waitScene("inGameScene");
		assertEquals(2, scene.getIngameLayer().getStage());
		assertEquals("master", scene.getTheme());
		// Layer 1's first entity is the background sprite, and its region name is the image path.
		assertEquals("gfx/ingame/master_bg.jpg", region((Sprite) scene.getLayer(1).getEntity(0)));
	}

	@Test
	public void tabsSwitchButtonsBackgroundAndPageMarkers() {
		GameDriver d = openCollections();
		MapCollectionScene s = (MapCollectionScene) d.scene();
		assertTab(d, s, "master");
		// Master has 14 collections, indices 0 to 13, so slot 14 is hidden.
		assertFalse(button(d, 14).isVisible());
		d.tap("classicButton");
		assertTab(d, s, "classic");
		// Button 14 is slot 2 of page 1, and the 15th classic collection has id "15".
		assertEquals("15", button(d, 14).getCollectionStatus().getCollectionId());
		assertTrue(button(d, 14).isVisible());
		d.tap("masterButton");
		assertTab(d, s, "master");
		assertEquals("mapCollectionScene", d.scene().getName());
	}

	@Test
	public void aDisabledTabAnswersNoTap() {
		GameDriver d = openCollections();
		MapCollectionScene s = (MapCollectionScene) d.scene();
		RadioButton classic = (RadioButton) d.find("classicButton");
		classic.setEnable(false);
		d.tap(classic);
		// The screen stays on master because a disabled radio button ignores the tap.
		assertTab(d, s, "master");
	}

	@Test
	public void aSwipeOfMoreThan150PxTurnsThePageAShorterOneSnapsBack() {
		GameDriver d = openCollections();
		int slides = slideSound(d);
		// A 100 px drag left is under the 150 px threshold, so page 0 snaps back, yet the slide
		// sound still plays.
		d.swipe(500, 250, 400, 250);
		d.frames(500);
		assertPage(d, "master", 0);
		assertEquals(slides + 1, slideSound(d));
		// No page lies left of the first one.
		d.swipe(300, 250, 600, 250);
		d.frames(500);
		assertPage(d, "master", 0);
		// A 300 px drag left passes the threshold and turns to page 1, the last master page.
		d.swipe(600, 250, 300, 250);
		d.frames(500);
		assertPage(d, "master", 1);
		// Three swipes give three sounds: the right swipe on page 0 plays it too, though no page
		// turns.
		assertEquals(slides + 3, slideSound(d));
		d.swipe(300, 250, 600, 250);
		d.frames(500);
		assertPage(d, "master", 0);
	}

	@Test
	public void modeAndPageAreRememberedAndBackReturnsToTheMainMenu() {
		GameDriver d = openCollections();
		d.tap("classicButton");
		d.swipe(600, 250, 300, 250);
		d.frames(500);
		// Leaving keeps the classic tab and page 1 in the statics, and the reopened screen shows
		// them.
		d.tap("backButton");
		assertTrue(d.waitScene("mainMenuScene") instanceof MainMenuScene);
		d.tap("ButtonPlay");
		MapCollectionScene s = (MapCollectionScene) d.waitScene("mapCollectionScene");
		assertTab(d, s, "classic");
		assertPage(d, "classic", 1);
	}

	@Test
	public void buttonsShowTheirNumberAndMedalAndALockedOneCannotBeOpened() {
		GameDriver d = GameDriver.launchToMenu();
		d.tap("ButtonSoundYes");
		CollectionDAO dao = new CollectionDAO(d.activity);
		String[] medals = { "gold", "silver", "bronze" };
		// Master collections 10, 11 and 12 are saved as gold, silver and bronze before the screen
		// is built, so their buttons read them when created.
		for (int i = 0; i < 3; i++) {
			CollectionStatus st = dao.getObject(String.valueOf(10 + i), "master");
			st.setStatus(medals[i]);
			dao.saveOrUpdate(st);
		}
		d.tap("ButtonPlay");
		d.waitScene("mapCollectionScene");
		// Medal tiles of the button: gold 3, silver 7, bronze 5; digits: gold 3, silver 2, bronze 1.
		int[][] tiles = { { 3, 3 }, { 7, 2 }, { 5, 1 } };
		for (int i = 0; i < 3; i++) {
			// Buttons 9 to 11 hold ids 10 to 12: tens digit 1 and ones digit i.
			CollectionButton b = button(d, 9 + i);
			assertEquals(tiles[i][0], tile(b));
			TiledSprite tens = (TiledSprite) field(b, "mNumberSprite1");
			TiledSprite ones = (TiledSprite) field(b, "mNumberSprite2");
			assertEquals("gfx/mapcollection/1.png", region(tens));
			assertEquals("gfx/mapcollection/" + i + ".png", region(ones));
			assertEquals(tiles[i][1], tile(ones));
			assertTrue(ones.isVisible());
		}
		// Collection 01 shows its two digits as 0 and 1.
		assertEquals("gfx/mapcollection/0.png", region((Sprite) field(button(d, 0), "mNumberSprite1")));
		assertEquals("gfx/mapcollection/1.png", region((Sprite) field(button(d, 0), "mNumberSprite2")));

		CollectionButton locked = button(d, 3);
		// Tile 2 is the locked look, and a locked button hides its number.
		assertEquals(2, tile(locked));
		assertFalse(((Shape) field(locked, "mNumberSprite1")).isVisible());
		d.tap("collection_0_3");
		d.frames(500);
		assertEquals("mapCollectionScene", d.scene().getName());
		// No collection became current, so tapping the locked button opened nothing.
		assertNull(d.activity.getGameStatusManager().getCurrentStatus());
	}

	@Test
	public void tappingAnOpenCollectionPlaysItAtItsSavedMapWithItsTheme() {
		GameDriver d = openCollections();
		d.tap("classicButton");
		d.tap("collection_0_0");
		SokobanGameScene scene = (SokobanGameScene) d.waitScene("inGameScene");
		CollectionStatus current = d.activity.getGameStatusManager().getCurrentStatus();
		assertEquals("classic", current.getType());
		assertEquals("01", current.getCollectionId());
		// The stage is the saved current map id read as a number, e.g. "03" gives stage 3.
		assertEquals(Integer.parseInt(current.getCurrentMapId()), scene.getIngameLayer().getStage());
		assertEquals("classic", scene.getTheme());
		assertEquals("gfx/ingame/classic_bg.jpg", region((Sprite) scene.getLayer(1).getEntity(0)));
		// Row 3, column 4 on layer 1 uses the classic theme's floor texture.
		assertEquals("gfx/ingame/classic/floor.png", region(scene.getIngameLayer().getPrimariCell(3, 4, 1)));
	}

	private static GameDriver openCollections() {
		GameDriver d = GameDriver.launchToMenu();
		d.tap("ButtonSoundYes");
		d.tap("ButtonPlay");
		d.waitScene("mapCollectionScene");
		return d;
	}

	/** The i-th collection button: page i / 12, slot i % 12. */
	private static CollectionButton button(GameDriver d, int i) {
		// Example: i = 13 gives collection_1_1, slot 1 of page 1.
		return (CollectionButton) d.find("collection_" + i / 12 + "_" + i % 12);
	}

	private static void assertTab(GameDriver d, MapCollectionScene s, String type) {
		String other = type.equals("master") ? "classic" : "master";
		assertEquals("gfx/mapcollection/" + type + "_bg.jpg", region((Sprite) s.getBottomLayer().getEntity(0)));
		assertTrue(((RadioButton) d.find(type + "Button")).isSelected());
		assertFalse(((RadioButton) d.find(other + "Button")).isSelected());
		assertTrue(d.find("0" + type).isVisible());
		assertFalse(d.find("0" + other).isVisible());
		for (int i = 0; i < 13; i++)
			assertEquals(type, button(d, i).getCollectionStatus().getType());
		assertEquals("12", button(d, 11).getCollectionStatus().getCollectionId());
		assertEquals("13", button(d, 12).getCollectionStatus().getCollectionId());
	}

	/** Page p shows its 12 buttons on screen, the others lie a screen width away, and only marker p is lit. */
	private static void assertPage(GameDriver d, String type, int p) {
		for (int i = 0; i < 24; i++) {
			float x = button(d, i).getX();
			// Buttons of page p lie inside the 800 px camera width, and the rest sit off screen on
			// either side.
			if (i / 12 == p)
				assertTrue("button " + i + " at " + x, x >= 0 && x < 800);
			else
				assertTrue("button " + i + " at " + x, x < 0 || x >= 800);
		}
		// Once the slide has settled, the first button of the page sits at x 90.
		assertEquals(90f, button(d, p * 12).getX(), 0.5f);
		// Marker ids are the page number plus the type, e.g. 1master, and only the current page's
		// marker is selected.
		for (int k = 0; k < 2; k++)
			assertEquals(k == p, ((RadioButton) d.find(k + type)).isSelected());
	}

	private static int slideSound(GameDriver d) {
		return ((com.fenlaro.sokoban.resource.ResouceManager) d.activity.getGameResourceManager()).getSound(MapCollectionScene.SOUND_SLIDE).getPlayCount();
	}

	private static String region(Sprite s) {
		return s.getTextureRegion().getName();
	}

	private static int tile(TiledSprite s) {
		// mCurrentTileIndex is declared on TiledTextureRegion itself, so that class is passed
		// explicitly.
		return (Integer) field(s.getTextureRegion(), TiledTextureRegion.class, "mCurrentTileIndex");
	}

	private static Object field(Object o, String name) {
		// getDeclaredField searches only the given class, not its superclasses, so this form finds
		// only fields declared on the object's own class.
		return field(o, o.getClass(), name);
	}

	private static Object field(Object o, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// A missing or unreadable field fails the test as an assertion error.
			throw new AssertionError(e);
		}
	}

	private static void setStatic(String name, Object value) throws Exception {
		Field f = MapCollectionScene.class.getDeclaredField(name);
		f.setAccessible(true);
		// A null target sets the static field.
		f.set(null, value);
	}
}
