/*
 * Holds one Path and a list of Paints; draw strokes that same path once per paint in list order,
 * layering several styles on one canvas.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is a wrapper for Path class
 *
 * This allows to group and render paths with multiple styles (paint) on a single canvas layer
 */
public class PathRenderer implements Renderable {

    public final List<Paint> paints = new ArrayList<>();
    public final Path path = new Path();


    public PathRenderer(Paint... paints) {
        if ( paints != null ) {
            for ( Paint paint : paints ) {
                // The constructor copies each paint, while setPaints stores the given instances.
                this.paints.add(new Paint(paint));
            }
        }
    }

    public void moveTo(float x, float y) {
        // The reset comes first, so moveTo begins a new path and drops the old geometry.
        path.reset();
        path.moveTo(x, y);
    }


    public void setPaints(Paint... paints) {
        this.paints.clear();
        this.paints.addAll(Arrays.asList(paints));
    }

    @Override
    public void draw(Canvas canvas) {

        for ( Paint paint : paints ) {
            try {
                // An exception from one paint is discarded, and the remaining paints still draw.
                canvas.drawPath(path, paint);
            } catch (Exception ignored) {
            }
        }

    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void quadTo(float x1, float y1, float x2, float y2) {
        path.quadTo(x1, y1, x2, y2);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
