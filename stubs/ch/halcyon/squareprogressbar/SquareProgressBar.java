// Stand-in for SquareProgressBar: an image with a square border drawn clockwise from the top centre
// to the progress (0-100), in the set colour and width (dp).
package ch.halcyon.squareprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The bar is itself an ImageView that paints its own border, unlike the library's
 * SquareProgressBar, which is a RelativeLayout holding an image and a separate progress view.
 */
public class SquareProgressBar extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double mProgress;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        mPaint.setStyle(Paint.Style.STROKE);
        setWidth(3);
    }

    public void setColorRGB(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setWidth(int widthDp) {
        mPaint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setProgress(double progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((double) progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress <= 0) {
            return;
        }
        float half = mPaint.getStrokeWidth() / 2;
        float right = getWidth() - half;
        float bottom = getHeight() - half;
        Path border = new Path();
        border.moveTo(getWidth() / 2f, half);
        border.lineTo(right, half);
        border.lineTo(right, bottom);
        border.lineTo(half, bottom);
        border.lineTo(half, half);
        border.close();
        PathMeasure measure = new PathMeasure(border, false);
        Path done = new Path();
        measure.getSegment(0, (float) (measure.getLength() * mProgress / 100), done, true);
        canvas.drawPath(done, mPaint);
    }
}
