// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.components;

/** The chart's description; the app only switches it off, and it carries no text here. */
public class Description extends ComponentBase {
}
