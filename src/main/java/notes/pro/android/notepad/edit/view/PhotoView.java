/*
 * Photo-editing canvas that keeps the picture and its strokes in the picture's own pixels and maps
 * them to the screen only when drawing. updateMatrix builds fitMatrix (picture to view) and its
 * inverse (view to picture); touches go through the inverse into a Path, and finished paths join
 * the Image's undo list. onDraw replays the bitmap and that list through fitMatrix. Text stickers
 * are child views in view coordinates, mapped back through the inverse only when render flattens
 * everything. Undo, redo, rotation and new strokes all end in changed, which redraws and tells the
 * draw listener.
 */
package notes.pro.android.notepad.edit.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.edit.photo.EditMode;
import notes.pro.android.notepad.edit.photo.PhotoTextItem;
import notes.pro.android.notepad.models.listeners.OnDrawChangedListener;

/**
 * The photo editor's canvas: shows the picture fitted to the view, draws pen, mark-pen and mosaic
 * strokes on it by touch (with undo and redo), turns it by quarter turns, carries text stickers,
 * and renders all of it into one bitmap at the picture's own size.
 */
public class PhotoView extends FrameLayout {

    /** Told when the text tool becomes active or inactive on the canvas. */
    public interface PhotoEditListener {
        void onTextToolDisabled();

        void onTextToolEnabled();
    }

    /** The picture being edited: the strokes drawn (undoList) and the ones undone (redoList). */
    public static class Image {
        public final List<Stroke> undoList = new ArrayList<>();
        public final List<Stroke> redoList = new ArrayList<>();
        Bitmap bitmap;
    }

    /** One stroke, in the picture's own pixels. */
    public static class Stroke {
        /**
         * Path and paint are in picture pixels, so a stroke draws unchanged into a bitmap of the
         * picture's size.
         */
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /** A text laid on the picture. */
    static class TextSticker extends PhotoStickerView {
        TextView textView;
        PhotoTextItem item;

        TextSticker(Context context) {
            super(context);
        }

        @Override
        public View createView(Context context) {
            // The field is set from the base constructor; giving it an initializer would reset it
            // to null afterwards.
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            return textView;
        }
    }

    private Image mImage;
    private EditMode mode = EditMode.NONE;
    private int penColor = Color.RED;
    private final Matrix fitMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private Path currentPath;
    private Paint currentPaint;
    private OnDrawChangedListener drawListener;
    private DialogInterface.OnDismissListener dismissListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the picture and strokes would not
        // show.
        setWillNotDraw(false);
    }

    public void setDrawListener(OnDrawChangedListener listener) {
        this.drawListener = listener;
    }

    /** Told when a text sticker is taken off the picture (long press). */
    public void setDismissLister(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public Image getmImage() {
        return mImage;
    }

    /** Shows bitmap as the picture; strokes drawn so far stay on it. */
    public void setImageBitmap(Bitmap bitmap) {
        // The Image and its lists are kept across calls, so a new bitmap keeps the strokes at
        // their old pixel positions.
        if (mImage == null) {
            mImage = new Image();
        }
        mImage.bitmap = bitmap;
        invalidate();
    }

    public EditMode getMode() {
        return mode;
    }

    public void setMode(EditMode mode) {
        this.mode = mode == null ? EditMode.NONE : mode;
    }

    public void setPenColor(int color) {
        this.penColor = color;
    }

    /** Takes back the last stroke. */
    public void undoDoodle() {
        if (mImage != null && !mImage.undoList.isEmpty()) {
            // The removed stroke goes to the end of redoList, so onEditStateChanged restores
            // strokes in the reverse order they were taken back.
            mImage.redoList.add(mImage.undoList.remove(mImage.undoList.size() - 1));
            changed();
        }
    }

    /** Takes back the last stroke (mosaic strokes are strokes too). */
    public void undo() {
        undoDoodle();
    }

    /** Puts back the last stroke taken back. */
    public void onEditStateChanged() {
        if (mImage != null && !mImage.redoList.isEmpty()) {
            mImage.undoList.add(mImage.redoList.remove(mImage.redoList.size() - 1));
            changed();
        }
    }

    /** Lays a text on the middle of the picture. */
    public void setSource(PhotoTextItem item) {
        TextSticker sticker = new TextSticker(getContext());
        sticker.item = item;
        sticker.textView.setText(item.getText());
        sticker.textView.setTextColor(item.getColor());
        // A long press removes the sticker, tells the hosting activity when it implements
        // PhotoEditListener, and calls the dismiss listener with no dialog.
        sticker.setOnLongClickListener(v -> {
            removeView(v);
            if (getContext() instanceof PhotoEditListener) {
                ((PhotoEditListener) getContext()).onTextToolDisabled();
            }
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
            return true;
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centre gravity places the sticker in the middle of the view; drags then move it by
        // translation only.
        lp.gravity = android.view.Gravity.CENTER;
        addView(sticker, lp);
        if (getContext() instanceof PhotoEditListener) {
            ((PhotoEditListener) getContext()).onTextToolEnabled();
        }
    }

    /**
     * Turns the picture a quarter turn, left (counter-clockwise) or right; the strokes drawn so far
     * are turned with it and can no longer be taken back.
     */
    public void rotate(boolean left) {
        if (mImage == null || mImage.bitmap == null) {
            return;
        }
        // The strokes are flattened into the bitmap first, texts staying as views, because their
        // paths are in the old orientation; the lists are then cleared, since nothing left in them
        // would fit the turned picture.
        Bitmap flat = render(false);
        Matrix m = new Matrix();
        m.postRotate(left ? -90 : 90);
        mImage.bitmap = Bitmap.createBitmap(flat, 0, 0, flat.getWidth(), flat.getHeight(), m, true);
        mImage.undoList.clear();
        mImage.redoList.clear();
        changed();
    }

    /** The picture with its strokes and texts, at the picture's own size; null without a picture. */
    public Bitmap getBitmap() {
        if (mImage == null || mImage.bitmap == null) {
            return null;
        }
        return render(true);
    }

    private Bitmap render(boolean withTexts) {
        Bitmap source = mImage.bitmap;
        // The output is the picture's size whatever the view's size; strokes need no transform
        // because they are already in picture pixels.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(source, 0, 0, null);
        for (Stroke stroke : mImage.undoList) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (withTexts) {
            updateMatrix();
            float scale = scale();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof TextSticker)) {
                    continue;
                }
                TextView tv = ((TextSticker) child).textView;
                // The text's baseline point is the sticker's position with its translation, plus
                // the TextView's offset inside it, plus its baseline; the inverse then takes it
                // into picture pixels.
                float[] pt = {child.getX() + tv.getLeft(), child.getY() + tv.getTop() + tv.getBaseline()};
                inverse.mapPoints(pt);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(tv.getCurrentTextColor());
                // Text size is divided by the fit scale so it keeps its size relative to the
                // picture; 48px text at scale 0.5 is drawn at 96px.
                paint.setTextSize(tv.getTextSize() / scale);
                canvas.drawText(tv.getText().toString(), pt[0], pt[1], paint);
            }
        }
        return out;
    }

