package net.prilelor.precisehealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.stub.Launch;

import org.junit.jupiter.api.Test;

/** Each render loads the mod through the stand-in loader, as the game does, and draws one health bar. */
class PrecisehealthTest {
	private static final int X = 122;
	private static final int Y = 201;

	/** The draws in heart column {@code column}, as `sprite y width`, in drawing order. */
	private static List<String> column(int column, List<String> draws) {
		String x = " " + (X + column * 8) + " ";
		return draws.stream().filter(draw -> draw.contains(x))
				.map(draw -> draw.replace("minecraft:hud/heart/", "").replace(x, " ")).toList();
	}

	@Test
	void modLoadsAndReplacesTheGameBar() throws Exception {
		// The game's own bar would add a 9-wide full heart per heart; full health cuts heart 9 to 8.
		List<String> expected = new ArrayList<>();
		for (int i = 9; i >= 0; i--) {
			int x = X + i * 8;
			expected.add("minecraft:hud/heart/container " + x + " " + Y + " 9");
			expected.add("minecraft:hud/heart/full " + x + " " + Y + " " + (i == 9 ? 8 : 9));
		}
		assertEquals(expected, Launch.run());
	}

	@Test
	void healthBarShowsTheFraction() throws Exception {
		List<String> draws = Launch.run("health=13.5");
		assertEquals(17, draws.size());
		assertEquals(10, draws.stream().filter(draw -> draw.startsWith("minecraft:hud/heart/container ")).count());
		assertEquals(List.of("container 201 9", "full 201 6"), column(6, draws));
		assertEquals(List.of("container 201 9"), column(7, draws));
	}

	@Test
	void oddHealthCutsTheHalfHeart() throws Exception {
		assertEquals(List.of("container 201 9", "half 201 5"), column(6, Launch.run("health=13")));
	}

	@Test
	void absorptionFollowsHealthOneRowUp() throws Exception {
		// 2.5 rounds up to 3 points: a full heart, then a half one whose width follows 2.5.
		List<String> draws = Launch.run("absorption=2.5");
		assertEquals(List.of("container 191 9", "absorbing_full 191 9", "container 201 9", "full 201 9"), column(0, draws));
		assertEquals(List.of("container 191 9", "absorbing_half 191 3", "container 201 9", "full 201 9"), column(1, draws));
	}

	@Test
	void spriteFamilies() throws Exception {
		assertEquals(List.of("container_hardcore 201 9", "poisoned_hardcore_full 201 9"),
				column(0, Launch.run("hardcore", "poison", "wither", "frozen")));
		assertEquals(List.of("container 201 9", "withered_full 201 9"), column(0, Launch.run("wither", "frozen")));
		assertEquals(List.of("container 201 9", "frozen_full 201 9"), column(0, Launch.run("frozen")));
		// Blinking after a hit from 9 to 6: the layer of the 9 lies under the current hearts.
		List<String> blinking = Launch.run("health=6", "blinking=9");
		assertEquals(List.of("container_blinking 201 9", "half_blinking 201 9"), column(4, blinking));
		assertEquals(List.of("container_blinking 201 9", "full_blinking 201 9", "full 201 8"), column(2, blinking));
	}

	@Test
	void lowHealthShakesAndRegenerationLiftsOnlyHealthHearts() throws Exception {
		boolean shook = false;
		for (int i = 0; i < 5; i++) {
			for (String draw : Launch.run("health=3")) {
				int y = Integer.parseInt(draw.split(" ")[2]);
				assertTrue(y == Y || y == Y + 1, draw);
				shook |= y == Y + 1;
			}
		}
		assertTrue(shook);
		assertEquals(List.of("container 199 9", "full 199 9"), column(2, Launch.run("regen=2")));
		assertEquals(List.of("container 191 9", "absorbing_full 191 8", "container 201 9", "full 201 9"),
				column(0, Launch.run("absorption=2", "regen=10")));
	}

	@Test
	void eachRowIsLinesHigher() throws Exception {
		// 60 points take three rows, so rows are 9 apart.
		assertEquals(List.of("container 183 9", "full 183 9", "container 192 9", "full 192 9", "container 201 9", "full 201 9"),
				column(0, Launch.run("health=60", "max=60")));
	}
}
