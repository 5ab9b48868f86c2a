/*
 * Plain data holder; text defaults to null and color to 0.
 */
package app.model;

/**
 * One slot of the lucky wheel: its label (the win) and its colour.
 */
public class WheelItem {
    public String text;
    public int color;
}
