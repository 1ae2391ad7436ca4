package net.minecraft;

/** Stand-in for the game's StatusEffects (class_1294): the two effects the mod checks, by name. */
public class class_1294 {
	/** WITHER */
	public static final String field_5920 = "wither";
	/** POISON */
	public static final String field_5899 = "poison";
}
