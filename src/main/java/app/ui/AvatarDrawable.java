/*
 * Draws an avatar figure, chosen by a string key, inside a circular badge. draw maps a 100-unit
 * square onto the bounds and paints a contrast ring and a disc in the key's colour from colorFor.
 * It then picks one of four figures: a mountain scene, a robot, a face shared by cat, fox and owl,
 * or a ringed planet for every other key. All shapes use one shared Paint whose colour each helper
 * resets, and draw brackets its work in a save or an alpha layer that each exit restores. A static
 * map pairs each of six keys with a display name.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/**
 * Draws an avatar in a 100 by 100 unit box scaled to the bounds. animalKey chooses the figure.
 */
public final class AvatarDrawable extends Drawable {
    /**
     * Maps each avatar key to its display name in insertion order, so iterating gives orbit, fox,
     * cat, owl, robot, mountain. Every key here has a figure in draw, with orbit using the
     * fallback planet.
     */
    public static final LinkedHashMap animalNames;

    /**
     * Must be non-null for draw, which calls hashCode on it; only colorFor maps null to orbit.
     */
    public final String animalKey;

    /**
     * Shared by every shape. Each helper sets the colour before drawing, and drawFilledOval also
     * resets the style to FILL, so one shape's colour does not carry into the next.
     */
    public final Paint paint;

    /** From setAlpha; draw applies it to the whole figure, since every shape sets an opaque colour. */
    private int alpha = 255;

    /**
     * Fills the oval inscribed in the given rectangle, in canvas units. After draw's scaling, 0 to
     * 100 spans the whole bounds. Setting FILL here also undoes the planet ring's STROKE for later
     * shapes.
     */
    public static final void drawFilledOval(AvatarDrawable avatarDrawable, Canvas canvas, float left, float top, float right, float bottom, int color) {
        Paint paint = avatarDrawable.paint;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawOval(left, top, right, bottom, paint);
    }

