/*
 * Builds a short bottom toast with a custom layout and the Arial font once, then shows any message
 * with a bottom-up slide animation. The constructor prepares the toast and the animation, and show
 * reuses them, replacing the text on each call.
 */
package com.talrato.bosque_museum.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrato.bosque_museum.R;

public class BusinessToast extends View {
	Toast ctoast;
	Context mContext;
	LayoutInflater inflater;
	TextView Toasttxt;
	Animation animation2;
	LinearLayout CLT;

	public BusinessToast(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.toast_activity,(ViewGroup) findViewById(R.id.toast_layout_root));
		
		CLT = (LinearLayout) layout.findViewById(R.id.toast_layout_roott);
		
		Toasttxt = (TextView) layout.findViewById(R.id.text);
		Toasttxt.setText("");
		
		Typeface tpf=Typeface.createFromAsset(mContext.getAssets(),"fonts/arial.ttf");
    	Toasttxt.setTypeface(tpf);
		
		ctoast = new Toast(mContext);
	    // FILL_HORIZONTAL combined with BOTTOM stretches the toast across the screen width at the
	    // bottom edge.
	    ctoast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM, 0, 0);
	    ctoast.setDuration(Toast.LENGTH_SHORT);
	    ctoast.setView(layout);
	    
	    try{
	    	// If the animation fails to load, the error is only logged and animation2 stays null.
	    	animation2 = AnimationUtils.loadAnimation(mContext, R.anim.bottom_up_anim);
	    }catch(Exception e){
	    	Log.d("Exc", e.toString());
	    }
	}
	public void show(String Toastmsg){
		Toasttxt.setText(Toastmsg);
		// The animation runs on the inner layout before the toast is shown.
		CLT.startAnimation(animation2);
		ctoast.show();
	}
}
