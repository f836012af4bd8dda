/*
 * Shows one text message at a time. showMessageWithDetail creates a BannerText at the anchor and
 * starts a timeline on the shared TweenManager that grows the text and moves it up, optionally
 * holds it, then clears it. isShowing reports whether a message is live, and draw renders the text
 * and optional smaller subtext, restoring the font scale afterwards. The owner must update the
 * TweenManager for the animation to progress and the message to clear.
 */
package com.syverex.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class MessageBanner
{
    static final Color GREEN_COLOR = new Color(0.74509805f, 0.8784314f, 0.3529412f, 1f);
    static final Color GOLD_COLOR = new Color(0.96862745f, 0.827451f, 0.1882353f, 1f);
    static final Color RED_COLOR = new Color(0.88235295f, 0.22352941f, 0.1254902f, 1f);

    private final Vector2 anchorPosition;

    TweenManager tweenManager;
    BannerText activeText;
    private long elapsed;

    public MessageBanner(TweenManager tweenManager)
    {
        // 540 is the centre of a 1080-wide world; draw uses whatever projection the batch already
        // has.
        this.anchorPosition = new Vector2(540.0f, 864.0f);
        this.elapsed = 0L;
        this.tweenManager = tweenManager;
    }

    public boolean isShowing()
    {
        return this.activeText != null;
    }

    public void showMessage(final String mainMessage, final Color color)
    {
        this.showMessageWithDetail(mainMessage, "", color, 0.0f);
    }

    /**
     * Replaces any text already showing. The SCALE_Y tween moves scale and y
     * together, starting from a scale of 0.1. When the tween ends, the callback clears activeText.
     */
    public void showMessageWithDetail(final String mainMessage, final String detailText, final Color color, final float holdTime)
    {
        if(this.activeText != null)
        {
            this.tweenManager.killTarget(this.activeText);
        }
        // BannerText copies the anchor, so tweening its y never moves anchorPosition.
        this.activeText = new BannerText(mainMessage, detailText, this.anchorPosition, color);
        this.activeText.scale = 0.1f;
        final Timeline timeline = Timeline.createSequence();
        // Over 0.75 s, scale grows from 0.1 to 2.5 and y rises from 864 to 1064, with Expo.OUT
        // easing.
        timeline.push(Tween.to(this.activeText, BannerAccessor.SCALE_Y, 0.75f).target(2.5f, this.anchorPosition.y + 200.0f).ease(Expo.OUT));
        if(holdTime > 0.0f)
        {
            // With a 0.5 s hold the timeline lasts 1.25 s before the callback clears the text.
            timeline.pushPause(holdTime);
        }
        timeline.setCallback(new TweenCallback()
        {
            @Override
            public void onEvent(final int type, final BaseTween<?> source)
            {
                activeText = null;
            }
        });
        timeline.setCallbackTriggers(TweenCallback.COMPLETE);
        timeline.start(this.tweenManager);
    }

    public void onTick(final long elapsed, final float delta)
    {
    }

    public void draw(final SpriteBatch spriteBatch, final ShapeRenderer shapeRenderer, final BitmapFont font)
    {
        if(this.activeText != null)
        {
            spriteBatch.begin();
            font.setColor(this.activeText.color);
            font.getData().setScale(this.activeText.scale);
            // Width 0 with Align.center centres the text on position.x.
            font.draw(spriteBatch, this.activeText.text, this.activeText.position.x, this.activeText.position.y, 0.0f, Align.center, false);
            if(!this.activeText.subtext.isEmpty())
            {
                font.getData().setScale(this.activeText.scale * 0.5f);
                // Subtext is drawn at half scale, 50 × scale units lower: at the full scale of
                // 2.5, that is 125 units below the main text.
                font.draw(spriteBatch, this.activeText.subtext, this.activeText.position.x, this.activeText.position.y - 50.0f * this.activeText.scale, 0.0f, Align.center, false);
            }
            // The font is shared, so its scale goes back to 1.
            font.getData().setScale(1.0f, 1.0f);
            spriteBatch.end();
        }
    }
}
