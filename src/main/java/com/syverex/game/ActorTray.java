/*
 * Keeps a tray of bonus actors, lays them out in a row or column inside a bounding rectangle, and
 * drives their motion through a shared TweenManager. Bonuses arrive through addActor, either
 * directly or via addFromItems. Instant ones are animated in movingActors and never join the tray.
 * A bonus whose class is already present flies onto that actor's slot and is tracked in
 * replacedActors. Any other bonus is appended and marks the layout dirty. Touch calls pressAt,
 * dragAt and releaseAt to activate a timed bonus, while update, called each frame, expires
 * bonuses, runs a pending relayout, shows the deferred label and pulses the tray after a quiet
 * spell.
 */
package com.syverex.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Circ;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syverex.game.bonus.Bonus;
import com.syverex.game.bonus.ExtraTimeBonus;
import com.syverex.game.bonus.FirecrackerBonus;
import com.syverex.game.bonus.LongerLoopBonus;
import com.syverex.game.bonus.ShorterLoopBonus;
import com.syverex.game.bonus.ZapBonus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActorTray {
	/**
	 * Latest pulse timeline from animateLayout; cancelAnimation fast-forwards it before new layout
	 * tweens start.
	 */
	Timeline sequence;
    private TweenManager tween;
    private GameState game;
    private MessageBanner feedback;
    private Bonus pressedActor;
    private ArrayList<Bonus> actors = new ArrayList<Bonus>();
    /**
     * Maps a newly added actor still flying into place to the tray actor of the same class it
     * merges into; an entry leaves when its tween completes.
     */
    HashMap<Bonus, Bonus> replacedActors = new HashMap<Bonus, Bonus>();
    /**
     * Instant bonuses being animated outside the tray; draw renders them until their tween or
     * pause callback removes them.
     */
    List<Bonus> movingActors = new ArrayList<Bonus>();
    private Rectangle bounds = new Rectangle(0, 0, 0, 0);
    private boolean vertical = false;
    /**
     * Set when the actor list changes; the next update performs the relayout, so several additions
     * cost one layout pass.
     */
    private boolean layoutDirty = false;
    /**
     * touched and idleSince drive the idle pulse: any interaction restarts the quiet period
     * measured in update.
     */
    private boolean touched = false;
    private long idleSince = 0;
    private Vector2 scratchPosition = new Vector2();
    private Vector2 center = new Vector2();
    private Vector2 origin = new Vector2(0, 0);
    /**
     * Bonus whose label the next update shows and then clears, so at most one label is shown per
     * update call.
     */
    private Bonus lastActor = null;
    
    private Color highlightColor = new Color (1.0f, 1.0f, 1.0f, 0.2f);
	
	public ActorTray(TweenManager tween, GameState game, MessageBanner feedback) {
		this.tween = tween;
		this.game = game;
        this.feedback = feedback;
	}

	public void setBounds(Rectangle bounds, boolean vertical) {
		// Returns early when nothing changed, so an unchanged layout neither cancels a running
		// pulse nor restarts the slot tweens.
		if(this.bounds.equals(bounds) && this.vertical == vertical) return;
		this.bounds.set(bounds);
		this.vertical = vertical;
		relayout();
	}
	
	public void setOrigin(Vector2 origin) {
		this.origin.set(origin);
	}
	
	public void addFromItems(List<Item> items) {
		for(int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			// Items whose createAction returns null are skipped; the item itself becomes the
			// actor's timer key.
			Bonus actor = item.createAction(game);
			if(actor != null) {
				actor.setTimerKey(item);
				addActor(actor);
			}
		}
		layoutDirty = true;
	}
	
	public void addActor(Bonus actor) {
		touched = true;
		
		boolean found = false;
        Class<?> actorClass = actor.getClass();
        
        // Instant bonuses are animated on their own and never join the tray
        if (!actor.getTimeLimit() && actor.isInstant()) {
        	// Extra time flies to origin, zap only waits out the ColorMatcher delay, and
        	// firecracker bounces; an instant bonus of any other class is activated but never
        	// enters actors or movingActors, so draw never renders it.
        	if (actorClass == ExtraTimeBonus.class) {
        		movingActors.add(actor);
        		placeActor(actor, origin);
        	}
        	else if (actorClass == ZapBonus.class) {
        		movingActors.add(actor);
        		animateIn(actor);
        	}
        	else if (actorClass == FirecrackerBonus.class) {
           		movingActors.add(actor);
        		animateBounce(actor);
        	}
        	
        	actor.activate();
        	lastActor = actor;
            
            return;
        }

        // A bonus whose class is already in the tray gets no slot of its own: the existing actor
        // is reset and the newcomer flies to its slot, then stops being drawn once that tween
        // completes. The loop does not stop at the first match.
        for(Bonus other : actors) {
        	if(actorClass.equals(other.getClass())) {
                other.reset();
        		replacedActors.put(actor, other);
        		placeActor(actor, other.getSlotPosition());
        		found = true;
        		
        		lastActor = actor;
        	}
        }
        
        // Runs whether or not a match was found, so adding a longer-loop bonus cancels any
        // shorter-loop one and vice versa.
        removePairedActors(actor);

        if(!found) {
        	// Bonuses without a time limit take effect on arrival; timed ones wait in the tray for
        	// a tap.
        	if (!actor.getTimeLimit()) {
        		actor.activate();
        		lastActor = actor;
        	}
            actors.add(actor);
        	layoutDirty = true;
        }
	}
    
    /**
     * Deactivates each tray actor that is the opposite loop-length bonus of actor; only those
     * without a time limit are also removed, while timed ones keep their slot.
     */
    public void removePairedActors(Bonus actor) {
        Class<?> actorClass = actor.getClass();
        Iterator<Bonus> iter = actors.iterator();
        while(iter.hasNext()) {
            Bonus other = iter.next();
            Class<?> otherClass = other.getClass();
            if ((otherClass.equals(ShorterLoopBonus.class) && actorClass.equals(LongerLoopBonus.class)) ||
                (otherClass.equals(LongerLoopBonus.class) && actorClass.equals(ShorterLoopBonus.class))) {
                other.deactivate();
                if(!other.getTimeLimit()) {
                    iter.remove();
                    layoutDirty = true;
                }
            }
        }
    }

	public void clearActors() {
		// Deactivates and removes each tray actor; replacedActors and movingActors are left
		// untouched.
		for(Iterator<Bonus> iter = actors.iterator(); iter.hasNext();) {
			Bonus actor = iter.next();
			actor.deactivate();
			iter.remove();
		}
	}
	
	public void pressAt(float x, float y) {
		// When several actors are near the point, the last one in tray order wins.
		for(Bonus actor : actors) {
			if(actor.isNear(x, y))
				pressedActor = actor;
		}
	}
	
	public void dragAt(float x, float y) {
		// Moving off the pressed actor cancels the press, so releasing back over it later does
		// nothing.
		if(pressedActor != null && !pressedActor.isNear(x, y))
			pressedActor = null;
	}
	
	public void releaseAt(float x, float y) {
		if(pressedActor != null && pressedActor.isNear(x, y))
			activate(pressedActor);
		pressedActor = null;
	}
	
	public void activate(Bonus actor) {
		touched = true;
		
		// Only timed actors that are not already active respond to taps, and none respond while
		// the tutorial plays.
		if (!actor.getTimeLimit() || actor.isActive() || game.isTutorialPlaying()) 
			return;

        // tryActivate is never called when a stroke can't be drawn, because the && stops first.
        // When activation fails and isFinished2 holds, a button sound plays and the inventory
        // opens instead.
        if (game.canDrawStroke() && actor.tryActivate()) {
            this.feedback.showMessageWithDetail(actor.getLabelText(), "", actor.getLabelColor(), 0.7f);
            removePairedActors(actor);
			game.getGameCore().soundManager.playSound(actor.getSound());
		}
		else if(actor.isFinished2()) {
            game.getGameCore().soundManager.playSound(SoundEffect.BUTTON_DOWN);
            game.getGame().showInventory();
        }
	}
	
    /**
     * True as soon as one tray actor reports isActive; false for an empty tray.
     */
    public boolean anyActorPending() {
    	int count = actors.size();
        for(int i = 0; i < count; i++) {
            Bonus actor = actors.get(i);
            if (actor.isActive()) {
                return true;
            }
        }

        return false;
    }

	public void update(long now, float timeElapsed) {
		for(Iterator<Bonus> iter = actors.iterator(); iter.hasNext();) {
			Bonus actor = iter.next();
			// An actor is dropped when its update returns true, but only if it has no time limit.
			if(actor.update(now, timeElapsed) && !actor.getTimeLimit()) {
				iter.remove();
				layoutDirty = true;
			}
		}
		
		if(layoutDirty)
			relayout();
        
        // The label of the last added bonus appears here, one update after addActor, rather than
        // at the moment it was added.
        if (lastActor != null) {
            feedback.showMessageWithDetail(lastActor.getLabelText(), "", lastActor.getLabelColor(), 0.7f);
            lastActor = null;
        }
		
		// Treats blocked stroke drawing, the tutorial or an active bonus as interaction, which
		// keeps the idle pulse from firing at those times.
		if(!game.canDrawStroke() || game.isTutorialPlaying() || anyActorPending()) {
			touched = true;
		}
		
		// Pulse the tray after 15 seconds without interaction
		if (touched) {
			idleSince = now;
			touched = false;
		}
		else if (now - idleSince > 15000) {
			// After a pulse the quiet period restarts, so an idle tray pulses again after another
			// 15000 of now.
			animateLayout();
			idleSince = now;
		}
	}
	
	public void relayout() {
		touched = true;
		
		// Completes any running pulse before the new slot tweens start.
		cancelAnimation();
		
		Iterator<Bonus> iter = actors.iterator();
		
		float totalSize = 0;
		// Slots sit 130 apart vertically (100 plus the gap) and 100 apart horizontally. totalSize
		// spans the first to the last slot centre, so the group is centred on bounds. With three
		// actors laid out vertically, totalSize is 260 and y is centre+130, centre, centre-130.
		// Laid out horizontally, x is centre-100, centre, centre+100, all at centre.y-10. An empty
		// tray gives a negative span but places nothing.
		float gap = 30;
		if(vertical) {
			totalSize = (100 + gap)* (actors.size() - 1);
		}
		else {
			totalSize = (actors.size() - 1) * 100;
		}
		
		bounds.getCenter(center);
		for(int i = 0; iter.hasNext(); i++) {
			Bonus actor = iter.next();
			float x, y;
			if(vertical) {
				x = center.x;
				y = center.y + totalSize/2 - (100 + gap) * i;
			}
			else {
				x = center.x - totalSize / 2 + i * 100;
				y = center.y - 10;
			}
			placeActorAt(actor, x, y);
		}
		// Actors still flying to a partner are retargeted to the partner's slot position.
		for(Map.Entry<Bonus, Bonus> entry : replacedActors.entrySet()) {
			placeActor(entry.getKey(), entry.getValue().getSlotPosition());
		}
		layoutDirty = false;
	}

	public void fillCenter(Vector2 scratchPosition) {
		bounds.getCenter(scratchPosition);
	}

	private void placeActor(Bonus actor, Vector2 v) {
		placeActorAt(actor, v.x, v.y);
	}

	/**
	 * Records the target as the slot position, then tweens toward it. Actors in flight, whether
	 * merging or instant, take 0.5 and leave both tracking collections when the tween completes,
	 * while tray actors glide for 1. Because the slot is set before the tween starts, a later
	 * merge aims at the destination rather than the actor's current place.
	 */
	private void placeActorAt(final Bonus actor, float x, float y) {
		Tween request;
		
		if (replacedActors.keySet().contains(actor) || movingActors.contains(actor)) {
			request = Tween.to(actor, 1, 0.5f)
		    		.target(x, y, 0)
		    		.ease(Circ.OUT)
		    		.setCallback(new TweenCallback() {
            
						@Override
						public void onEvent(int type, BaseTween<?> source) {
			    			replacedActors.remove(actor);
			    			movingActors.remove(actor);
							
						}
					})
		    		.setCallbackTriggers(TweenCallback.COMPLETE);
		}
		else {
			request = Tween.to(actor, 1, 1)
		    		.target(x, y, 0)
		    		.ease(Circ.OUT);
		}
        // Reuses the scratchPosition field instead of making a new vector on each call.
        scratchPosition.set(x, y);
        actor.setSlotPosition(scratchPosition);
		request.start(tween);
	}
	
	/**
	 * Runs no tween: the bonus waits out the ColorMatcher delay, then leaves the tracking
	 * collections and stops being drawn.
	 */
	private void animateIn(final Bonus bonus) {
		Timeline.createSequence()
		.pushPause(ColorMatcher.getDelay())
		.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
    			replacedActors.remove(bonus);
    			movingActors.remove(bonus);
			}
		})
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.start(tween);
	}
	
	/**
	 * Tweens value type 3 to 2.0 over 0.2 with Back.IN, then drops the bonus from the tracking
	 * collections.
	 */
	private void animateBounce(final Bonus bonus) {
		Tween.to(bonus, 3, 0.2f)
		.target(2.0f)
		.ease(Back.IN)
		.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
    			replacedActors.remove(bonus);
    			movingActors.remove(bonus);
			}
		})
    		.setCallbackTriggers(TweenCallback.COMPLETE)
		.start(tween);
		
	}
    
    /**
     * Runs every tray actor through an elastic tween to 1.0 and back to 0.0, each starting 0.2
     * after the previous one; with four actors the last begins at 0.6 and the pulse ends at 1.1.
     */
    public void animateLayout() {
        cancelAnimation();
        touched = true;
        int count = actors.size();
        sequence = Timeline.createParallel();
        for(int i = 0; i < count; i++) {
            Bonus actor = actors.get(i);
            sequence.push(Timeline.createSequence()
                .pushPause(0.2f * i)
                .push(Tween.to(actor, 2, 0.25f).target(1.0f).ease(Elastic.OUT))
                .push(Tween.to(actor, 2, 0.25f).target(0.0f).ease(Elastic.IN)));
        }
        sequence.start(tween);
    }
    
    private void cancelAnimation() {
        if (sequence != null) {
            // Advancing the stored timeline by 100 pushes it past its end, so its tweens land on
            // their final values.
            sequence.update(100.0f);
        }
    }
	
	/**
	 * Draws in three passes because sprite and shape drawing can't be open at once: sprites (tray
	 * actors, then merging and moving actors with true), then filled timers, then counts. count is
	 * read once, so the tray list must not change during draw.
	 */
	public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer, BitmapFont font) {
        
        int count = actors.size();
		batch.begin();
		for(int i = 0 ; i < count; i++) {
			Bonus actor = actors.get(i);
			actor.render(batch, false);
		}
		
		for(Map.Entry<Bonus, Bonus> entry : replacedActors.entrySet()) {
			entry.getKey().render(batch, true);
		}

		for(Bonus a : movingActors) {
			a.render(batch, true);
		}
        
		batch.end();
		
		shapeRenderer.begin(ShapeType.Filled);
        for(int i = 0 ; i < count; i++) {
            Bonus actor = actors.get(i);
            actor.renderTimer(shapeRenderer);
        }
        shapeRenderer.end();
        
        batch.begin();
        for(int i = 0 ; i < count; i++) {
            Bonus actor = actors.get(i);
            actor.renderCount(batch, font);
        }
		batch.end();
	}
}
