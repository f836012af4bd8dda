package com.syverex.game;

import static com.syverex.game.GameHarness.*;
import com.syverex.game.spark.Spark;
import com.syverex.game.ui.MenuAction;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;

public class Levels5ProbeTest {
	static Object get(Object o, Class<?> c, String f) throws Exception { Field x = c.getDeclaredField(f); x.setAccessible(true); return x.get(o); }
	@Test
	public void probe() throws Exception {
		start(null);
		tapText("PLAY");
		waitFor(() -> game.getScreen() instanceof LevelSelectScreen && game.assets.update(), 60);
		for (String s : System.getProperty("levels", "101,77").split(",")) {
			final int level = Integer.parseInt(s);
			run(() -> game.startLevel(level));
			waitFor(() -> game.getScreen() instanceof GameScreen && ((GameScreen) game.getScreen()).logic.levelNumber == level, 20);
			GameScreen screen = (GameScreen) game.getScreen();
			run(() -> {
				try {
					screen.onMenuAction(MenuAction.BEGIN_LEVEL);
					if (screen.logic.pauseMenu != null) screen.logic.gotItButton.onClick();
					List<Spark> sh = (List<Spark>) get(screen.logic, GameState.class, "activeShapes");
					int i = 0;
					java.util.Map<Spark, com.badlogic.gdx.math.Vector2> last = new java.util.HashMap<>();
					for (; i < 60 * Integer.getInteger("secs", 400) && !screen.logic.levelEnded; i++) {
						screen.logic.update(1 / 60f);
						if (i % 60 == 0 && i <= 600) {
							int moved = 0, nan = 0, out = 0, first = -1;
							for (Spark k : sh) { com.badlogic.gdx.math.Vector2 p = k.getPosition(); com.badlogic.gdx.math.Vector2 q = last.get(k); if (q != null && q.dst(p) > 1) moved++; if (Float.isNaN(p.x) || Float.isNaN(p.y)) nan++; if (!screen.logic.screenBounds.contains(p)) out++; }
							last.clear(); for (Spark k : sh) last.put(k, new com.badlogic.gdx.math.Vector2(k.getPosition()));
							System.out.println("SEC " + level + " s=" + i / 60 + " n=" + sh.size() + " moved=" + moved + " nan=" + nan + " out=" + out);
						}
						if (System.getProperty("trace") != null && i % 15 == 0) {
							StringBuilder b = new StringBuilder("L" + level + " t=" + (i * 1000 / 60) + " n=" + sh.size() + " :");
							for (Spark k : sh) b.append(String.format(" (%.0f,%.0f)", k.getPosition().x, k.getPosition().y));
							System.out.println(b);
						}
					}
					System.out.println("END " + level + " " + screen.logic.currentLevel.getClass().getSimpleName() + " t=" + i / 60 + " rem=" + screen.logic.currentLevel.getRemainingTime() + " n=" + sh.size());
				} catch (Throwable e) { System.out.println("FAIL " + level + " " + e); e.printStackTrace(System.out); }
			});
		}
	}
}
