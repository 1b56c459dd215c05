/*
 * Global values shared across screens: score multiplier, score, lives, mode and coins.
 */
package vn.calridor.game.zfruitninja;

public class Static {
	public static float xScore = 1.0f;
	public static int score = 0;
	public static int life = 3;
	public static boolean isMissionMode = true;
	public static int coins = 100000;
}
