package com.torriro.orgin.paid.VitalPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * An image button for rewind and forward; RepeatListener is what VitalSystemView's scans take.
 */
public class RepeatingImageButton extends ImageButton {

	public RepeatingImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface RepeatListener {
		/** howlong: ms the button has been held; repcount: how many times this was called. */
		void onRepeat(View v, long howlong, int repcount);
	}
}
