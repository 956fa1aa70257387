package com.talrato.bosque_museum.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that returns a blurred copy of the image.
 */
public class BlurTransformation implements Transformation {
    Context mContext;
    public BlurTransformation(Context dashBoardActivity) {
        mContext=dashBoardActivity;
    }

    RenderScript rs;

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap blurredBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        // Initialize RenderScript and the script to be used
        RenderScript rs = RenderScript.create(mContext);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, source);
        Allocation allOut = Allocation.createFromBitmap(rs, blurredBitmap);

        // Assign the source to process and the blur radius
        theIntrinsic.setInput(allIn);
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        theIntrinsic.setRadius(25.f);

        // Invoke
        theIntrinsic.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(blurredBitmap);

        // release RenderScript and recycle the original bitmap
        rs.destroy();
        // Picasso requires transform to recycle the source when it returns a new bitmap.
        source.recycle();

        return blurredBitmap;
    }

    @Override
    public String key() {
        // Picasso uses this key for caching, so every instance shares the same cache key.
        return "blur";
    }
}
