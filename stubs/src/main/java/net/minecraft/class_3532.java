package net.minecraft;

/** Stand-in for the game's MathHelper (class_3532). */
public class class_3532 {
	/** ceil */
	public static int method_15386(float value) {
		return (int) Math.ceil(value);
	}
}
