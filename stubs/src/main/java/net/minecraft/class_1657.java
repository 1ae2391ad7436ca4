package net.minecraft;

import java.util.Set;

/** Stand-in for the game's PlayerEntity (class_1657): the state that the health bar reads, set by the start. */
public class class_1657 {
	private final class_1937 world;
	private final Set<String> effects;
	private final boolean frozen;
	private final float health;
	private final float absorption;

	public class_1657(class_1937 world, Set<String> effects, boolean frozen, float health, float absorption) {
		this.world = world;
		this.effects = effects;
		this.frozen = frozen;
		this.health = health;
		this.absorption = absorption;
	}

	/** getWorld */
	public class_1937 method_37908() {
		return world;
	}

	/** hasStatusEffect */
	public boolean method_6059(String effect) {
		return effects.contains(effect);
	}

	/** isFrozen */
	public boolean method_32314() {
		return frozen;
	}

	/** getHealth */
	public float method_6032() {
		return health;
	}

	/** getAbsorptionAmount */
	public float method_6067() {
		return absorption;
	}
}
