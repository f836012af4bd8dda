/*
 * Mutable holder for a banner's text, optional subtext, position, colour and scale, which the
 * tween accessor animates in place.
 */
package com.syverex.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class BannerText
{
    public String text;
    public String subtext;
    public Vector2 position;
    public Color color;
    public float scale;

    public BannerText(final String text, final String subtext, final Vector2 vector2, final Color color)
    {
        this(text, vector2, color);
        this.subtext = subtext;
    }

    /**
     * This constructor leaves subtext null and starts scale at 1; position and colour are copies,
     * so later tweens never change the caller's objects.
     */
    public BannerText(final String text, final Vector2 vector2, final Color color)
    {
        this.text = text;
        this.position = new Vector2(vector2);
        this.color = new Color(color);
        this.scale = 1.0f;
    }

    public void moveTo(final Vector2 vector2)
    {
        this.position.set(vector2);
    }
}
