package rtr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.gui.buttons.GUIButton;
import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.GUIControllerBase.GUIPanel;
import rtr.gui.states.GUIPanelBase;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.mainmenu.SkirmishPanel;
import rtr.save.SavedGamesHandler;
import rtr.states.MainMenuState;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.system.threadpool.RTRThreadPool;

/**
 * Runs the game in this JVM, joined as Game.launchGame joins it (settings, language, thread pool,
 * display, the four states, the container), on its own thread with its own GL context. Tests hand
 * work to that thread with onGameThread, where the GUI's own handlers run. Needs a display
 * (Xvfb); the game's output goes to a log file in the temporary folder.
 */
public final class GameHarness {

	private static final LinkedBlockingQueue<FutureTask<?>> TASKS = new LinkedBlockingQueue<FutureTask<?>>();
	private static volatile Throwable failure;
	private static boolean started;
	private static File log;
	private static volatile AppGameContainer container;
	private static volatile Game game;

	/** Runs the queued tasks at the start of each frame, on the GL thread. */
	private static class Container extends AppGameContainer {
		Container(Game game) throws SlickException {
			super(game);
		}

		@Override
		protected void gameLoop() throws SlickException {
			FutureTask<?> task;
			while ((task = TASKS.poll()) != null) {
				task.run();
			}
			super.gameLoop();
		}
	}

	private GameHarness() {
	}

	/** Starts the game once for the JVM and waits until the main menu has loaded its modules. */
	public static synchronized void startToMainMenu() throws Exception {
		if (!started) {
			started = true;
			log = File.createTempFile("game-harness", ".txt");
			PrintStream out = new PrintStream(new FileOutputStream(log), true);
			System.setOut(out);
			System.setErr(out);
			System.setProperty("org.lwjgl.librarypath", new File("lib/natives").getAbsolutePath());
			Thread thread = new Thread(() -> {
				try {
					SettingsParser.loadBaseSettings();
					Text.initializeLanguage();
					RTRThreadPool.startThreadPool();
					ScaleControl.initDisplay();
					game = new Game("test");
					Container c = new Container(game);
					container = c;
					Field appgc = Game.class.getDeclaredField("appgc");
					appgc.setAccessible(true);
					appgc.set(null, c);
					Game.reinitDisplay();
					c.setTargetFrameRate(60);
					c.setClearEachFrame(false);
					c.setAlwaysRender(true);
					c.setMultiSample(0);
					c.setForceExit(false);
					c.start();
				} catch (Throwable e) {
					e.printStackTrace();
					failure = e;
				}
			}, "game");
			thread.setDaemon(true);
			thread.start();
		}
		waitFor(() -> Game.getMainMenuState() != null, 90);
		waitForState(Game.getMainMenuState(), 90);
	}

	/**
	 * A profile without tips, then the skirmish panel's new game on the first listed map in the
	 * given mode, as its buttons do; waits for the play state and returns the map's file name.
	 */
	public static String startSkirmish(GameMode mode) throws Exception {
		String map = onGameThread(() -> {
			((ProfileModule) StateBase.getModule(ModuleBase.ModuleType.PROFILE)).createProfile(0, "Tester", "", false);
			SavedGamesHandler.loadData();
			MainMenuGUIController gui = (MainMenuGUIController) Game.getMainMenuState().getGUI();
			gui.toggleSkirmish();
			SkirmishPanel panel = gui.getSkirmishPanel();
			panel.reloadMapList();
			panel.setGameMode(mode);
			Method start = MainMenuState.class.getDeclaredMethod("startNewSkirmish");
			start.setAccessible(true);
			start.invoke(Game.getMainMenuState());
			return panel.getMapSave().getMapFileName();
		});
		waitForState(Game.getPlayState(), 90);
		return map;
	}

	/**
	 * Puts the state's mouse on the panel's button drawn this frame and tells whether the button
	 * takes it, as a player's pointer would.
	 */
	public static boolean pointAt(StateBase state, GUIPanel panel, String button) throws Exception {
		GUIButton b = button(state, panel, button);
		if (b == null) {
			return false;
		}
		Field mouse = StateBase.class.getDeclaredField("mouse");
		mouse.setAccessible(true);
		((Rectangle) mouse.get(state)).setLocation(b.getIntersectBox().getCenterX(), b.getIntersectBox().getCenterY());
		return state.getGUI().intersects(panel, button);
	}

