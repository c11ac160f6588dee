/*
 * A KeyboardView that, after its normal drawing, paints the keyboard_word_del_layerlist drawable
 * over every key whose first code is -35, sized to that key's bounds.
 */
package com.soldalix.bodyweightnote.view.custom.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.soldalix.bodyweightnote.R;

import java.util.List;

public class CustomKeyboardView extends KeyboardView {

    private Context context;

    public CustomKeyboardView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        try {
            List<Keyboard.Key> keys = getKeyboard().getKeys();
            for (Keyboard.Key key : keys){

                // Only codes[0] is compared. The drawable is loaded again for each matching key on
                // every draw, and any error in this pass is logged while the base drawing stays.
                if(key.codes[0] == -35){
                    Drawable draw = context.getResources().getDrawable(
                            R.drawable.keyboard_word_del_layerlist);
                    draw.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    draw.draw(canvas);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
