/*
 * Builds and shows a dialog that holds the animated loading view. Builder gathers the context,
 * theme and cancel flags, and the private constructor applies the flags. onCreate inflates the
 * layout and finds the view by resource name. show starts the view's animation loop once the
 * dialog is up.
 */
package com.EldaLio.wight.Loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.EldaLio.utils.MResources;

/**
 * 弹跳动画Dialog
 */
public class LoadingDialog extends Dialog {
    /**
     * Null until onCreate has run on the first show.
     */
    OkGameLoadingView loadingView;
    Builder builder ;
    private Context context;
    /**
     * Reachable only through Builder.create, so the cancel flags are read from the builder once,
     * here.
     */
    private LoadingDialog(@NonNull Builder builder) {
        super(builder.context, builder.theme);
        this.builder =builder;
        this.context=builder.context;
        setCancelable(this.builder.cancelable);
        setCanceledOnTouchOutside(this.builder.canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the id are looked up by name at runtime, so both must exist under these
        // names in the app's resources.
        setContentView(MResources.getLayoutId(context,"l_dialog_loadview"));
        loadingView = findViewById(MResources.getId(context,"loadview"));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    public static class Builder{
        private Context context;
        private CharSequence message;
        private int gravity = Gravity.BOTTOM;
        /**
         * Zero asks Dialog for the context's default dialog theme.
         */
        private int theme = 0;

        private boolean cancelable=true;
        private boolean canceledOnTouchOutside=true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }



        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(int message) {
            // The string is resolved now with the builder's context, not when the dialog is shown.
            this.message = context.getString(message);
            return this;
        }

        /**
         * Also sets touch-outside cancelling; call setCanceledOnTouchOutside afterwards to set it
         * differently.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }





        /**
         * Builds the dialog without showing it; each call makes a new dialog from the same
         * settings.
         */
        public LoadingDialog create() {
            return new LoadingDialog(this);
        }

        public LoadingDialog show() {
            LoadingDialog dialog=create();
            if (dialog!=null){
                dialog.show();
            }
            return dialog;
        }
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which sets
        // loadingView. Every show starts the redraw loop again; closing the dialog stops it.
        super.show();
        if (loadingView!=null){
            loadingView.startLoading();
        }
    }

    /**
     * Returns the builder this dialog was made from. Changing it afterwards does not change cancel
     * behaviour, which was fixed in the constructor.
     */
    public Builder getBuilder(){
        return builder;
    }

}
