package good.storyapps.piano_simulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher. It preloads the interstitial, sets MainParams.a_preload and opens PortPiano. When
 * PortPiano's back has set close_app to 1, it closes the app with its task instead.
 */
public class Preloader extends Activity {
	public static int close_app = 0;
	private static InterstitialAd interstitial;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(close_app==1){
			close_app=0;
			finishAndRemoveTask();
			return;
		}
		interstitial = new InterstitialAd(this);
		interstitial.loadAd(new AdRequest.Builder().build());
		MainParams.a_preload=1;
		startActivity(new Intent(this, PortPiano.class));
		finish();
	}
	/**
	 * The piano screens call this on their own Preloader, so the interstitial is static.
	 */
	public void showInterstitial(){
		if(interstitial!=null && interstitial.isLoaded()){
			interstitial.show();
			MainParams.ads_was_show=1;
		}
	}
}
