/*
 * Shows the splash layout for about two seconds, then closes itself and starts the home grid
 * screen. A background thread does the waiting, and its finally block makes the hand-off happen
 * whether the wait completes or is interrupted.
 */
package com.zallelio.kitabuttib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		Thread splashThread = new Thread()
        {
			 int wait = 0;
				@Override
			 public void run() 
				{
		                  try 
		                  {
		                	 // Twenty 100 ms sleeps add up to 2000 ms before the loop exits.
		                	 while(wait < 2000)
		                	 {
		                		 sleep(100);
		                		 wait += 100;
		                	 }
		                	}
	                catch (InterruptedException e) 
	                {
	                   // an interrupted wait just ends the splash early
	                } 
	                finally 
	                {
	                	// Finishing the splash keeps it off the back stack, so back from the home
	                	// screen does not return here.
	                	finish();
	                	Intent i = new Intent(getApplicationContext(),	MainActivity.class);
	                	startActivity(i);
	                }
	            };
	    };
		splashThread.start();	   
	}

}
