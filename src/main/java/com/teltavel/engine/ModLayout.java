/*
 * Holds the one root layout in static state and passes view add, remove and size calls through to
 * it.
 */
package com.teltavel.engine;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The Activity's root layout, where the extensions put their views.
 */
public class ModLayout {
	/**
	 * Null until setLayout runs; every other method here dereferences it.
	 */
	private static RelativeLayout layout = null;

	public static void setLayout(RelativeLayout layout)
	{
		ModLayout.layout = layout;
	}

	public static void addView(View view)
	{
		layout.addView(view);
	}

	public static void removeView(View view)
	{
		layout.removeView(view);
	}

	public static int getWidth()
	{
		return layout.getWidth();
	}

	public static int getHeight()
	{
		return layout.getHeight();
	}
}
