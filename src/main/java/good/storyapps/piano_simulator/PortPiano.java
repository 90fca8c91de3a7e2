/*
 * Runs the portrait piano screen, with the same notes, looping tracks and volume steps as
 * LandPiano, plus links to a store search and to LandPiano. onCreate defers to Preloader until
 * MainParams.a_preload is set. Otherwise start_func prepares the volumes, the track images and a
 * banner ad. The View handlers s, mus and vol share one looping track player, a player for each
 * note and two volume counters that run from 0 to 5. Leaving through on_back or the back key sets
 * Preloader.close_app and starts Preloader. MainParams.ads_was_show then decides whether an
 * interstitial is shown.
 */
package good.storyapps.piano_simulator;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PortPiano extends Activity {
	/**
	 * q1 to q5 are the track buttons; vol1 and vol2 display the two volume levels.
	 */
	ImageView q1,q2,q3,q4,q5,vol1,vol2;
	MediaPlayer player,mp1;
	public static DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Null until start_func runs, so every handler depends on it having run.
	 */
	Integer s1,s2;
	Float trackVolume,keyVolume;
	/**
	 * This class's own static Preloader, used only to show interstitials.
	 */
	public static Preloader preloader = new Preloader();
	private AdView mAdView;
	private AdView mAdView1;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.port_piano);
		// Until a_preload is nonzero, this screen only redirects to Preloader and closes. start_func
		// is skipped, so the volume fields stay null and the handlers must not run.
		if(MainParams.a_preload==0){
			Intent go_back = new Intent(this, Preloader.class);
			startActivity(go_back);	
			finish();
		}
		else{
			start_func();
		}
	}
	private void start_func(){
		// Shown each time this screen is started with preloading done.
		preloader.showInterstitial();
		// s1 and s2 are the 0 to 5 step counters of trackVolume and keyVolume.
		trackVolume=0.2F;
		keyVolume=1F;
		s1=1;
		s2=5;
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		vol1 = findViewById (R.id.vol1);
		vol2 = findViewById (R.id.vol2);
		q1 = findViewById (R.id.q1);
		q2 = findViewById (R.id.q2);
		q3 = findViewById (R.id.q3);
		q4 = findViewById (R.id.q4);
		q5 = findViewById (R.id.q5);
		// The drawable name joins the track prefix with the "lang" string resource, so each
		// language can ship its own track labels.
		q1.setImageResource(getResources().getIdentifier("m1_" + 
				getString(getResources().getIdentifier("lang", "string", getPackageName())), "drawable", getPackageName()));
		q2.setImageResource(getResources().getIdentifier("m2_" + 
				getString(getResources().getIdentifier("lang", "string", getPackageName())), "drawable", getPackageName()));
		q3.setImageResource(getResources().getIdentifier("m3_" + 
				getString(getResources().getIdentifier("lang", "string", getPackageName())), "drawable", getPackageName()));
		q4.setImageResource(getResources().getIdentifier("m4_" + 
				getString(getResources().getIdentifier("lang", "string", getPackageName())), "drawable", getPackageName()));
		q5.setImageResource(getResources().getIdentifier("m5_" + 
				getString(getResources().getIdentifier("lang", "string", getPackageName())), "drawable", getPackageName()));

		
		mAdView = findViewById(R.id.adView);
		// Only the first banner is looked up and loaded.
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());
	}
	@Override
	public void onPause(){
		super.onPause();
		// Rewinding on pause means the track restarts from the beginning when it is next played.
		if(player!=null){
			player.pause();
			player.seekTo(0);
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(player!=null){
			player.release();
		}
	}
	
	/**
	 * Each press creates its own MediaPlayer from the matching raw sound, which is released when
	 * it finishes playing.
	 */
	public void s(View synth) {       
		switch (synth.getId()) {
		case R.id.b1:
			mp1 = MediaPlayer.create(this, R.raw.b1);
			break;
		case R.id.b2:
			mp1 = MediaPlayer.create(this, R.raw.b2);
			break;
		case R.id.b3:
			mp1 = MediaPlayer.create(this, R.raw.b3);
			break;


		case R.id.b4:
			mp1 = MediaPlayer.create(this, R.raw.b4);
			break;

		case R.id.b5:
			mp1 = MediaPlayer.create(this, R.raw.b5);
			break;

		case R.id.b6:
			mp1 = MediaPlayer.create(this, R.raw.b6);
			break;

		case R.id.b7:
			mp1 = MediaPlayer.create(this, R.raw.b7);
			break;

		case R.id.b8:
			mp1 = MediaPlayer.create(this, R.raw.b8);
			break;

		case R.id.b9:
			mp1 = MediaPlayer.create(this, R.raw.b9);
			break;

		case R.id.b10:
			mp1 = MediaPlayer.create(this, R.raw.b10);
			break;

		case R.id.b11:
			mp1 = MediaPlayer.create(this, R.raw.b11);
			break;

		case R.id.b12:
			mp1 = MediaPlayer.create(this, R.raw.b12);
			break;

		case R.id.b13:
			mp1 = MediaPlayer.create(this, R.raw.b13);
			break;

		case R.id.b14:
			mp1 = MediaPlayer.create(this, R.raw.b14);
			break;

		case R.id.b15:
			mp1 = MediaPlayer.create(this, R.raw.b15);
			break;

		case R.id.b16:
			mp1 = MediaPlayer.create(this, R.raw.b16);
			break;

		case R.id.b17:
			mp1 = MediaPlayer.create(this, R.raw.b17);
			break;

		case R.id.b18:
			mp1 = MediaPlayer.create(this, R.raw.b18);
			break;

		}
		// Uses keyVolume as it is now; later changes to it do not reach a note that is already
		// playing.
		mp1.setVolume(keyVolume, keyVolume);

		mp1.start();
		mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp1) {
				mp1.release();         
			}
		});
	}

	/**
	 * The old track is stopped and released before it is replaced, so no player is left running
	 * without a reference.
	 */
	public void mus(View music) {
		if(player!=null){
			player.stop();
			player.release();
		}
		switch (music.getId()) {     
		case R.id.q1:
			player = MediaPlayer.create(this, R.raw.q1);
			break;


		case R.id.q2:
			player = MediaPlayer.create(this, R.raw.q2);
			break;
		case R.id.q3:
			player = MediaPlayer.create(this, R.raw.q3);
			break;   
		case R.id.q4:
			player = MediaPlayer.create(this, R.raw.q4);
			break;   
		case R.id.q5:
			player = MediaPlayer.create(this, R.raw.q5);
			break;      
		}

		player.setVolume(trackVolume, trackVolume);
		player.start();                 
		player.setLooping(true);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer finishedPlayer) {
				finishedPlayer.release();         
			}
		});
	}
	/**
	 * Each step is 0.2 and the counter stays within 0 to 5, so volume stays between 0.0 and 1.0;
	 * s2 = 4 gives 0.8. Only pl1 and mi1 touch the playing track.
	 */
	public void vol(View vol_s) {
		switch (vol_s.getId()) {   
		case R.id.pl1:
			if (s1!=5){
				s1=s1+1;
				// From s1 = 1, mi1 gives s1 = 0 and trackVolume 0.0, which mutes the track without
				// stopping it.
				trackVolume=s1*0.2F;
				if(player!=null){
					player.setVolume(trackVolume, trackVolume);
				}
				set_vis(s1,vol1);
			}
			break;
		case R.id.mi1:
			if (s1!=0){
				s1=s1-1;
				trackVolume=s1*0.2F;
				if(player!=null){
					player.setVolume(trackVolume, trackVolume);
				}
				set_vis(s1,vol1);
			}
			break;
		case R.id.pl2:
			if (s2!=5){
				s2=s2+1;
				keyVolume=s2*0.2F;
				set_vis(s2,vol2);
			}
			break;
		case R.id.mi2:
			if (s2!=0){
				s2=s2-1;
				keyVolume=s2*0.2F;
				set_vis(s2,vol2);
			}
			break;     
		}
	}
	/**
	 * The counter picks the level image g0 to g5 by name.
	 */
	private void set_vis(Integer s_, ImageView vol_){
		vol_.setImageResource(getResources().getIdentifier("g" + s_,"drawable", getPackageName()));
	}
	
	/**
	 * Click handler for two links. One opens a store search and the other opens the landscape
	 * screen.
	 */
	public void ss(View link) {
		    switch (link.getId()) {      
			case R.id.re:
				// ACTION_VIEW with a market: URI needs an installed app that handles it; without
				// one, startActivity throws ActivityNotFoundException.
				Intent go_gp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=ExampleDeveloper"));
		    	startActivity(go_gp);
		    	break;
		    case R.id.an:
		    	// This screen stays running underneath LandPiano, whose on_back starts a new
		    	// PortPiano.
		    	Intent go_land = new Intent(this, LandPiano.class);
		    	startActivity(go_land);
		    	break;
		    }
		}
	public void on_back(View back){
		// The flag is set before Preloader starts, so it is already in place when Preloader opens.
		Preloader.close_app=1;
		startActivity(new Intent(this, Preloader.class));
		// ads_was_show works as a one-shot skip. When it is nonzero, this exit shows no
		// interstitial and resets the flag to 0, so the next exit shows one.
		if(MainParams.ads_was_show == 0){
			preloader.showInterstitial();
		}
		else{
			MainParams.ads_was_show = 0;
		}
		
	}
	@Override
	public void onBackPressed(){
		Preloader.close_app=1;
		startActivity(new Intent(this, Preloader.class));
		if(MainParams.ads_was_show == 0){
			preloader.showInterstitial();
		}
		else{
			MainParams.ads_was_show = 0;
		}
	}
}
