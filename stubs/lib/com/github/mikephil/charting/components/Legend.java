// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.components;

/** The chart's legend; the app only switches it off, so this stand-in never draws one. */
public class Legend extends ComponentBase {
}
