package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's DrawContext (class_332): records each draw as `sprite x y width` instead of rendering. */
public class class_332 {
	public final List<String> draws = new ArrayList<>();

	/** drawGuiTexture with a render pipeline */
	public void method_70846(String pipeline, class_2960 sprite, int textureWidth, int textureHeight, int u, int v,
			int x, int y, int width, int height) {
		draws.add(sprite + " " + x + " " + y + " " + width);
	}
}
