package net.minecraft;

/**
 * Stand-in for the game's InGameHud (class_329). Its renderHealthBar is the game's bar in its
 * plainest form, one 9-wide heart per whole heart of health, so a run shows whether it was cancelled.
 */
public class class_329 {
	/** renderHealthBar */
	public void method_37298(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex,
			float maxHealth, int lastHealth, int health, int absorption, boolean blinking) {
		for (int i = 0; i < lastHealth / 2; i++) {
			context.method_70846(class_10799.field_56883, class_2960.method_60656("hud/heart/full"), 9, 9, 0, 0,
					x + i % 10 * 8, y - i / 10 * lines, 9, 9);
		}
	}
}