    /**
     * Fills the closed polygon through the given points. It sets only the colour, so it relies on
     * the paint already being in FILL style, which the drawFilledOval calls at the start of draw
     * set.
     */
    public static final void drawPolygon(AvatarDrawable avatarDrawable, Canvas canvas, float[] coordinates, int color) {
        Paint paint = avatarDrawable.paint;
        paint.setColor(color);
        Path path = new Path();
        // coordinates holds x, y pairs, at least one pair. The first pair starts the path, and the path
        // is closed back to it.
        path.moveTo(coordinates[0], coordinates[1]);
        // Indices of the remaining x values: 2 up to but excluding the length, stepping by 2. For
        // the nose triangle's 6 numbers this gives 2 and 4, which add lines to (56,63) and
        // (50,70). A single pair gives an empty range and no lines.
        IntProgression points = RangesKt.step(RangesKt.until(2, coordinates.length), 2);
        int index = points.getFirst();
        int last = points.getLast();
        int step = points.getStep();
        // This is the standard empty-progression test; since the step is 2, only the first half
        // can apply.
        if (step > 0 && index <= last || step < 0 && last <= index) {
            while (true) {
                path.lineTo(coordinates[index], coordinates[index + 1]);
                // Stopping on equality with last matches how the progression clamps last to a
                // reachable index.
                if (index == last) {
                    break;
                }
                index += step;
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * The colour of an avatar key: the disc behind the figure and the profile screen's background
     * tint. Unknown keys get the colour of "orbit", whose planet is also drawn for them.
     */
    public static int colorFor(String key) {
        // Null is mapped before the switch because a switch on a null String throws
        // NullPointerException.
        switch (key == null ? "orbit" : key) {
            case "fox":
                return Color.rgb(214, 108, 46);
            case "cat":
                return Color.rgb(142, 92, 190);
            case "owl":
                return Color.rgb(150, 112, 72);
            case "robot":
                return Color.rgb(38, 150, 150);
            case "mountain":
                return Color.rgb(64, 146, 84);
            default:
                return Color.rgb(58, 104, 204);
        }
    }

    static {
        // Six key-to-name pairs; their order here becomes the map's iteration order.
        Pair[] namePairs = {new Pair("orbit", "Rymd"), new Pair("fox", "Räv"), new Pair("cat", "Katt"), new Pair("owl", "Uggla"), new Pair("robot", "Robot"), new Pair("mountain", "Berg")};
        // mapCapacity(6) sizes the table so that six entries fit without a resize.
        LinkedHashMap names = new LinkedHashMap<>(MapsKt.mapCapacity(6));
        MapsKt.putAll(names, namePairs);
        animalNames = names;
    }

    public AvatarDrawable(String animalKey) {
        this.animalKey = animalKey;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Throws at once if canvas is null, before any canvas state is saved.
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Every return below calls restore first, so the caller's canvas state is never left
        // translated or scaled. Only a partial alpha needs the offscreen layer.
        if (alpha < 255) {
            // With alpha 128, the whole figure composites at half opacity as one image, so
            // overlapping shapes do not show through each other.
            canvas.saveLayerAlpha(null, alpha);
        } else {
            canvas.save();
        }
        // Maps the 100-unit design box onto the bounds. For bounds (10,20)-(210,170), this
        // translates by (10,20) and scales by 2 horizontally and 1.5 vertically, so the outer oval
        // becomes a 200 by 150 ellipse.
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(getBounds().width() / 100.0f, getBounds().height() / 100.0f);
        String animal = this.animalKey;
        int animalColor = colorFor(animal);
        int light = Color.rgb(248, 245, 235);
        int dark = Color.rgb(22, 27, 40);
        // The outer disc takes the contrast colour. The key-coloured disc, inset by 6 units on
        // every side, leaves a 6-unit ring of it visible.
        drawFilledOval(this, canvas, 0.0f, 0.0f, 100.0f, 100.0f, BitmapPalette.contrastColor(animalColor));
        drawFilledOval(this, canvas, 6.0f, 6.0f, 94.0f, 94.0f, animalColor);
        // Used only for the mountain's front peak.
        int contrast = BitmapPalette.contrastColor(animalColor);
        animalFace:
        {
            // The hashCode switch picks a branch and equals confirms it. A key whose hash matches
            // but whose text differs takes break and falls to the planet below, as does any key
            // with no case.
            switch (animal.hashCode()) {
                case -123790707:
                    if (animal.equals("mountain")) {
                        // Drawn in this order: the sun, the dark back peak, the contrast front
                        // peak overlapping it, and a light snow cap on the back peak's summit at
                        // (39,30).
                        drawFilledOval(this, canvas, 58.0f, 21.0f, 77.0f, 40.0f, light);
                        drawPolygon(this, canvas, new float[]{12.0f, 77.0f, 39.0f, 30.0f, 68.0f, 77.0f}, dark);
                        drawPolygon(this, canvas, new float[]{37.0f, 77.0f, 65.0f, 43.0f, 88.0f, 77.0f}, contrast);
                        drawPolygon(this, canvas, new float[]{29.0f, 48.0f, 39.0f, 30.0f, 50.0f, 48.0f, 40.0f, 44.0f}, light);
                        // Restores the save made at the start of draw; the robot and planet
                        // branches also restore before returning.
                        canvas.restore();
                        return;
                    }
                    break;
                case 98262:
                    if (animal.equals("cat")) {
                        // Cat, fox and owl leave the labelled block and share the face drawn after
                        // it.
                        break animalFace;
                    }
                    break;
                case 101583:
                    if (animal.equals("fox")) {
                        break animalFace;
                    }
                    break;
                case 110468:
                    if (animal.equals("owl")) {
                        break animalFace;
                    }
                    break;
                case 108685930:
                    if (animal.equals("robot")) {
                        // These rectangles rely on the FILL style that drawFilledOval set at the
                        // start of draw.
                        paint.setColor(dark);
                        // Drawn in order: dark body, light screen, two dark eyes, a light mouth
                        // bar, then the antenna stalk and its light tip. Later shapes cover
                        // earlier ones.
                        canvas.drawRoundRect(22.0f, 29.0f, 78.0f, 77.0f, 13.0f, 13.0f, paint);
                        paint.setColor(light);
                        canvas.drawRoundRect(29.0f, 37.0f, 71.0f, 59.0f, 7.0f, 7.0f, paint);
                        drawFilledOval(this, canvas, 35.0f, 43.0f, 42.0f, 52.0f, dark);
                        drawFilledOval(this, canvas, 58.0f, 43.0f, 65.0f, 52.0f, dark);
                        paint.setColor(light);
                        canvas.drawRoundRect(38.0f, 65.0f, 62.0f, 69.0f, 2.0f, 2.0f, paint);
                        paint.setColor(dark);
                        canvas.drawRect(47.0f, 20.0f, 53.0f, 32.0f, paint);
                        drawFilledOval(this, canvas, 44.0f, 14.0f, 56.0f, 26.0f, light);
                        canvas.restore();
                        return;
                    }
                    break;
            }
            // Planet with a tilted ring; also used for unknown avatars
            drawFilledOval(this, canvas, 30.0f, 28.0f, 70.0f, 69.0f, light);
            paint.setColor(dark);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width is in design units, so it scales with the bounds: 5 px at a width of
            // 100 px, 10 px at 200 px.
            paint.setStrokeWidth(5.0f);
            // The nested save confines the rotation to the ring; after restore, the stars are
            // placed in unrotated coordinates.
            canvas.save();
            // Rotates the ring 28 degrees counterclockwise about the box centre (50,50).
            canvas.rotate(-28.0f, 50.0f, 50.0f);
            canvas.drawOval(14.0f, 39.0f, 86.0f, 60.0f, paint);
            canvas.restore();
            // Back to FILL so the shared paint is left filling rather than stroking.
            paint.setStyle(Paint.Style.FILL);
            drawFilledOval(this, canvas, 73.0f, 22.0f, 80.0f, 29.0f, light);
            drawFilledOval(this, canvas, 23.0f, 73.0f, 28.0f, 78.0f, light);
            canvas.restore();
            return;
        }
        // The ears are drawn first, as one polygon; the face oval drawn next covers their inner
        // edges.
        drawPolygon(this, canvas, new float[]{23.0f, 46.0f, 22.0f, 18.0f, 43.0f, 32.0f, 59.0f, 32.0f, 78.0f, 18.0f, 77.0f, 46.0f}, dark);
        drawFilledOval(this, canvas, 21.0f, 29.0f, 79.0f, 81.0f, light);
        if (animal.equals("fox")) {
            // The fox mask is drawn in the key colour over the face, before the eyes, so the eyes
            // stay visible.
            drawPolygon(this, canvas, new float[]{21.0f, 31.0f, 50.0f, 49.0f, 79.0f, 31.0f, 69.0f, 65.0f, 50.0f, 78.0f, 31.0f, 65.0f}, animalColor);
        }
        if (animal.equals("owl")) {
            // The owl's eye discs are drawn in the key colour, also beneath the eyes.
            drawFilledOval(this, canvas, 26.0f, 37.0f, 49.0f, 62.0f, animalColor);
            drawFilledOval(this, canvas, 51.0f, 37.0f, 74.0f, 62.0f, animalColor);
        }
        // Eyes and the nose triangle, shared by all three animals.
        drawFilledOval(this, canvas, 32.0f, 45.0f, 40.0f, 54.0f, dark);
        drawFilledOval(this, canvas, 60.0f, 45.0f, 68.0f, 54.0f, dark);
        drawPolygon(this, canvas, new float[]{44.0f, 63.0f, 56.0f, 63.0f, 50.0f, 70.0f}, dark);
        canvas.restore();
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because areas outside the circular badge, such as the corners of
        // the bounds, are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // The colour filter applies to the single shared Paint used for every shape.
        this.alpha = alpha;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Takes effect from the next draw for every shape, since all shapes use this paint.
        this.paint.setColorFilter(colorFilter);
    }
}
