/*
 * Drives the launcher and both piano screens under Robolectric through real clicks and lifecycle
 * calls, then checks the shadowed MediaPlayers, ImageView drawables and static flags. The flags
 * live in static fields on MainParams and Preloader, so reset clears them before every test.
 * screens() yields the portrait piano and the landscape one that its an button opens, and most
 * tests loop over both to hold them to the same behaviour. StartApp's next() builds each activity
 * from the intent the previous one sent.
 */
package good.storyapps.piano_simulator;

import static good.storyapps.piano_simulator.StartApp.launch;
import static good.storyapps.piano_simulator.StartApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {
	@Before
	public void reset() {
		// These flags are static and would otherwise carry over the values left by an earlier
		// test.
		MainParams.a_preload = 0;
		MainParams.ads_was_show = 0;
		Preloader.close_app = 0;
		// Installed before each test so every raw sound the screens create reports 500 ms of media
		// and can reach STARTED.
		StartApp.playRawSounds();
	}

	/** Both piano screens, each reached as a user reaches it. */
	private Activity[] screens() {
		PortPiano port = launch();
		// The an button must start LandPiano, since next() throws an AssertionError when the last
		// started intent names another class.
		click(port, R.id.an);
		return new Activity[] {port, next(port, LandPiano.class)};
	}

	private static void click(Activity screen, int id) {
		// performClick returns true only when a click listener is attached, so this also proves
		// the button is wired.
		assertTrue(screen.findViewById(id).performClick());
	}

	private static ShadowMediaPlayer played(Activity screen, String field) {
		// Reads the player field by name; keys reuse mp1, so reading it right after a click yields
		// that key's player.
		MediaPlayer player = ReflectionHelpers.getField(screen, field);
		return shadowOf(player);
	}

	private static int shown(Activity screen, int id) {
		ImageView view = screen.findViewById(id);
		// The resource id the drawable was inflated from, comparable with R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherPreloadsAndOpensPortraitPiano() {
		Preloader preloader = StartApp.preload();
		assertTrue(preloader.isFinishing());
		assertEquals(1, MainParams.a_preload);
		PortPiano piano = next(preloader, PortPiano.class);
		assertEquals(Float.valueOf(0.2F), piano.trackVolume);
		assertEquals(R.drawable.g1, shown(piano, R.id.vol1));
	}

	@Test
	public void eachKeyPlaysItsOwnNoteAtKeyVolumeAndNotesOverlap() {
		for (Activity screen : screens()) {
			click(screen, R.id.b1);
			ShadowMediaPlayer first = played(screen, "mp1");
			click(screen, R.id.b18);
			ShadowMediaPlayer last = played(screen, "mp1");
			assertEquals(R.raw.b1, first.getSourceResId());
			assertEquals(R.raw.b18, last.getSourceResId());
			// first stays STARTED after b18 replaced mp1, which shows the notes overlap.
			assertEquals(State.STARTED, first.getState());
			assertEquals(State.STARTED, last.getState());
			assertEquals(1F, last.getLeftVolume(), 0.001F);
		}
	}

	@Test
	public void trackLoopsAndANewTrackStopsTheOnePlaying() {
		for (Activity screen : screens()) {
			assertEquals(R.drawable.m1_en, shown(screen, R.id.q1));
			assertEquals(R.drawable.m5_en, shown(screen, R.id.q5));
			click(screen, R.id.q2);
			ShadowMediaPlayer first = played(screen, "player");
			assertEquals(R.raw.q2, first.getSourceResId());
			assertTrue(ReflectionHelpers.<MediaPlayer>getField(screen, "player").isLooping());
			assertEquals(0.2F, first.getLeftVolume(), 0.001F);
			click(screen, R.id.q5);
			// The old track player is released, so it ends in END rather than being paused.
			assertEquals(State.END, first.getState());
			assertEquals(R.raw.q5, played(screen, "player").getSourceResId());
			assertEquals(State.STARTED, played(screen, "player").getState());
		}
	}

	@Test
	public void volumeStepsStopAtFiveAndZeroAndShowTheirStep() {
		for (Activity screen : screens()) {
			click(screen, R.id.q1);
			// Track volume starts at step 1 (0.2, g1), so six pl1 presses cap it at step 5, which
			// is 1.0. Key volume starts at 1.0, so six mi2 presses floor it at step 0.
			for (int i = 0; i < 6; i++) {
				click(screen, R.id.pl1);
				click(screen, R.id.mi2);
			}
			assertEquals(1F, played(screen, "player").getLeftVolume(), 0.001F);
			assertEquals(R.drawable.g5, shown(screen, R.id.vol1));
			assertEquals(R.drawable.g0, shown(screen, R.id.vol2));
			click(screen, R.id.mi1);
			click(screen, R.id.pl2);
			// One mi1 press drops the track from step 5 to 4, giving 0.8, and one pl2 press lifts
			// keys from 0 to step 1, giving 0.2 for b3.
			assertEquals(0.8F, played(screen, "player").getLeftVolume(), 0.001F);
			assertEquals(R.drawable.g4, shown(screen, R.id.vol1));
			assertEquals(R.drawable.g1, shown(screen, R.id.vol2));
			click(screen, R.id.b3);
			assertEquals(0.2F, played(screen, "mp1").getLeftVolume(), 0.001F);
		}
	}

	@Test
	public void pauseStopsTheTrack() {
		for (Activity screen : screens()) {
			click(screen, R.id.q3);
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
			assertEquals(State.PAUSED, played(screen, "player").getState());
		}
	}

	@Test
	public void storeLinkOpensMarketSearch() {
		PortPiano piano = launch();
		click(piano, R.id.re);
		// getNextStartedActivity pops the intent, so each started activity is checked once.
		Intent store = shadowOf(piano).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
	}

	@Test
	public void landscapeBackReturnsToPortrait() {
		LandPiano land = (LandPiano) screens()[1];
		click(land, R.id.back);
		assertEquals(Float.valueOf(0.2F), next(land, PortPiano.class).trackVolume);
	}

	@Test
	public void backClosesTheAppAndShowsTheInterstitialOnlyWhenNoneWasShown() {
		PortPiano piano = launch();
		assertEquals(1, MainParams.ads_was_show);
		// ads_was_show is already 1 from the launch, so this back clears the flag without showing
		// an ad.
		click(piano, R.id.back);
		assertEquals(0, MainParams.ads_was_show);
		Preloader closing = next(piano, Preloader.class);
		assertTrue(closing.isFinishing());
		assertEquals(0, Preloader.close_app);
		assertNull(shadowOf(closing).getNextStartedActivity());

		// The launch's show used up the static interstitial; a fresh Preloader loads it again so
		// the second back can show it.
		Robolectric.buildActivity(Preloader.class).setup();
		piano.onBackPressed();
		assertEquals(1, MainParams.ads_was_show);
		// close_app stays 1 only until next() creates the Preloader, which resets it and finishes.
		assertEquals(1, Preloader.close_app);
		assertTrue(next(piano, Preloader.class).isFinishing());
	}

	@Test
	public void screensCreatedBeforeThePreloadRedirectToPreloader() {
		for (Class<? extends Activity> type : new Class[] {PortPiano.class, LandPiano.class}) {
			Activity screen = Robolectric.buildActivity(type).setup().get();
			// s1 stays null because the screen finishes before its own setup when a_preload is 0.
			assertNull(ReflectionHelpers.getField(screen, "s1"));
			assertTrue(screen.isFinishing());
			assertEquals(Float.valueOf(0.2F), next(next(screen, Preloader.class), PortPiano.class).trackVolume);
			// The redirected Preloader set a_preload to 1; clearing it makes the next screen type
			// start unpreloaded too.
			MainParams.a_preload = 0;
		}
	}

	@Test
	public void screensShowTheInterstitialAndLoadTheirBanners() {
		PortPiano port = launch();
		assertEquals(1, MainParams.ads_was_show);
		MainParams.ads_was_show = 0;
		// Reloads the interstitial so that LandPiano's creation has one to show.
		Robolectric.buildActivity(Preloader.class).setup();
		click(port, R.id.an);
		LandPiano land = next(port, LandPiano.class);
		assertEquals(1, MainParams.ads_was_show);
		for (Activity screen : new Activity[] {port, land}) {
			Object banner = screen.findViewById(R.id.adView);
			assertTrue(ReflectionHelpers.getField(banner, "listener") instanceof ToastAdListener);
			assertFalse(ReflectionHelpers.getField(banner, "request") == null);
		}
	}
}
