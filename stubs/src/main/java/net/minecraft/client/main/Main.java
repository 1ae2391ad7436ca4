package net.minecraft.client.main;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5217;

/**
 * Stand-in for the game's client: plays the game's part for one frame. It builds the player from
 * `key=value` arguments (health, max, absorption, blinking=health before the hit, regen=index) and
 * flags (hardcore, poison, wither, frozen), derives renderHealthBar's arguments as the game does,
 * calls class_329 and returns the draws.
 */
public class Main implements Function<String[], List<String>> {
	static final int SCREEN_WIDTH = 427;
	static final int SCREEN_HEIGHT = 240;

	@Override
	public List<String> apply(String[] args) {
		Map<String, String> state = new HashMap<>();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			state.put(eq < 0 ? arg : arg.substring(0, eq), eq < 0 ? "" : arg.substring(eq + 1));
		}
		Set<String> effects = new HashSet<>();
		if (state.containsKey("poison")) effects.add(class_1294.field_5899);
		if (state.containsKey("wither")) effects.add(class_1294.field_5920);
		float healthAmount = Float.parseFloat(state.getOrDefault("health", "20"));
		float absorptionAmount = Float.parseFloat(state.getOrDefault("absorption", "0"));
		class_1657 player = new class_1657(new class_1937(new class_5217(state.containsKey("hardcore"))), effects,
				state.containsKey("frozen"), healthAmount, absorptionAmount);

		boolean blinking = state.containsKey("blinking");
		int lastHealth = class_3532.method_15386(player.method_6032());
		int health = blinking ? Integer.parseInt(state.get("blinking")) : lastHealth;
		int absorption = class_3532.method_15386(player.method_6067());
		float maxHealth = Math.max(Float.parseFloat(state.getOrDefault("max", "20")), Math.max(lastHealth, health));
		int rows = class_3532.method_15386((maxHealth + absorption) / 2.0F / 10.0F);
		int lines = Math.max(10 - (rows - 2), 3);
		int regen = Integer.parseInt(state.getOrDefault("regen", "-1"));

		class_332 context = new class_332();
		new class_329().method_37298(context, player, SCREEN_WIDTH / 2 - 91, SCREEN_HEIGHT - 39, lines, regen,
				maxHealth, lastHealth, health, absorption, blinking);
		return context.draws;
	}
}
