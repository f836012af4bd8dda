/*
 * Creates special sparks of one kind. ZAP gets the color-tracking subclass and every other kind
 * the plain one. Each is moved by a SparkMover bound to the screen unless withoutTrail is set, and
 * given the drop bonus that matches its kind.
 */
package com.syverex.game.spark;

import com.syverex.game.bonus.Bonus;
import com.syverex.game.bonus.ExtraTimeBonus;
import com.syverex.game.bonus.FirecrackerBonus;
import com.syverex.game.bonus.FreezeBonus;
import com.syverex.game.bonus.LongerLoopBonus;
import com.syverex.game.bonus.SeparateBonus;
import com.syverex.game.bonus.ShorterLoopBonus;
import com.syverex.game.bonus.ZapBonus;
import com.syverex.game.spark.behavior.SparkMover;

public class SparkFactory extends SparkSource {
	final SparkKind kind;

	public SparkFactory(SparkKind kind) {
		this.kind = kind;
	}

	@Override
	public Spark create() {
		final SpecialSpark spark;
		final SparkMover mover = new SparkMover(game);
		mover.setBounds(game.screenBounds);
		mover.setAvoidStroke(kind.avoidsStroke);
		if(kind == SparkKind.ZAP) {
			spark = createZap();
		} else {
			spark = createStandard();
		}
		// With withoutTrail set, the mover is built but not attached, so the spark has no
		// behavior.
		if(!withoutTrail) {
			spark.setBehavior(mover);
		}

		switch(kind) {
			case LOOPCUT:
				spark.setDropEffect(new ShorterLoopBonus(game));
				break ;
			case LOOPEXTEND:
				spark.setDropEffect(new LongerLoopBonus(game));
				break;
			case FREEZE:
				spark.setDropEffect(new FreezeBonus(game));
				break;
			case SEPARATE:
				spark.setDropEffect(new SeparateBonus(game));
				break ;
			case ADDTIME:
				spark.setDropEffect(new ExtraTimeBonus(game));
				break ;
			case ZAP:
				spark.setDropEffect(new ZapBonus(game));
				break ;
			case FIRECRACKER:
				spark.setDropEffect(new FirecrackerBonus(game));
				// Override spark properties
				spark.size = 104;
				// Turns in the negative direction at 22.5 to 90 degrees per second: a draw of 0
				// gives -22.5, and one near 1 gives almost -90.
				spark.angularSpeed = -90f * (0.25f + 0.75f * random.nextFloat());
				break;
			// Any kind not listed drops a base Bonus.
			default:
				spark.setDropEffect(new Bonus(game));
				break ;
		}
		return spark;
	}

	public SpecialSpark createStandard() {
		return new SpecialSpark(game, game.screenBounds, kind.textureName, kind.color);
	}

	public SpecialSpark createZap() {
		return new ColorTrackedSpark(game, game.screenBounds, kind.textureName, kind.color);
	}
}
