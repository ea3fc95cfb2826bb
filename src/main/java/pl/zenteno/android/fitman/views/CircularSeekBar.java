package pl.zenteno.android.fitman.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import pl.zenteno.android.fitman.R;

/**
 * A circular progress: a grey ring with the part done drawn over it in the accent colour.
 */
public class CircularSeekBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 12 dp in pixels, so a density of 2 gives 24 px.
        float width = 12 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(ContextCompat.getColor(context, R.color.grey_calendar_day));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the ring inside
        // the view.
        float inset = track.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, track);
        // -90 degrees starts the arc at twelve o'clock. Progress 25 of max 100 sweeps 90 degrees.
        // A max of zero or below draws the grey ring only.
        if (max > 0) canvas.drawArc(bounds, -90, 360f * progress / max, false, progressPaint);
    }
}
