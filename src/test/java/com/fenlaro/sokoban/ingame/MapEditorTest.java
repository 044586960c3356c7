/*
 * Opens the map editor from a launched game and drives it with drags from the palette and presses
 * on the grid. The tests check the editor's cell lists and the map files it writes under
 * MAP_EDITOR_PATH. Each cell holds a list of EditorSprite items, bottom first, which cell() and
 * top() read. Before and after each test the map files are deleted and the level number is reset,
 * so no test's maps reach the next.
 */
package com.fenlaro.sokoban.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.KeyEvent;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.model.MapStatus;
import com.fenlaro.sokoban.resource.ResouceManager;

/**
 * The map editor, opened as the activity opens it. The template maps/01.xml has a walled room,
 * floor in rows 3-7 and columns 4-9, the prince at (5,5), a box at (5,6) and a goal at (5,7).
 */
@RunWith(RobolectricTestRunner.class)
public class MapEditorTest {
	private GameDriver d;

	@Before
	public void clean() throws Exception {
		// With no saved maps, each test begins with map 1 copied from the template.
		deleteEditorFiles();
		SokobanActivity.currentLevelEditor = 1;
	}

	/** The editor's flags are static and would leak into the next test's game. */
	@After
	public void reset() throws Exception {
		SokobanActivity.isEditor = false;
		SokobanActivity.currentLevelEditor = 1;
		deleteEditorFiles();
	}

	private void deleteEditorFiles() {
		File[] files = new File(MapEditorScene.MAP_EDITOR_PATH).listFiles();
		// listFiles returns null when the folder does not exist yet.
		if (files != null)
			for (File f : files)
				f.delete();
	}

	private MapEditorScene open() {
		d = GameDriver.launchToMenu();
		d.tap("ButtonSoundNo");
		d.activity.setScene("EDITOR_SCENE");
		return (MapEditorScene) d.waitScene("EDITOR_SCENE");
	}

	private MapEditorScene editor() {
		return (MapEditorScene) d.scene();
	}

	private float x(int j) {
		// Screen x of the centre of column j, with 32 px cells from x 266; column 5 gives 266 +
		// 160 + 16 = 442.
		return 266 + 32 * j + 16;
	}

	private float y(int i) {
		// Screen y of the centre of row i, with cells from y 70; row 5 gives 70 + 160 + 16 = 246.
		return 70 + 32 * i + 16;
	}

	private void drag(String paletteId, int i, int j) {
		RectangularShape item = (RectangularShape) d.find(paletteId);
		d.swipe(item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2, x(j), y(i));
	}

	private void press(int i, int j) {
		d.tap(x(j), y(i));
	}

	private ArrayList<EditorSprite> cell(int i, int j) {
		return editor().mSokobanCells[i][j];
	}

	private EditorSprite top(int i, int j) {
		return cell(i, j).get(cell(i, j).size() - 1);
	}

	private static String overlay(EditorSprite s) throws Exception {
		// The overlay text is private to EditorSprite, so it is read by reflection.
		Field f = EditorSprite.class.getDeclaredField("inforText");
		f.setAccessible(true);
		return ((TextSprite) f.get(s)).getText();
	}

	private static String file(int map) throws Exception {
		return new String(Files.readAllBytes(new File(MapEditorScene.MAP_EDITOR_PATH + "0" + map + ".xml").toPath()));
	}

