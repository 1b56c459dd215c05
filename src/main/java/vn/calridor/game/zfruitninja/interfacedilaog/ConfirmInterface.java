/*
 * Two-method callback for the two answers to a yes-or-no prompt.
 */
package vn.calridor.game.zfruitninja.interfacedilaog;

public interface ConfirmInterface {
	void yes();
	void no();

}
