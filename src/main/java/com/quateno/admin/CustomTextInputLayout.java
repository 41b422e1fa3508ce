package com.quateno.admin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

public class CustomTextInputLayout extends TextInputLayout {
    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, final ViewGroup.LayoutParams params) {


        // Only EditText children get the listener. It is never removed, so it fires on every
        // global layout pass of the EditText's view tree.
        if (child instanceof EditText) {
            ViewTreeObserver viewTreeObserver = child.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("WrongCall")
                @Override
                public void onGlobalLayout() {
                    onLayout(false, getLeft(), getTop(), getRight(), getBottom()); // re-runs this layout's onLayout whenever the EditText is laid out
                }
            });
        }

        super.addView(child, index, params);

    }
}
