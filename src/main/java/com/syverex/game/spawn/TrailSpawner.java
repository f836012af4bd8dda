/*
 * Draws its sparks through a FormationGroup. Once setTarget gives it a target source, it emits its
 * first spark from that target and the rest from the normal source.
 */
package com.syverex.game.spawn;

import com.syverex.game.GameState;
import com.syverex.game.spark.SparkSource;
import com.syverex.game.spark.behavior.FormationGroup;

public class TrailSpawner extends SpawnerBase {
	private SparkSource target = null;

	public TrailSpawner(GameState context) {
		super(context);
		interval = 200;		// repeat interval after startup
		effect = new FormationGroup(context);
	}

	public TrailSpawner setTarget(SparkSource source) {
		target = source;
		((FormationGroup) effect).setCircular(true);
		return this;
	}

	@Override
	void emitSource() {
		if (emitted == 0 && target != null) {
			emitFrom(target);
		} else {
			super.emitSource();
		}
	}
}
