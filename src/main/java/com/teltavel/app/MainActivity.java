/*
 * Builds the screen as one empty RelativeLayout and forwards each lifecycle step, new intent and
 * activity result to ModScript. Going up (create, start, resume), ModScript runs after super;
 * going down (pause, stop, destroy), it runs before super, so the script hooks nest inside the
 * Activity's own lifecycle.
 */
package com.teltavel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.teltavel.engine.ModLayout;
import com.teltavel.engine.ModScript;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);
		// setLayout must come before ModScript.onCreate, because ModLayout's methods use the
		// stored layout without a null check.
		ModLayout.setLayout(layout);
		ModScript.onCreate(this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		ModScript.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ModScript.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		ModScript.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ModScript.onResume();
	}

	@Override
	protected void onPause()
	{
		ModScript.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		ModScript.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		ModScript.onDestroy();
		super.onDestroy();
	}
}
