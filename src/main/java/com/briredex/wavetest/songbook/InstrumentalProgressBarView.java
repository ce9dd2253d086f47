/*
 * Compound view that inflates a progress bar and a label. The instrumentTitle and
 * instrumentProgressDrawable XML attributes set the label text and the bar's drawable, and
 * setInstrumentProgress scales a fractional level onto the bar.
 */
package com.briredex.wavetest.songbook;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briredex.wavetest.R;

public class InstrumentalProgressBarView extends ConstraintLayout {
    public ProgressBar mProgressBar;
    public TextView mInstrumentName;

    /**
     * This constructor skips init, so both view fields stay null and setInstrumentProgress does
     * nothing.
     */
    public InstrumentalProgressBarView(Context context) {
        super(context);
    }

    public InstrumentalProgressBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init (Context context, AttributeSet attributeSet) {
        // Any exception or OutOfMemoryError during setup is swallowed, which can leave the view
        // partly set up.
        try {
            inflate(getContext(), R.layout.instrumental_progress_bar_view,this);
            mProgressBar = findViewById(R.id.progress_bar_vocal);
            mInstrumentName = findViewById(R.id.text_view_instrument);

            TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.InstrumentalProgressBarView,0,0);
            String title = attributes.getString(R.styleable.InstrumentalProgressBarView_instrumentTitle);
            // -1 is the result when the drawable attribute is absent.
            int resId = attributes.getResourceId(R.styleable.InstrumentalProgressBarView_instrumentProgressDrawable, -1);
            Drawable progressBarDrawable = AppCompatResources.getDrawable(getContext(), resId);
            mProgressBar.setProgressDrawable(progressBarDrawable);

            mInstrumentName.setText(title);
        }
        catch (Exception | OutOfMemoryError e) {

        }
    }

    /**
     * Multiplies by 200 and truncates: 0.25 gives 50 and 0.5 gives 100.
     */
    public void setInstrumentProgress(double progress) {
        if(mProgressBar != null) {
            progress *= 2;
            progress *= 100;
            mProgressBar.setProgress((int)progress);
        }
    }
}
