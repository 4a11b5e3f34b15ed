/*
 * Strokes one of a set of outline icons, choosing the shape by the exact text of kind and drawing
 * it on a 24-unit grid that draw stretches over the drawable's bounds. The constructor builds one
 * Paint with round caps and joins. draw, setAlpha and setColorFilter all use that same Paint, so
 * alpha and filter changes carry into every later draw. Unknown kinds fall through to a generic
 * outline, and "Nästa" and "Föregående" share one block of drawing code. Both intrinsic width and
 * height report size, so the icon's natural shape is a square.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.Iterator;

/**
 * Holds no state beyond its constructor arguments and the Paint, so one instance can be drawn
 * repeatedly with the same result unless setAlpha or setColorFilter change the Paint.
 */
public final class IconDrawable extends Drawable {
    /**
     * Compared case-sensitively and in full against the labels in draw; any text that matches none
     * of them draws the generic outline.
     */
    public final String kind;
    /**
     * Read only by the constructor; the Paint keeps its own copy of the colour, and setAlpha
     * changes only that copy.
     */
    public final int color;
    /**
     * Used only as the intrinsic width and height; the drawn size follows the bounds, not this
     * value.
     */
    public final int size;
    /**
     * Shared by every shape in draw and changed in place by setAlpha and setColorFilter.
     */
    public final Paint paint;

    public IconDrawable(String kind, int color, int size) {
        super();
        // A null kind makes this call throw before any field is assigned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kind, "kind");
        this.kind = kind;
        this.color = color;
        this.size = size;
        // The stroke width is in 24-unit grid coordinates because
        // draw scales the canvas first, so with 48x48 bounds the stroke is 3.6 pixels wide.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With STROKE style, closed paths such as the play triangle, speaker and bookmark are
        // outlined, never filled.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Set once here, so an alpha from setAlpha is not reset by draw.
        paint.setColor(color);
        this.paint = paint;
    }