	private static String template() throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("maps/01.xml");
		return new String(in.readAllBytes());
	}

	private static void write(int map, String text) throws Exception {
		File f = new File(MapEditorScene.MAP_EDITOR_PATH + "0" + map + ".xml");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
	}

	@Test
	public void opensWithPaletteNumberedGridAndTheTemplateCopiedAsMapOne() throws Exception {
		MapEditorScene s = open();
		assertTrue(SokobanActivity.isEditor);
		assertTrue(((ResouceManager) d.activity.getGameResourceManager()).mapEditorTexture.isLoadedToHardware());
		for (String id : new String[] { "mSanMaster", "mDestMaster", "mBoxMaster", "mBoxCD", "Lock", "mTreeWall", "Key",
				"mChar", "mEditor", "Eraser", "ButtonNewMap", "ButtonNextMap", "ButtonPreviousMap", "ButtonPlayMap" })
			d.find(id);
		ILayer bottom = s.getBottomLayer();
		int lines = 0;
		List<String> numbers = new ArrayList<String>();
		for (int k = 0; k < bottom.getEntityCount(); k++) {
			IEntity e = bottom.getEntity(k);
			if (e instanceof Line)
				lines++;
			if (e instanceof TextSprite)
				numbers.add(((TextSprite) e).getText());
		}
		// The bottom layer holds the grid: 28 lines and 26 numbers, the twelfth reading 12 and the
		// last 14.
		assertEquals(13 + 15, lines);
		assertEquals(12 + 14, numbers.size());
		assertEquals("12", numbers.get(11));
		assertEquals("14", numbers.get(25));
		// The first open writes the template unchanged as map 1 and loads it. (3,4) has SPACE
		// under BLOCK; the prince, box and goal sit on their cells; (0,0) is empty.
		assertEquals(template(), file(1));
		assertEquals(MapEditorScene.SPACE, cell(3, 4).get(0).getCellValue());
		assertEquals(MapEditorScene.BLOCK, top(3, 4).getCellValue());
		assertEquals(MapEditorScene.MAN, top(5, 5).getCellValue());
		assertEquals(MapEditorScene.BOX, top(5, 6).getCellValue());
		assertEquals(MapEditorScene.GOAL, top(5, 7).getCellValue());
		assertEquals(0, cell(0, 0).size());
	}

	@Test
	public void templateIsCopiedOnlyWhenTheMapFileHoldsNoLevel() throws Exception {
		// Changes one value in the first row so map 1 holds a level of its own; map 2 holds an
		// empty level list.
		String own = template().replace("<L1>0 0 0 0 0 0 0 0 0 0 0 0 0 0</L1>", "<L1>23 0 0 0 0 0 0 0 0 0 0 0 0 0</L1>");
		write(1, own);
		write(2, "<SokobanLevels/>");
		open();
		// Map 1 is kept as written and its changed cell loads an item. Map 2 holds no level, so it
		// gets the template once the editor moves to it.
		assertEquals(own, file(1));
		assertEquals(MapEditorScene.SPACE, top(0, 0).getCellValue());
		d.tap("ButtonNextMap");
		assertEquals(2, SokobanActivity.currentLevelEditor);
		assertEquals(template(), file(2));
		assertEquals(0, cell(0, 0).size());
	}

	@Test
	public void draggingAPaletteItemDropsACopyOneLayerUpAndPressingAPlacedItemMovesIt() {
		open();
		drag("mBoxMaster", 1, 1);
		// On an empty cell the dropped box sits at the row's top: y = 70 + 32 = 102.
		assertEquals(1, cell(1, 1).size());
		assertEquals(70 + 32, top(1, 1).getY(), 0);
		drag("mBoxMaster", 4, 5);
		// On a floor cell the box becomes the second item, raised 21 px: y = 70 + 128 - 21 = 177.
		assertEquals(2, cell(4, 5).size());
		assertEquals(MapEditorScene.BOX, top(4, 5).getCellValue());
		assertEquals(70 + 32 * 4 - 21, top(4, 5).getY(), 0);

		// pressing the prince lifts him off his floor; the drag sets him on the floor at (4,6)
		d.swipe(x(5), y(5), x(6), y(4));
		assertEquals(1, cell(5, 5).size());
		assertEquals(2, cell(4, 6).size());
		assertEquals(MapEditorScene.MAN, top(4, 6).getCellValue());
		// a cell holds two items at most
		drag("mBoxMaster", 4, 6);
		assertEquals(2, cell(4, 6).size());
		assertEquals(MapEditorScene.MAN, top(4, 6).getCellValue());
	}

	@Test
	public void eraserTogglesAndEachTapRemovesTheTopItem() {
		MapEditorScene s = open();
		// In eraser mode each press removes the cell's top item, so two presses on (5,6) take the
		// box and then the floor.
		d.tap("Eraser");
		assertTrue(s.isErasing);
		press(5, 6);
		assertEquals(MapEditorScene.SPACE, top(5, 6).getCellValue());
		press(5, 6);
		assertEquals(0, cell(5, 6).size());
		d.tap("Eraser");
		assertFalse(s.isErasing);

		d.tap("Eraser");
		// Dragging from the palette turns erasing off, and the box lands alone in the now empty
		// cell.
		drag("mBoxMaster", 5, 6);
		assertFalse(s.isErasing);
		assertEquals(1, cell(5, 6).size());
	}

	@Test
	public void editorItemCyclesModesAndTapsChangeValuesShownAsTwoDigits() throws Exception {
		MapEditorScene s = open();
		drag("mBoxCD", 4, 6);
		drag("Lock", 1, 1);
		drag("Key", 1, 2);
		d.tap("mEditor");
		// Each tap on the editor item moves the mode on by one: 1, 2, then back to 0.
		assertEquals(1, s.editting);
		press(4, 6);
		// In mode 1, one press on the mBoxCD item sets it to 6, drawn with a leading zero.
		assertEquals(6, top(4, 6).getInfor());
		assertEquals("06", overlay(top(4, 6)));
		// a lock's type runs 0, 1, 2 and back to 0
		for (int k = 0; k < 4; k++)
			press(1, 1);
		assertEquals(1, top(1, 1).getInfor());
		assertEquals("01", overlay(top(1, 1)));
		press(5, 6);
		press(5, 7);
		press(3, 4);
		press(5, 5);
		press(1, 2);
		assertEquals("02", overlay(top(5, 6)));
		assertEquals("00", overlay(top(5, 7)));
		assertEquals("01", overlay(top(3, 4)));
		assertEquals("01", overlay(top(5, 5)));
		assertEquals("71", overlay(top(1, 2)));
		// A further press on the box clears its value to -1, and the overlay shows nothing.
		press(5, 6);
		assertEquals(-1, top(5, 6).getInfor());
		assertEquals("", overlay(top(5, 6)));

		d.tap("mEditor");
		assertEquals(2, s.editting);
		press(4, 6);
		press(4, 6);
		assertEquals("04", overlay(top(4, 6)));
		d.tap("mEditor");
		assertEquals(0, s.editting);
		// With the mode back at 0, a press no longer changes values, and the cell is expected to
		// hold one item afterwards.
		press(4, 6);
		assertEquals(1, cell(4, 6).size());
	}

	@Test
	public void nextAndPrevSaveTheMapAndLoadTheNeighbourPrevStoppingAtOne() throws Exception {
		open();
		drag("mBoxMaster", 1, 1);
		// Next saves map 1 with the new box in its first row, then loads map 2, copied from the
		// template, where (1,1) is empty.
		d.tap("ButtonNextMap");
		assertEquals(2, SokobanActivity.currentLevelEditor);
		assertTrue(file(1).contains("<L1>0   59  0   0"));
		assertEquals(template(), file(2));
		assertEquals(0, cell(1, 1).size());
		drag("mTreeWall", 0, 0);
		// Previous saves map 2 with the wall and reloads map 1 with its box. A second Previous at
		// map 1 stays there and leaves the file as it was.
		d.tap("ButtonPreviousMap");
		assertEquals(1, SokobanActivity.currentLevelEditor);
		assertEquals(MapEditorScene.BOX, top(1, 1).getCellValue());
		assertTrue(file(2).contains("<L1>101 "));
		String one = file(1);
		d.tap("ButtonPreviousMap");
		assertEquals(1, SokobanActivity.currentLevelEditor);
		assertEquals(one, file(1));
	}

	@Test
	public void savedMarksAreWrittenAsInfoEntriesAndLoadBack() throws Exception {
		open();
		drag("mBoxCD", 4, 6);
		drag("Lock", 1, 1);
		drag("Key", 1, 2);
		d.tap("mEditor");
		press(4, 6);
		press(1, 1);
		press(1, 1);
		for (int[] c : new int[][] { { 5, 5 }, { 5, 6 }, { 5, 7 }, { 3, 4 }, { 1, 2 } })
			press(c[0], c[1]);
		// Moving on saves map 1: values set in edit mode go out as Info entries, and the layer
		// rows hold the item values.
		d.tap("ButtonNextMap");
		String saved = file(1);
		assertTrue(saved.contains("<Info Type = \"INVISIBLE_BOX\" Row = \"5\" Column = \"6\" Layer = \"2\"> 2</Info>"));
		assertTrue(saved.contains("<L2>0   0   0   0   101 54  0   0   0   101 0   0   0   0   </L2>"));
		// Loading map 1 again restores every value set before the save.
		d.tap("ButtonPreviousMap");
		assertEquals(6, top(4, 6).getInfor());
		assertEquals(2, top(1, 1).getInfor());
		assertEquals(MapEditorScene.ICE_BOX, top(1, 2).getCellValue());
		assertEquals(54, top(5, 5).getCellValue());
		assertEquals(2, top(5, 6).getInfor());
		assertEquals(0, top(5, 7).getInfor());
		assertEquals(1, top(3, 4).getInfor());
	}

	@Test
	public void playSavesAndOpensTheEditedMapAsMasterStageOneAndMenuReturns() {
		open();
		d.tap("ButtonNextMap");
		drag("mBoxMaster", 4, 6);
		// Play saves the edited map and opens it as stage 1 of master mode; the box at (4,6) is
		// the third item in the game's cell list.
		d.tap("ButtonPlayMap");
		InGameLayer game = ((SokobanGameScene) d.waitScene("inGameScene")).getIngameLayer();
		assertEquals(1, game.getMode()); // MASTER
		assertEquals(1, game.getStage());
		assertEquals(MapEditorScene.BOX, game.getCellList(4, 6).get(2).getCellValue());
		// The game's MENU button returns to the editor on the same map, with the box still placed.
		d.tap("MENU");
		d.waitScene("EDITOR_SCENE");
		assertEquals(2, SokobanActivity.currentLevelEditor);
		assertEquals(MapEditorScene.BOX, top(4, 6).getCellValue());
	}

	@Test
	public void solvingATestPlaySavesNoResult() {
		open();
		d.tap("ButtonPlayMap");
		SokobanGameScene scene = (SokobanGameScene) d.waitScene("inGameScene");
		d.key(KeyEvent.KEYCODE_DPAD_RIGHT); // pushes the box onto the goal
		d.frames(3000);
		// Solving shows the stage complete scene, but the first map status of the current
		// collection gets no finish state and no points.
		assertTrue(scene.getChildScene() instanceof StageCompleteScene);
		MapStatus result = d.activity.getGameStatusManager().getCurrentStatus().getMapStatus().get(0);
		assertNull(result.getStatusFinishMap());
		assertEquals(0, result.getPointPlayer());
	}

	@Test
	public void nextAfterSolvingATestPlayReturnsToTheEditorAndSavesNothing() {
		open();
		d.tap("ButtonNextMap");
		d.tap("ButtonPlayMap");
		d.waitScene("inGameScene");
		d.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		d.frames(3000);
		d.tap(StageCompleteScene.NEXT_BUTTON_ID);
		d.waitScene("EDITOR_SCENE");
		assertEquals(2, SokobanActivity.currentLevelEditor);
		// Next goes back to the editor, and map 02 of the master collection keeps the status
		// "lock".
		assertEquals("lock", new CollectionDAO(d.activity).getObject("02", "master").getStatus());
	}
}
