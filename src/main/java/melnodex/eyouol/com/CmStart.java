/*
 * Loads the native library "megjb" when the application process is created.
 */
package melnodex.eyouol.com;

import android.app.Application;

public class CmStart extends Application{

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
	

}
