/*
 * Banner ad listener that stores the given Context and overrides no AdListener callback.
 */
package good.storyapps.piano_simulator;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	  private Context mContext;
	  public ToastAdListener(Context context) {
	    mContext = context;
	  }

	}
