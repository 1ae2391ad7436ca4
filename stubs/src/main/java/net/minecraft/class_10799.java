package net.minecraft;

/** Stand-in for the game's RenderPipelines (class_10799): the one pipeline the mod names, by its name only. */
public class class_10799 {
	/** GUI_TEXTURED */
	public static final String field_56883 = "gui_textured";
}