    @Override
    public final void draw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Paired with restore at the end of draw, so the translate, scale and mirroring done here
        // do not change the caller's canvas.
        canvas.save();
        // Icons are drawn on a 24x24 grid scaled to the bounds.
        canvas.translate(getBounds().left, getBounds().top);
        // Each axis is scaled separately, so 48x48 bounds give a factor of 2 on both, while 48x24
        // bounds give 2 and 1 and squash the icon vertically.
        canvas.scale(getBounds().width() / 24.0f, getBounds().height() / 24.0f);
        // Within the switch, "break drawn" skips both the shared skip icon and the fallback,
        // "break fallback" jumps to the generic outline, and a plain "break" leaves the switch
        // into the shared skip icon code.
        drawn:
        {
            fallback:
            {
                // Two different strings can share a hash code, so each case checks the full text
                // with equals, and a mismatch goes to the fallback, just like an unlisted hash.
                switch (kind.hashCode()) {
                    case -2093273891:
                        if (!kind.equals("L\u00E4gg till")) {
                            break fallback;
                        }
                        // Two full-length strokes crossing at the grid centre (12, 12).
                        canvas.drawLine(12.0f, 4.0f, 12.0f, 20.0f, paint);
                        canvas.drawLine(4.0f, 12.0f, 20.0f, 12.0f, paint);
                        break drawn;
                    case -2034476502:
                        if (!kind.equals("Tillbaka")) {
                            break fallback;
                        }
                        // Horizontal shaft plus a chevron whose tip meets the shaft's end at (4,
                        // 12), giving an arrow that points left.
                        canvas.drawLine(20.0f, 12.0f, 4.0f, 12.0f, paint);
                        Path arrow = new Path();
                        arrow.moveTo(11.0f, 5.0f);
                        arrow.lineTo(4.0f, 12.0f);
                        arrow.lineTo(11.0f, 19.0f);
                        canvas.drawPath(arrow, paint);
                        break drawn;
                    case -1812311023:
                        if (!kind.equals("Sparad")) {
                            break fallback;
                        }
                        // Open two-segment path forming a check mark, with its corner at (9, 17).
                        Path checkMark = new Path();
                        checkMark.moveTo(4.0f, 12.0f);
                        checkMark.lineTo(9.0f, 17.0f);
                        checkMark.lineTo(20.0f, 6.0f);
                        canvas.drawPath(checkMark, paint);
                        break drawn;
                    case -1471143086:
                        if (!kind.equals("Undertexter")) {
                            break fallback;
                        }
                        // Rounded frame with two rows of short dashes; the gaps in each row fall
                        // at different x positions.
                        canvas.drawRoundRect(2.0f, 4.0f, 22.0f, 19.0f, 2.0f, 2.0f, paint);
                        canvas.drawLine(5.0f, 10.0f, 9.0f, 10.0f, paint);
                        canvas.drawLine(13.0f, 10.0f, 19.0f, 10.0f, paint);
                        canvas.drawLine(5.0f, 14.0f, 14.0f, 14.0f, paint);
                        canvas.drawLine(18.0f, 14.0f, 19.0f, 14.0f, paint);
                        break drawn;
                    case -748031773:
                        if (!kind.equals("Bibliotek")) {
                            break fallback;
                        }
                        // Front card, plus an open path that traces the top and right edges of a
                        // page behind it, offset up and right, and two text lines on the card.
                        canvas.drawRoundRect(3.0f, 5.0f, 17.0f, 21.0f, 2.0f, 2.0f, paint);
                        Path backPage = new Path();
                        backPage.moveTo(7.0f, 2.0f);
                        backPage.lineTo(21.0f, 2.0f);
                        backPage.lineTo(21.0f, 17.0f);
                        canvas.drawPath(backPage, paint);
                        canvas.drawLine(7.0f, 11.0f, 13.0f, 11.0f, paint);
                        canvas.drawLine(7.0f, 15.0f, 11.0f, 15.0f, paint);
                        break drawn;
                    case -663188829:
                        if (!kind.equals("Inst\u00E4llningar")) {
                            break fallback;
                        }
                        // Each row's y value is used both for its line and for its knob, so a
                        // row's line and knob always line up.
                        Float upperY = Float.valueOf(6.0f);
                        Float middleY = Float.valueOf(12.0f);
                        Float lowerY = Float.valueOf(18.0f);
                        // Three full-width horizontal lines from x 3 to 21.
                        Iterator lineIterator = kotlin.collections.CollectionsKt.listOf(new Float[]{upperY, middleY, lowerY}).iterator();
                        while (lineIterator.hasNext()) {
                            float y = ((Number) lineIterator.next()).floatValue();
                            canvas.drawLine(3.0f, y, 21.0f, y, paint);
                        }
                        // Knobs sit at x 8, 16 and 10 on the three rows, so each slider shows a
                        // different position; each is a circle of radius 2.5.
                        Iterator knobIterator = kotlin.collections.CollectionsKt.listOf(new kotlin.Pair[]{new kotlin.Pair(Float.valueOf(8.0f), upperY), new kotlin.Pair(Float.valueOf(16.0f), middleY), new kotlin.Pair(Float.valueOf(10.0f), lowerY)}).iterator();
                        while (knobIterator.hasNext()) {
                            kotlin.Pair knob = (kotlin.Pair) knobIterator.next();
                            canvas.drawCircle(((Number) knob.getFirst()).floatValue(), ((Number) knob.getSecond()).floatValue(), 2.5f, paint);
                        }
                        break drawn;
                    case -658498292:
                        if (!kind.equals("Information")) {
                            break fallback;
                        }
                        // The dot is a circle of radius 0.6 stroked 1.8 wide, so it reaches 0.6 +
                        // 0.9 = 1.5 units out and looks like a solid dot about 3 units across.
                        canvas.drawCircle(12.0f, 12.0f, 9.0f, paint);
                        canvas.drawLine(12.0f, 11.0f, 12.0f, 17.0f, paint);
                        canvas.drawCircle(12.0f, 7.0f, 0.6f, paint);
                        break drawn;
                    case -371585048:
                        if (!kind.equals("Repetera")) {
                            break fallback;
                        }
                        // Each moveTo starts a new subpath, so the top bracket, its arrowhead at
                        // (19, 6), the bottom bracket and its arrowhead at (5, 18) are four
                        // separate strokes in one path.
                        Path repeatArrows = new Path();
                        repeatArrows.moveTo(19.0f, 10.0f);
                        repeatArrows.lineTo(19.0f, 6.0f);
                        repeatArrows.lineTo(5.0f, 6.0f);
                        repeatArrows.lineTo(5.0f, 10.0f);
                        repeatArrows.moveTo(16.0f, 3.0f);
                        repeatArrows.lineTo(19.0f, 6.0f);
                        repeatArrows.lineTo(16.0f, 9.0f);
                        repeatArrows.moveTo(5.0f, 14.0f);
                        repeatArrows.lineTo(5.0f, 18.0f);
                        repeatArrows.lineTo(19.0f, 18.0f);
                        repeatArrows.lineTo(19.0f, 14.0f);
                        repeatArrows.moveTo(8.0f, 15.0f);
                        repeatArrows.lineTo(5.0f, 18.0f);
                        repeatArrows.lineTo(8.0f, 21.0f);
                        canvas.drawPath(repeatArrows, paint);
                        break drawn;
                    case -125009601:
                        if (!kind.equals("Starta om")) {
                            break fallback;
                        }
                        // Angles run clockwise from the positive x axis, so the arc runs from 220°
                        // through 510° (150°) and leaves a 70° gap on the left side, next to the
                        // corner arrow drawn below.
                        canvas.drawArc(4.0f, 4.0f, 20.0f, 20.0f, 220.0f, 290.0f, false, paint);
                        Path restartArrow = new Path();
                        restartArrow.moveTo(3.0f, 3.0f);
                        restartArrow.lineTo(3.0f, 9.0f);
                        restartArrow.lineTo(9.0f, 9.0f);
                        canvas.drawPath(restartArrow, paint);
                        break drawn;
                    case 72432:
                        if (!kind.equals("Hem")) {
                            break fallback;
                        }
                        // Roof as one open stroke, then a second subpath for walls and floor with
                        // a door notch from x 10 to 14 rising to y 15.
                        Path house = new Path();
                        house.moveTo(3.0f, 10.0f);
                        house.lineTo(12.0f, 3.0f);
                        house.lineTo(21.0f, 10.0f);
                        house.moveTo(5.0f, 9.0f);
                        house.lineTo(5.0f, 21.0f);
                        house.lineTo(10.0f, 21.0f);
                        house.lineTo(10.0f, 15.0f);
                        house.lineTo(14.0f, 15.0f);
                        house.lineTo(14.0f, 21.0f);
                        house.lineTo(19.0f, 21.0f);
                        house.lineTo(19.0f, 9.0f);
                        canvas.drawPath(house, paint);
                        break drawn;
                    case 80250:
                        if (!kind.equals("L\u00E5s")) {
                            break fallback;
                        }
                        // Body, then the top half of an oval centred at (12, 8) as the shackle,
                        // whose ends at y 8 are carried down to the body's top edge at y 10 by the
                        // two short lines; the last line is the keyhole.
                        canvas.drawRoundRect(5.0f, 10.0f, 19.0f, 21.0f, 2.0f, 2.0f, paint);
                        canvas.drawArc(8.0f, 2.0f, 16.0f, 14.0f, 180.0f, 180.0f, false, paint);
                        canvas.drawLine(8.0f, 8.0f, 8.0f, 10.0f, paint);
                        canvas.drawLine(16.0f, 8.0f, 16.0f, 10.0f, paint);
                        canvas.drawLine(12.0f, 14.0f, 12.0f, 17.0f, paint);
                        break drawn;
                    case 84079:
                        if (!kind.equals("Tid")) {
                            break fallback;
                        }
                        // Face of radius 9 with one hand straight up and one toward the lower
                        // right, both from the centre.
                        canvas.drawCircle(12.0f, 12.0f, 9.0f, paint);
                        canvas.drawLine(12.0f, 6.0f, 12.0f, 12.0f, paint);
                        canvas.drawLine(12.0f, 12.0f, 16.0f, 14.0f, paint);
                        break drawn;
                    case 87496:
                        if (!kind.equals("S\u00F6k")) {
                            break fallback;
                        }
                        // The handle starts at (15.5, 15.5), about 7.07 units from the lens
                        // centre, so a gap of roughly 0.57 is left outside the radius of 6.5.
                        canvas.drawCircle(10.5f, 10.5f, 6.5f, paint);
                        canvas.drawLine(15.5f, 15.5f, 21.0f, 21.0f, paint);
                        break drawn;
                    case 2369709:
                        if (!kind.equals("Ljud")) {
                            break fallback;
                        }
                        // Closed outline of the speaker body, then two open arcs centred on 0°
                        // (sweeps of 130° and 120°) as sound waves, the second larger.
                        Path speaker = new Path();
                        speaker.moveTo(3.0f, 9.0f);
                        speaker.lineTo(7.0f, 9.0f);
                        speaker.lineTo(12.0f, 5.0f);
                        speaker.lineTo(12.0f, 19.0f);
                        speaker.lineTo(7.0f, 15.0f);
                        speaker.lineTo(3.0f, 15.0f);
                        speaker.close();
                        canvas.drawPath(speaker, paint);
                        canvas.drawArc(11.0f, 7.0f, 19.0f, 17.0f, -65.0f, 130.0f, false, paint);
                        canvas.drawArc(10.0f, 3.0f, 23.0f, 21.0f, -60.0f, 120.0f, false, paint);
                        break drawn;
                    case 74710541:
                        if (!kind.equals("Musik")) {
                            break fallback;
                        }
                        // Stem and beam as one open path, with an oval note head at the foot of
                        // each stem.
                        Path note = new Path();
                        note.moveTo(9.0f, 18.0f);
                        note.lineTo(9.0f, 5.0f);
                        note.lineTo(20.0f, 3.0f);
                        note.lineTo(20.0f, 16.0f);
                        canvas.drawPath(note, paint);
                        canvas.drawOval(3.0f, 16.0f, 9.0f, 21.0f, paint);
                        canvas.drawOval(14.0f, 14.0f, 20.0f, 19.0f, paint);
                        break drawn;
                    case 76887506:
                        if (!kind.equals("Pausa")) {
                            break fallback;
                        }
                        // Two vertical bars of equal length.
                        canvas.drawLine(8.0f, 5.0f, 8.0f, 19.0f, paint);
                        canvas.drawLine(16.0f, 5.0f, 16.0f, 19.0f, paint);
                        break drawn;
                    case 78941194:
                        if (!kind.equals("N\u00E4sta")) {
                            break fallback;
                        }
                        // Plain break, not "break drawn", so control goes on to the shared skip
                        // icon below the switch.
                        break;
                    case 80089341:
                        if (!kind.equals("Spela")) {
                            break fallback;
                        }
                        // Triangle pointing right, closed so the third edge is stroked too.
                        Path playTriangle = new Path();
                        playTriangle.moveTo(8.0f, 4.0f);
                        playTriangle.lineTo(20.0f, 12.0f);
                        playTriangle.lineTo(8.0f, 20.0f);
                        playTriangle.close();
                        canvas.drawPath(playTriangle, paint);
                        break drawn;
                    case 80330620:
                        if (!kind.equals("St\u00E4ng")) {
                            break fallback;
                        }
                        // Two diagonals crossing at the centre.
                        canvas.drawLine(6.0f, 6.0f, 18.0f, 18.0f, paint);
                        canvas.drawLine(18.0f, 6.0f, 6.0f, 18.0f, paint);
                        break drawn;
                    case 595637931:
                        if (!kind.equals("F\u00F6reg\u00E5ende")) {
                            break fallback;
                        }
                        // Same exit as for "Nästa"; the mirroring below is what makes this icon
                        // different.
                        break;
                    case 731691029:
                        if (!kind.equals("Min lista")) {
                            break fallback;
                        }
                        // Closed outline whose bottom edge has a notch rising to (12, 17).
                        Path bookmark = new Path();
                        bookmark.moveTo(6.0f, 3.0f);
                        bookmark.lineTo(18.0f, 3.0f);
                        bookmark.lineTo(18.0f, 21.0f);
                        bookmark.lineTo(12.0f, 17.0f);
                        bookmark.lineTo(6.0f, 21.0f);
                        bookmark.close();
                        canvas.drawPath(bookmark, paint);
                        break drawn;
                    case 1427818632:
                        if (!kind.equals("download")) {
                            break fallback;
                        }
                        // Vertical shaft plus one path holding the arrowhead and, as a second
                        // subpath, an open tray.
                        canvas.drawLine(12.0f, 3.0f, 12.0f, 15.0f, paint);
                        Path downloadArrow = new Path();
                        downloadArrow.moveTo(7.0f, 10.0f);
                        downloadArrow.lineTo(12.0f, 15.0f);
                        downloadArrow.lineTo(17.0f, 10.0f);
                        downloadArrow.moveTo(4.0f, 17.0f);
                        downloadArrow.lineTo(4.0f, 21.0f);
                        downloadArrow.lineTo(20.0f, 21.0f);
                        downloadArrow.lineTo(20.0f, 17.0f);
                        canvas.drawPath(downloadArrow, paint);
                        break drawn;
                    case 1848881686:
                        if (!kind.equals("Live TV")) {
                            break fallback;
                        }
                        // Screen, stand and base, with a small closed triangle inside the screen.
                        canvas.drawRoundRect(2.0f, 5.0f, 22.0f, 19.0f, 2.0f, 2.0f, paint);
                        canvas.drawLine(8.0f, 22.0f, 16.0f, 22.0f, paint);
                        canvas.drawLine(12.0f, 19.0f, 12.0f, 22.0f, paint);
                        Path tvPlay = new Path();
                        tvPlay.moveTo(9.0f, 9.0f);
                        tvPlay.lineTo(15.0f, 12.0f);
                        tvPlay.lineTo(9.0f, 15.0f);
                        tvPlay.close();
                        canvas.drawPath(tvPlay, paint);
                        break drawn;
                    case 1992262868:
                        if (!kind.equals("Blanda")) {
                            break fallback;
                        }
                        // Two crossing strokes plus a separate arrowhead at each right-hand end,
                        // drawn as one path.
                        Path shuffleLines = new Path();
                        shuffleLines.moveTo(3.0f, 6.0f);
                        shuffleLines.lineTo(7.0f, 6.0f);
                        shuffleLines.lineTo(17.0f, 18.0f);
                        shuffleLines.lineTo(21.0f, 18.0f);
                        shuffleLines.moveTo(3.0f, 18.0f);
                        shuffleLines.lineTo(7.0f, 18.0f);
                        shuffleLines.lineTo(17.0f, 6.0f);
                        shuffleLines.lineTo(21.0f, 6.0f);
                        shuffleLines.moveTo(18.0f, 3.0f);
                        shuffleLines.lineTo(21.0f, 6.0f);
                        shuffleLines.lineTo(18.0f, 9.0f);
                        shuffleLines.moveTo(18.0f, 15.0f);
                        shuffleLines.lineTo(21.0f, 18.0f);
                        shuffleLines.lineTo(18.0f, 21.0f);
                        canvas.drawPath(shuffleLines, paint);
                        break drawn;
                    // Hashes not listed above never match a known label, so they take the generic
                    // outline directly.
                    default:
                        break fallback;
                }
                // Next and previous share one skip icon; previous is mirrored horizontally.
                if (kotlin.jvm.internal.Intrinsics.areEqual(kind, "F\u00F6reg\u00E5ende")) {
                    // Translate then scale maps x to 24 − x, so the triangle tip at x 16 lands at
                    // 8 and the bar at x 19 lands at 5; restore at the end undoes the mirror.
                    canvas.translate(24.0f, 0.0f);
                    canvas.scale(-1.0f, 1.0f);
                }
                // Triangle plus a vertical bar to its right, drawn after any mirroring.
                Path skipTriangle = new Path();
                skipTriangle.moveTo(5.0f, 5.0f);
                skipTriangle.lineTo(16.0f, 12.0f);
                skipTriangle.lineTo(5.0f, 19.0f);
                skipTriangle.close();
                canvas.drawPath(skipTriangle, paint);
                canvas.drawLine(19.0f, 5.0f, 19.0f, 19.0f, paint);
                break drawn;
            }
            // Any other kind gets a generic profile icon.
            canvas.drawRoundRect(3.0f, 3.0f, 21.0f, 21.0f, 6.0f, 6.0f, paint);
            canvas.drawCircle(12.0f, 9.0f, 3.0f, paint);
            canvas.drawArc(6.0f, 13.0f, 18.0f, 24.0f, 205.0f, 130.0f, false, paint);
        }
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        // Matches getIntrinsicWidth, so a view that uses intrinsic size gives the icon a square of
        // size by size.
        return this.size;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public final int getOpacity() {
        // Translucent, since only the strokes are painted and everything else stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Changes only the alpha of the shared Paint, keeping its RGB, then asks the host to
        // redraw so the change appears.
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Applies to every stroke from the next draw on.
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
