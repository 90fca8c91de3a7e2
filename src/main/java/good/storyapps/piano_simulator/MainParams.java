/*
 * Static flags the piano screens read: preload gate and interstitial skip.
 */
package good.storyapps.piano_simulator;

public class MainParams {
	public static int a_preload = 0;
	public static int ads_was_show = 0;
}