	/** The panel's button of that name drawn this frame; a button not drawn waits off the screen. */
	public static GUIButton button(StateBase state, GUIPanel panel, String button) throws Exception {
		Field panels = GUIControllerBase.class.getDeclaredField("allPanelsMap");
		Field buttons = GUIPanelBase.class.getDeclaredField("guiButtons");
		panels.setAccessible(true);
		buttons.setAccessible(true);
		for (Object b : (List<?>) buttons.get(((Map<?, ?>) panels.get(state.getGUI())).get(panel))) {
			if (((GUIButton) b).getButtonName().equals(button) && ((GUIButton) b).getIntersectBox().getX() >= 0) {
				return (GUIButton) b;
			}
		}
		return null;
	}

	/**
	 * Waits until the given state is the current one with its modules loaded and its fade in
	 * done, when a player's clicks are taken again.
	 */
	public static void waitForState(final StateBase state, int seconds) throws Exception {
		// Read between two frames, on the game's thread, as a load sets these flags one by one.
		// The transition names the next state a frame before Slick leaves the old one and enters
		// it, which clears the flags of the last visit: wait for Slick's own switch too.
		waitFor(() -> {
			try {
				return onGameThread(() -> Game.getCS() == state && state != null && !switching()
						&& game.getCurrentState() == state && state.isModulesLoaded() && !fading());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, seconds);
	}

	public static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (failure != null) {
				throw new AssertionError("The game stopped: " + failure, failure);
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out after " + seconds + " s in " + describe() + "; game log: " + log);
			}
			Thread.sleep(100);
		}
	}

	/** Runs the call on the game's thread between two frames and returns its result. */
	public static <T> T onGameThread(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		TASKS.add(task);
		try {
			long end = System.currentTimeMillis() + 60000;
			while (!task.isDone()) {
				if (failure != null) {
					throw new AssertionError("The game stopped: " + failure, failure);
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("The game's thread did not take the task in 60 s; game log: " + log);
				}
				Thread.sleep(20);
			}
			return task.get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw new AssertionError(e.getCause());
		}
	}

	public static AppGameContainer container() {
		return container;
	}

	/** True from the transition's enterState until Slick has left the old state and entered the new one. */
	private static boolean switching() {
		try {
			Field next = org.newdawn.slick.state.StateBasedGame.class.getDeclaredField("nextState");
			next.setAccessible(true);
			return next.get(game) != null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** True while the transition fades in or out; the fade in starts once the modules are loaded. */
	private static boolean fading() {
		Object transition = StateBase.getModule(ModuleBase.ModuleType.TRANSITION);
		try {
			Field fadeIn = TransitionModule.class.getDeclaredField("fadeIn");
			Field fadeOut = TransitionModule.class.getDeclaredField("fadeOut");
			fadeIn.setAccessible(true);
			fadeOut.setAccessible(true);
			return fadeIn.getBoolean(transition) || fadeOut.getBoolean(transition)
					|| ((TransitionModule) transition).getControlLockout();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static String describe() {
		StringBuilder d = new StringBuilder(String.valueOf(Game.getCS()));
		if (Game.getCS() != null) {
			d.append(" loaded=").append(Game.getCS().isModulesLoaded());
		}
		Object transition = StateBase.getModule(ModuleBase.ModuleType.TRANSITION);
		for (String name : new String[] {"fadeIn", "fadeOut", "fadeAmount", "state"}) {
			try {
				Field f = TransitionModule.class.getDeclaredField(name);
				f.setAccessible(true);
				d.append(' ').append(name).append('=').append(f.get(transition));
			} catch (ReflectiveOperationException e) {
				d.append(' ').append(name).append("=?");
			}
		}
		return d.toString();
	}

	/** Ends the game loop, so that the game writes nothing more; the harness is not started again. */
	public static void stop() throws Exception {
		if (running()) {
			onGameThread(() -> {
				container.exit();
				return null;
			});
		}
	}

	/** True while the game runs (not yet stopped by an error). */
	public static boolean running() {
		return started && failure == null;
	}

	/** The game's output so far. */
	public static String log() throws IOException {
		return new String(Files.readAllBytes(log.toPath()));
	}
}