    private void changed() {
        invalidate();
        if (drawListener != null) {
            drawListener.onDrawChanged();
        }
    }

    /** Fits the picture inside the view, centred. */
    private void updateMatrix() {
        fitMatrix.reset();
        // Before layout or without a picture both matrices are identity, so scale is 1 and view
        // and picture coordinates coincide.
        if (mImage == null || mImage.bitmap == null || getWidth() == 0 || getHeight() == 0) {
            inverse.reset();
            return;
        }
        // One uniform scale makes the whole picture fit; a 2000 by 1000 picture in a 1000 by 1000
        // view gets 0.5 and a vertical offset of (1000 - 500) / 2 = 250.
        float s = Math.min(getWidth() / (float) mImage.bitmap.getWidth(), getHeight() / (float) mImage.bitmap.getHeight());
        fitMatrix.postScale(s, s);
        fitMatrix.postTranslate((getWidth() - mImage.bitmap.getWidth() * s) / 2f, (getHeight() - mImage.bitmap.getHeight() * s) / 2f);
        fitMatrix.invert(inverse);
    }

    private float scale() {
        float[] v = new float[9];
        fitMatrix.getValues(v);
        // fitMatrix only scales uniformly and translates, so MSCALE_X is the fit scale; zero falls
        // back to 1 so the divisions by it stay finite.
        return v[Matrix.MSCALE_X] == 0 ? 1f : v[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mImage == null || mImage.bitmap == null) {
            return;
        }
        updateMatrix();
        // save and restore keep fitMatrix off the child stickers, which are drawn after onDraw in
        // view coordinates.
        canvas.save();
        canvas.concat(fitMatrix);
        canvas.drawBitmap(mImage.bitmap, 0, 0, null);
        for (Stroke stroke : mImage.undoList) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // The stroke in progress is drawn live, before it joins the undo list.
        if (currentPath != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
        canvas.restore();
    }

    private Paint newPaint() {
        float density = getResources().getDisplayMetrics().density;
        float s = scale();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        switch (mode) {
            case MARKPEN:
                paint.setColor(penColor);
                paint.setAlpha(0x80);
                // Widths are in picture pixels, so dividing by the scale keeps the on-screen width
                // fixed: 18 at density 2 and scale 0.5 is 72 picture pixels, which shows as 36
                // screen pixels.
                paint.setStrokeWidth(18 * density / s);
                break;
            case MOSAIC:
                paint.setShader(mosaicShader());
                paint.setStrokeWidth(24 * density / s);
                break;
            default:
                paint.setColor(penColor);
                paint.setStrokeWidth(4 * density / s);
                break;
        }
        return paint;
    }

    /** The picture in coarse blocks, painted through where a mosaic stroke goes. */
    private Shader mosaicShader() {
        Bitmap src = mImage.bitmap;
        // Blocks are about a 48th of the longer side; a 2000 by 1000 picture gets block 41, is
        // shrunk to 48 by 24 and blown back up without filtering, which leaves hard-edged squares.
        int block = Math.max(1, Math.max(src.getWidth(), src.getHeight()) / 48);
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / block), Math.max(1, src.getHeight() / block), false);
        Bitmap coarse = Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), false);
        // The shader is in picture coordinates like the path, so a mosaic stroke uncovers exactly
        // the coarse pixels under it.
        return new BitmapShader(coarse, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the three drawing modes take touches; in the others the events go to the base view.
        if (mImage == null || mImage.bitmap == null
                || (mode != EditMode.DOODLE && mode != EditMode.MARKPEN && mode != EditMode.MOSAIC)) {
            return super.onTouchEvent(event);
        }
        updateMatrix();
        float[] pt = {event.getX(), event.getY()};
        // Touch points are mapped into picture pixels before they join the path.
        inverse.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPaint = newPaint();
                currentPath = new Path();
                currentPath.moveTo(pt[0], pt[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(pt[0], pt[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(pt[0], pt[1]);
                    mImage.undoList.add(new Stroke(currentPath, currentPaint));
                    // A new stroke empties the redo list, so strokes taken back before it can no
                    // longer be put back.
                    mImage.redoList.clear();
                    currentPath = null;
                    changed();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops its path without adding a stroke or telling the
                // listener.
                currentPath = null;
                invalidate();
                break;
            default:
                break;
        }
        // Every event redraws so the growing path shows.
        invalidate();
        return true;
    }
}
