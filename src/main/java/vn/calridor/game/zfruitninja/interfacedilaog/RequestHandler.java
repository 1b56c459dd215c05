/*
 * Declares what the game code asks of its host: saving and reading progress, settings, coins,
 * knife purchases, scores and lives, and showing dialogs, ads, shares and toasts. Only signatures
 * are given; the implementing class decides storage and behaviour.
 */
package vn.calridor.game.zfruitninja.interfacedilaog;

public interface RequestHandler {
	void showAleftDialog(String msg);
	
	void saveLevelPass(int levelPass);
	
	void saveVibrateState(boolean isChecked);
	
	void saveSoundState(boolean isChecked);
	
	void saveCoins(int coins);
	
	void saveKnife1Bought();
	
	void saveKnife2Bought();
	
	void saveKnife3Bought();
	
	void saveScore(int score);
	
	void saveMaxScore(int score);
	
	void saveLife(int life);
	
	int getTotalCoinsCharging();
	
	void saveTotalCoinsCharging();
	
	long getTotalTimePlayGame();
	
	void saveTotalTimePlay(long time);
	
	boolean getVibrateState();
	
	boolean getSoundState();
	
	/**
	 * Level pass and life are saved as int but read back as byte, so values outside the byte range
	 * cannot round-trip.
	 */
	byte getLevelPass();
	
	int getCoins();
	
	int getNumKnife1Bought();
	
	int getNumKnife2Bought();
	
	int getNumKnife3Bought();
	
	byte getLife();
	
	int getMaxScore();
	
	void confirm(ConfirmInterface dialogCf);
	
	void onShare();
	
	void onDownload();
	
	void onInfo();
	
	void onViewScore();
	
	void onExit();
	
	void setVisableAdmob(boolean value);
	
	void setVisableLagreAdmod(boolean value);
	
	void dialogBuyKnife1();
	
	void dialogBuyKnife2();
	
	void dialogBuyKnife3();
	
	void confirmBuyCoins();
	
	void sendScore(int max);

	void sendScoreWhenDie(int score);
	
	void displayInterstitial();
	
	void showInterstitial();
	
	void showToast(String content);
}
