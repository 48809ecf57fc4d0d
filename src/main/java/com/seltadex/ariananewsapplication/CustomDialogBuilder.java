/*
 * AlertDialog builder that inflates its own layout as the dialog's view and sends the title,
 * message and icon setters into that layout's views instead of the platform's default ones. Each
 * typed setter returns the builder for chaining, and the standard overrides delegate to those
 * typed variants. Button setters pass straight through to the base builder. show() hides the title
 * panel when the title text is empty, then shows the dialog as usual.
 */
package com.seltadex.ariananewsapplication;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomDialogBuilder extends AlertDialog.Builder {

    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private View dividerView;
    private View customView;

    public CustomDialogBuilder(Context context) {
        super(context);

        // Inflated without a parent, then installed with setView, so every findViewById lookup
        // below searches this layout and not the platform's dialog layout.
        customView = View.inflate(context, R.layout.qustom_dialog_layout, null);
        setView(customView);

        titleView = (TextView) customView.findViewById(R.id.alertTitle);
        messageView =(TextView) customView.findViewById(R.id.message);
        iconView = (ImageView)customView.findViewById(R.id.icon);
        dividerView = customView.findViewById(R.id.titleDivider);

    }

    /**
     * Takes any string Color.parseColor accepts, such as "#FF0000"; a string it cannot parse
     * throws IllegalArgumentException before the divider changes.
     */
    public CustomDialogBuilder setTitleDividerColor(String color){
        dividerView.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public CustomDialogBuilder setTitleColor(String color){
        titleView.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * Overridden so the icon goes into the inflated ImageView, and the base builder's own icon
     * slot is left unset.
     */
    @Override
    public Builder setIcon(int resId) {
        return setIconResource(resId);
    }

    @Override
    public Builder setIcon(Drawable icon) {
        return setIconDrawable(icon);
    }

    public CustomDialogBuilder setIconResource(int resId){
        iconView.setImageResource(resId);
        return this;
    }

    public CustomDialogBuilder setIconDrawable(Drawable icon){
        iconView.setImageDrawable(icon);
        return this;
    }

    @Override
    public Builder setMessage(int messageId) {
        return setMessageResource(messageId);
    }

    @Override
    public Builder setMessage(CharSequence message) {
        return setMessageText(message);
    }

    public CustomDialogBuilder setMessageResource(int messageId){
        messageView.setText(messageId);
        return this;
    }

    public CustomDialogBuilder setMessageText(CharSequence message){
        messageView.setText(message);
        return this;
    }

    @Override
    public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setNegativeButton(text, listener);
    }

    @Override
    public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setPositiveButton(text, listener);
    }

    @Override
    public Builder setTitle(CharSequence title) {
        return setTitleText(title);
    }

    public CustomDialogBuilder setTitleText(CharSequence title){
        titleView.setText(title);
        return this;
    }

    /**
     * The title is checked here, at show time, so the last title set before show() decides whether
     * topPanel is hidden.
     */
    @Override
    public AlertDialog show() {
        if (titleView.getText().equals("")) //if there is no title set
            customView.findViewById(R.id.topPanel).setVisibility(View.GONE); //hide the panel holding the title

        return super.show();
    }
}
