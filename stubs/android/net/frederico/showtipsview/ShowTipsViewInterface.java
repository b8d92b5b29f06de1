package net.frederico.showtipsview;

/**
 * Stand-in for the tip overlay library's callback: the tip's button was pressed.
 */
public interface ShowTipsViewInterface {
	void gotItClicked();
}
