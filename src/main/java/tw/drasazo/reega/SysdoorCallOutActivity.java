/*
 * Shows a sysdoor call with the guard call-out screen.
 */
package tw.drasazo.reega;

import android.os.Bundle;

/**
 * The in-call screen of a call placed to a system door (SysdoorActivity): the guard call's
 * screen, on the sysdoor call's line.
 */
public class SysdoorCallOutActivity extends GuardCallOutActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must come before super.onCreate, and the shared static keeps this value after the screen
		// closes.
		GuardActivity.currentLine = SysdoorActivity.currentLine;
		super.onCreate(savedInstanceState);
	}
}
