/*
 * Cancels the target's health-bar method at its head and redraws every heart itself, so that the
 * heart where current health ends is drawn narrower in proportion to the fractional part of
 * health. onRenderHealthBar passes all its arguments straight to renderHearts. renderHearts loops
 * over the health and absorption hearts from last to first. For each heart it draws a container,
 * then any absorption fill, a blinking overlay and the current-health fill, picking each texture
 * from the hardcore flag and the first matching status flag. Both drawHeart overloads make the
 * same draw call and differ only in the width they pass. The only instance state is the Random
 * used for low-health jitter.
 */
package net.prilelor.precisehealth.mixin;

import java.util.Random;

import net.minecraft.class_10799;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudMixin {

    /**
     * Drawn from once per heart on every render while combined health is low, so each frame gets
     * fresh offsets that nothing else reads or resets.
     */
    @Unique
    private final Random precisehealth_random = new Random();

    // Texture Identifiers
    @Unique private static final class_2960 CONTAINER_FULL = class_2960.method_60656("hud/heart/container");
    @Unique private static final class_2960 CONTAINER_FULL_BLINKING = class_2960.method_60656("hud/heart/container_blinking");
    @Unique private static final class_2960 CONTAINER_HARDCORE_FULL = class_2960.method_60656("hud/heart/container_hardcore");
    @Unique private static final class_2960 CONTAINER_HARDCORE_FULL_BLINKING = class_2960.method_60656("hud/heart/container_hardcore_blinking");
    /**
     * Each state below comes in full and half forms, with blinking and hardcore variants;
     * renderHearts chooses among them with nested if chains keyed on hardcore, half and the status
     * flags.
     */
    @Unique private static final class_2960 NORMAL_FULL = class_2960.method_60656("hud/heart/full");
    @Unique private static final class_2960 NORMAL_HALF = class_2960.method_60656("hud/heart/half");
    @Unique private static final class_2960 NORMAL_FULL_BLINKING = class_2960.method_60656("hud/heart/full_blinking");
    @Unique private static final class_2960 NORMAL_HALF_BLINKING = class_2960.method_60656("hud/heart/half_blinking");
    @Unique private static final class_2960 NORMAL_HARDCORE_FULL = class_2960.method_60656("hud/heart/hardcore_full");
    @Unique private static final class_2960 NORMAL_HARDCORE_HALF = class_2960.method_60656("hud/heart/hardcore_half");
    @Unique private static final class_2960 NORMAL_HARDCORE_FULL_BLINKING = class_2960.method_60656("hud/heart/hardcore_full_blinking");
    @Unique private static final class_2960 NORMAL_HARDCORE_HALF_BLINKING = class_2960.method_60656("hud/heart/hardcore_half_blinking");
    /**
     * Absorption hearts are chosen only by hardcore and half; no status effect changes their
     * sprite.
     */
    @Unique private static final class_2960 ABSORB_FULL = class_2960.method_60656("hud/heart/absorbing_full");
    @Unique private static final class_2960 ABSORB_HALF = class_2960.method_60656("hud/heart/absorbing_half");
    @Unique private static final class_2960 ABSORB_FULL_BLINKING = class_2960.method_60656("hud/heart/absorbing_full_blinking");
    @Unique private static final class_2960 ABSORB_HALF_BLINKING = class_2960.method_60656("hud/heart/absorbing_half_blinking");
    @Unique private static final class_2960 ABSORB_HARDCORE_FULL = class_2960.method_60656("hud/heart/absorbing_hardcore_full");
    @Unique private static final class_2960 ABSORB_HARDCORE_HALF = class_2960.method_60656("hud/heart/absorbing_hardcore_half");
    @Unique private static final class_2960 ABSORB_HARDCORE_FULL_BLINKING = class_2960.method_60656("hud/heart/absorbing_hardcore_full_blinking");
    @Unique private static final class_2960 ABSORB_HARDCORE_HALF_BLINKING = class_2960.method_60656("hud/heart/absorbing_hardcore_half_blinking");
    @Unique private static final class_2960 WITHER_FULL = class_2960.method_60656("hud/heart/withered_full");
    @Unique private static final class_2960 WITHER_HALF = class_2960.method_60656("hud/heart/withered_half");
    @Unique private static final class_2960 WITHER_FULL_BLINKING = class_2960.method_60656("hud/heart/withered_full_blinking");
    @Unique private static final class_2960 WITHER_HALF_BLINKING = class_2960.method_60656("hud/heart/withered_half_blinking");
    @Unique private static final class_2960 WITHER_HARDCORE_FULL = class_2960.method_60656("hud/heart/withered_hardcore_full");
    @Unique private static final class_2960 WITHER_HARDCORE_HALF = class_2960.method_60656("hud/heart/withered_hardcore_half");
    @Unique private static final class_2960 WITHER_HARDCORE_FULL_BLINKING = class_2960.method_60656("hud/heart/withered_hardcore_full_blinking");
    @Unique private static final class_2960 WITHER_HARDCORE_HALF_BLINKING = class_2960.method_60656("hud/heart/withered_hardcore_half_blinking");
    @Unique private static final class_2960 POISON_FULL = class_2960.method_60656("hud/heart/poisoned_full");
    @Unique private static final class_2960 POISON_HALF = class_2960.method_60656("hud/heart/poisoned_half");
    @Unique private static final class_2960 POISON_FULL_BLINKING = class_2960.method_60656("hud/heart/poisoned_full_blinking");
    @Unique private static final class_2960 POISON_HALF_BLINKING = class_2960.method_60656("hud/heart/poisoned_half_blinking");
    @Unique private static final class_2960 POISON_HARDCORE_FULL = class_2960.method_60656("hud/heart/poisoned_hardcore_full");
    @Unique private static final class_2960 POISON_HARDCORE_HALF = class_2960.method_60656("hud/heart/poisoned_hardcore_half");
    @Unique private static final class_2960 POISON_HARDCORE_FULL_BLINKING = class_2960.method_60656("hud/heart/poisoned_hardcore_full_blinking");
    @Unique private static final class_2960 POISON_HARDCORE_HALF_BLINKING = class_2960.method_60656("hud/heart/poisoned_hardcore_half_blinking");
    @Unique private static final class_2960 FROZEN_FULL = class_2960.method_60656("hud/heart/frozen_full");
    @Unique private static final class_2960 FROZEN_HALF = class_2960.method_60656("hud/heart/frozen_half");
    @Unique private static final class_2960 FROZEN_FULL_BLINKING = class_2960.method_60656("hud/heart/frozen_full_blinking");
    @Unique private static final class_2960 FROZEN_HALF_BLINKING = class_2960.method_60656("hud/heart/frozen_half_blinking");
    @Unique private static final class_2960 FROZEN_HARDCORE_FULL = class_2960.method_60656("hud/heart/frozen_hardcore_full");
    @Unique private static final class_2960 FROZEN_HARDCORE_HALF = class_2960.method_60656("hud/heart/frozen_hardcore_half");
    @Unique private static final class_2960 FROZEN_HARDCORE_FULL_BLINKING = class_2960.method_60656("hud/heart/frozen_hardcore_full_blinking");
    @Unique private static final class_2960 FROZEN_HARDCORE_HALF_BLINKING = class_2960.method_60656("hud/heart/frozen_hardcore_half_blinking");

    /**
     * Replaces the vanilla health bar rendering with partial-width hearts.
     */
    @Inject(method = "method_37298", at = @At("HEAD"), cancellable = true)
    private void onRenderHealthBar(
            class_332 context,
            class_1657 player,
            int x,
            int y,
            int lines,
            int regenIndex,
            float maxHealth,
            int lastHealth,
            int health,
            int absorption,
            boolean blinking,
            CallbackInfo ci
    ) {
        // Cancelling before drawing means the target method's own body never runs for this call,
        // so the hearts drawn by renderHearts are the only ones on screen.
        ci.cancel();
        renderHearts(context, player, x, y, lines, regenIndex, maxHealth, lastHealth, health, absorption, blinking);
    }

    /**
     * Lays hearts out in rows of ten, each 8 pixels apart, with later rows shifted up by lines.
     * Iterating from the highest index down means lower rows are drawn last, on top of the rows
     * above them. Each heart is built from up to four layers drawn in a fixed order, and later
     * layers cover earlier ones.
     */
    @Unique
    private void renderHearts(
            class_332 context,
            class_1657 player,
            int x,
            int y,
            int lines,
            int regeneratingHeartIndex,
            float maxHealth,
            int lastHealth,
            int health,
            int absorption,
            boolean blinking
    ) {
        // Status flags are read once per call. Every texture chain tests poisoned, then withered,
        // then frozen, so when several hold only the first one's sprite is shown.
        boolean hardcore = player.method_37908().method_8401().method_152();
        boolean withered = player.method_6059(class_1294.field_5920);
        boolean poisoned = player.method_6059(class_1294.field_5899);
        boolean frozen = player.method_32314();
        float hp = player.method_6032();
        float absorptionhp = player.method_6067();
        // Both counts are ceilings: maxHealth 19 gives 10 hearts and absorption 5 gives 3
        // absorption hearts. healthHalfPoints is then 20, the half-point where absorption starts.
        int heartCount = class_3532.method_15386(maxHealth / 2.0f);
        int absorptionHearts = class_3532.method_15386(absorption / 2.0f);
        int healthHalfPoints = heartCount * 2;

        // Example: heartCount 10 and absorptionHearts 3 run i from 12 down to 0. Index 12 sits at
        // row 1, column 2, so px is x + 16 and py is y - lines.
        for (int i = heartCount + absorptionHearts - 1; i >= 0; --i) {
            int row = i / 10;
            int col = i % 10;
            int px = x + col * 8;
            int py = y - row * lines;

            // When lastHealth plus absorption is 4 or less, each heart gets its own random drop of
            // 0 or 1 pixel, chosen anew each frame, so the bar shakes.
            if (lastHealth + absorption <= 4) {
                py += this.precisehealth_random.nextInt(2);
            }

            // The i < heartCount test keeps an absorption heart whose index equals
            // regeneratingHeartIndex from being raised by 2 pixels.
            if (i < heartCount && i == regeneratingHeartIndex) {
                py -= 2;
            }

            // Draw empty (container) heart
            if (hardcore) {
                if (blinking) drawHeart(context, CONTAINER_HARDCORE_FULL_BLINKING, px, py);
                else drawHeart(context, CONTAINER_HARDCORE_FULL, px, py);
            } else if (blinking) {
                drawHeart(context, CONTAINER_FULL_BLINKING, px, py);
            } else {
                drawHeart(context, CONTAINER_FULL, px, py);
            }

            // hpIdx is the half-point where heart i starts; heart 3 covers half-points 6 and 7.
            int hpIdx = i * 2;
            boolean isAbsorbingHeart = i >= heartCount;

            if (isAbsorbingHeart) {
                // rel measures this heart's start from the first absorption half-point. With
                // healthHalfPoints 20, heart 11 gives rel 2. It is filled only while rel <
                // absorption, and it uses a half sprite when absorption ends on its first
                // half-point, as absorption 3 does at rel 2.
                int rel = hpIdx - healthHalfPoints;
                if (rel < absorption) {
                    boolean half = (rel + 1 == absorption);

                    if (hardcore) {
                        // Only the last absorption heart is trimmed, and its width comes from the
                        // float absorptionhp, not the int absorption. For absorptionhp 3 the
                        // remainder is 1, the fraction 0.5 and the width 4.5, which Math.round
                        // takes to 5. A remainder of 0 counts as 2 and gives width 8.
                        if (i == heartCount + absorptionHearts - 1) {
                            float fraction = absorptionhp % 2f;
                            fraction = (fraction == 0.0F) ? 2f : fraction;
                            fraction /= 2f;
                            float width = (fraction * 7f) + 1f;
                            drawHeart(context, half ? ABSORB_HARDCORE_HALF : ABSORB_HARDCORE_FULL, px, py, Math.round(width));
                        } else {
                            drawHeart(context, half ? ABSORB_HARDCORE_HALF : ABSORB_HARDCORE_FULL, px, py);
                        }
                    } else {
                        // Same trimming as the hardcore branch, using the non-hardcore absorption
                        // sprites.
                        if (i == heartCount + absorptionHearts - 1) {
                            float fraction = absorptionhp % 2f;
                            fraction = (fraction == 0.0F) ? 2f : fraction;
                            fraction /= 2f;
                            float width = (fraction * 7f) + 1f;
                            drawHeart(context, half ? ABSORB_HALF : ABSORB_FULL, px, py, Math.round(width));
                        } else {
                            drawHeart(context, half ? ABSORB_HALF : ABSORB_FULL, px, py);
                        }
                    }
                }
            }

            // Blinking portion
            if (blinking && hpIdx < health) {
                // The lastHealth fill below is drawn after this overlay, so it covers the overlay
                // wherever both apply. half works as for the fill: health 7 makes heart 3 a half
                // sprite.
                boolean half = (hpIdx + 1 == health);
                if (hardcore) {
                    // Hardcore blinking sprites, with the same status order as everywhere else:
                    // poisoned, withered, frozen, then normal.
                    if (poisoned) drawHeart(context, half ? POISON_HARDCORE_HALF_BLINKING : POISON_HARDCORE_FULL_BLINKING, px, py);
                    else if (withered) drawHeart(context, half ? WITHER_HARDCORE_HALF_BLINKING : WITHER_HARDCORE_FULL_BLINKING, px, py);
                    else if (frozen) drawHeart(context, half ? FROZEN_HARDCORE_HALF_BLINKING : FROZEN_HARDCORE_FULL_BLINKING, px, py);
                    else drawHeart(context, half ? NORMAL_HARDCORE_HALF_BLINKING : NORMAL_HARDCORE_FULL_BLINKING, px, py);
                } else {
                    // Non-hardcore blinking sprites, in the same status order.
                    if (poisoned) drawHeart(context, half ? POISON_HALF_BLINKING : POISON_FULL_BLINKING, px, py);
                    else if (withered) drawHeart(context, half ? WITHER_HALF_BLINKING : WITHER_FULL_BLINKING, px, py);
                    else if (frozen) drawHeart(context, half ? FROZEN_HALF_BLINKING : FROZEN_FULL_BLINKING, px, py);
                    else drawHeart(context, half ? NORMAL_HALF_BLINKING : NORMAL_FULL_BLINKING, px, py);
                }
            }

            // Draw current heart / half heart (uses hp)
            if (hpIdx < lastHealth) {
                // The sprite shape comes from the int lastHealth, while the trimmed width below
                // comes from the float hp. lastHealth 7 makes heart 3 a half sprite.
                boolean half = (hpIdx + 1 == lastHealth);
                class_2960 tex;
                if (hardcore) {
                    if (poisoned) tex = half ? POISON_HARDCORE_HALF : POISON_HARDCORE_FULL;
                    else if (withered) tex = half ? WITHER_HARDCORE_HALF : WITHER_HARDCORE_FULL;
                    else if (frozen) tex = half ? FROZEN_HARDCORE_HALF : FROZEN_HARDCORE_FULL;
                    else tex = half ? NORMAL_HARDCORE_HALF : NORMAL_HARDCORE_FULL;
                } else {
                    // Non-hardcore fill textures, with the same status order as the hardcore chain
                    // above.
                    if (poisoned) tex = half ? POISON_HALF : POISON_FULL;
                    else if (withered) tex = half ? WITHER_HALF : WITHER_FULL;
                    else if (frozen) tex = half ? FROZEN_HALF : FROZEN_FULL;
                    else tex = half ? NORMAL_HALF : NORMAL_FULL;

                }

                // Determine last drawn heart (ceil current hp)
                float lastHeart = hp / 2f;
                // lastHeart becomes the 1-based number of the heart holding the end of hp. hp 13.5
                // gives 6.75, which is raised to 7.75, and the cast below truncates that to 7, so
                // heart index 6 is trimmed. hp 14 gives exactly 7 and trims the same heart. hp 0
                // gives index -1, which no heart matches.
                if(lastHeart != Math.floor(lastHeart)) {
                    lastHeart += 1f;
                }

                if (i == (int) (lastHeart) - 1) {
                    // Partial width: map hp % 2 -> pixels (1..8)
                    float fraction = hp % 2f;          // remainder in [0,2)
                    fraction = (fraction == 0.0f) ? 2f : fraction;   // treat exact whole as full (2)
                    fraction /= 2f;            // normalize to (0,1]
                    // The maximum is 8 pixels, because a whole remainder maps to fraction = 1 and
                    // gives 8. The minimum is just above 1. For example, hp 13.5 gives fraction =
                    // 0.75 and a width of 6.25, which rounds to 6.
                    float width = (fraction * 7f) + 1f;
                    System.out.println(width);
                    drawHeart(context, tex, px, py, Math.round(width));
                } else {
                    drawHeart(context, tex, px, py);
                }
            }
        }
    }

    /**
     * Makes the same call as the 9-wide overload, except that width replaces the 9 passed just
     * before the final height of 9. This is how the trimmed hearts are drawn narrower.
     */
    @Unique
    private void drawHeart(class_332 ctx, class_2960 tex, int x, int y, int width) {
        ctx.method_70846(class_10799.field_56883, tex, 9, 9, 0, 0, x, y, width, 9);
    }

    /**
     * Full 9 by 9 draw, used for containers, blinking overlays and every filled heart except the
     * trimmed ones.
     */
    @Unique
    private void drawHeart(class_332 ctx, class_2960 tex, int x, int y) {
        ctx.method_70846(class_10799.field_56883, tex, 9, 9, 0, 0, x, y, 9, 9);
    }
}
