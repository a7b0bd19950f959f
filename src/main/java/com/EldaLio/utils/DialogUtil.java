/*
 * Shows a fixed set of modal dialogs through static helpers: a hide-float confirmation, a float
 * menu, three kinds of tip dialog, a share sheet and an image dialog with save and close. Each
 * show method inflates its layout and builds a Dialog on first use, then stores both in static
 * fields. It reuses them while those fields are set, so listeners, message text and images are
 * bound only when the dialog is built. The tip dialogs clear their fields when closed through
 * their buttons, and the share and image dialogs when dismissed, so the next call rebuilds; the
 * hide-float and float-menu dialogs are never cleared. Layout, view id and style values are looked
 * up by name through MResources.
 */
package com.EldaLio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.EldaLio.config.AppConfig;

public class DialogUtil {
    /**
     * Each dialog and its view sit in static fields, so at most one cached instance of each
     * exists, and a show method builds a new one only when these references are null.
     */
    private static Dialog mTipDialog;
    private static Dialog mCustomTipDialog;
    private static Dialog floatMenuAlertDialog;
    private static Dialog mTipTwoDialog;
    private static Dialog mShareDialog;
    private static Dialog mPublicAccountDialog;

    private static View mTipView;
    private static View mCustomTipView;
    private static View floatMenuView;
    private static View mTipTwoView;
    private static View hideFloatView;
    private static View mShareView;
    private static View mPublicAccountView;

    private static Dialog hideAlertDialog;
    /**
     * Callbacks from the hide-float dialog: ensure() after the ensure button closes it, and
     * cancel() for the cancel button and for any close without ensure.
     */
    public interface ConditionListener {
        void cancel();
        void ensure();
    }
    /**
     * Only the hide-float ensure button sets this to true, so the dismiss listener can tell an
     * ensure from any other close; each show resets it to false.
     */
    public static boolean isensure=false;
    /**
     * The view, dialog and button listeners are built only when both cached fields are null, and
     * nothing in this class sets them back to null. The conditionListener from the first call
     * therefore keeps getting callbacks on every later call.
     */
    public static void showHideFloatDialog(@NonNull Context context, @NonNull final ConditionListener conditionListener){
        isensure=false;
        if (hideFloatView == null && hideAlertDialog == null) {
            hideFloatView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_hide_float_view"), null, false);
            TextView mTvCancel = (TextView) hideFloatView.findViewById(MResources.getId(context, "l_dialog_hide_float_cancel"));
            TextView mTvEnsure = (TextView) hideFloatView.findViewById(MResources.getId(context, "l_dialog_hide_float_ensure"));
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel is reported here, and then again by the dismiss listener below,
                    // because isensure stays false when dismiss runs.
                    isensure=false;
                    if (conditionListener != null) {
                        conditionListener.cancel();
                    }
                    if (hideAlertDialog!=null){
                        hideAlertDialog.dismiss();
                    }
                }
            });
            mTvEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isensure must be set before dismiss, because dismiss runs the dismiss
                    // listener, which would otherwise report cancel; ensure() is called after the
                    // dialog has closed.
                    isensure=true;
                    if (hideAlertDialog!=null){
                        hideAlertDialog.dismiss();
                    }
                    if (conditionListener != null) {
                        conditionListener.ensure();
                    }
                }
            });
            hideAlertDialog = new Dialog(context, MResources.getStyleId(context, "OkGame_float_MyDialog"));
            hideAlertDialog.setContentView(hideFloatView);
            Window window = hideAlertDialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            // Dims the content behind by 0.6, on a scale from 0 (no dimming) to 1 (fully dark).
            window.setDimAmount(0.6f);
            window.setWindowAnimations(MResources.getStyleId(context, "OkGame_float_animation"));
            hideAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Covers closes that go around both buttons, such as the back key: unless
                    // ensure was pressed, the caller is told cancel.
                    if (conditionListener!=null){
                        if (!isensure){
                            conditionListener.cancel();
                        }

                    }
                }
            });
        }
        hideAlertDialog.show();
    }

    public static boolean isHideFloatViewDialogShowing() {
        if (hideAlertDialog != null && hideAlertDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dismissing here reaches the dismiss listener, which reports cancel() unless the ensure
     * button has set isensure.
     */
    public static void dismissHideFloatDialog() {
        if (hideAlertDialog != null && hideAlertDialog.isShowing()) {
            hideAlertDialog.dismiss();
        }
    }
    /**
     * Converts dp to pixels and rounds to the nearest integer by adding 0.5 before truncating:
     * 10.5 dp at density 1.5 gives 15.75 + 0.5 = 16.25, so 16.
     */
    private static int dp2px(Context context, float dpValue) {
        float scale=context.getResources().getDisplayMetrics().density;
        return (int)(dpValue*scale + 0.5f);
    }

    /**
     * Callbacks for the menu's four icons, plus onDismiss, which fires whenever the menu closes by
     * any route.
     */
    public interface OnMenuClickListener {
        void accountClick();
        void customServiceClick();
        void exitClick();
        void giftBagClick();
        void onDismiss();
    }

    /**
     * The menu is built when either cached field is null and reused otherwise, so the click
     * listener and the account text come from the call that built it. AppConfig.account is read
     * only at that moment.
     */
    public static void showFloatMenuDialog(@NonNull final Context mContext, @NonNull final OnMenuClickListener onMenuClickListener) {
        if (floatMenuView == null || floatMenuAlertDialog == null) {
            floatMenuView = LayoutInflater.from(mContext).inflate(MResources.getLayoutId(mContext, "l_float_menu"), null, false);
            final ImageView mIvAccount = (ImageView) floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_img_account"));
            final ImageView mIvGiftBag = (ImageView) floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_img_gift_bag"));
            final ImageView mIvCustomService = (ImageView) floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_img_custom_service"));
            final ImageView mIvExit = (ImageView) floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_img_exit"));
            FrameLayout mFlClose = (FrameLayout) floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_close"));
            TextView mTvAccount = (TextView) floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_tv_account"));
            TextView mTvVersion = (TextView) floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_version"));
            mTvAccount.setText("当前账号: " + AppConfig.account);
            mTvVersion.setText("v3.4");
            mIvAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.accountClick();
                    }
                }
            });
            mIvCustomService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.customServiceClick();
                    }
                }
            });
            mIvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.exitClick();
                    }
                }
            });
            mIvGiftBag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.giftBagClick();
                    }
                }
            });

            // The close area only dismisses; the dismiss listener below then forwards onDismiss,
            // which also happens for the outside touch allowed further down.
            mFlClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatMenuAlertDialog != null) {
                        floatMenuAlertDialog.dismiss();
                    }
                }
            });
            floatMenuAlertDialog = new Dialog(mContext, MResources.getStyleId(mContext, "OkGame_float_MyDialog"));
            floatMenuAlertDialog.setContentView(floatMenuView);
            floatMenuAlertDialog.setCanceledOnTouchOutside(true);
            Window window = floatMenuAlertDialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            // The dim here is lighter (0.1) than the 0.6 the other dialogs use, so the content
            // behind stays more visible.
            window.setDimAmount(0.1f);
            window.setWindowAnimations(MResources.getStyleId(mContext, "OkGame_float_animation"));
            floatMenuAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onDismiss();
                    }
                }
            });
        }
        floatMenuAlertDialog.show();
    }

    public static boolean isFloatMenuDialogShowing() {
        if (floatMenuAlertDialog != null && floatMenuAlertDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dismissing here also reaches the caller's onDismiss through the dismiss listener set when
     * the menu was built.
     */
    public static void dismissFloatMenuDialog() {
        if (floatMenuAlertDialog != null && floatMenuAlertDialog.isShowing()) {
            floatMenuAlertDialog.dismiss();
        }
    }

    /**
     * 接口定义
     */
    public interface OnTipEnsureListener {
        void ensure();
    }

    /**
     * 提示弹框
     */

    public static void showTipDialog(@NonNull final Activity context, @NonNull String message, @NonNull final OnTipEnsureListener onTipEnsureListener) {
        // The message and listener are bound only when the view and dialog fields are both null.
        // The buttons clear both fields after dismissing, so the next call rebuilds with its own
        // message. A dialog closed by an outside touch keeps its fields, and a later call shows it
        // again with the old message and listener.
        if (mTipView == null && mTipDialog == null) {
            mTipView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_tip"), null);
            TextView mMessage = (TextView) mTipView.findViewById(MResources.getId(context, "l_dialog_tip_message"));
            mMessage.setText(message);
            TextView mCancel = (TextView) mTipView.findViewById(MResources.getId(context, "l_dialog_tip_cancel"));
            TextView mEnsure = (TextView) mTipView.findViewById(MResources.getId(context, "l_dialog_tip_ensure"));

            mEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing both static references makes the next call rebuild the dialog;
                    // ensure() runs only after the dialog is gone.
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                        mTipDialog = null;
                        mTipView = null;
                    }
                    if (onTipEnsureListener != null) {
                        onTipEnsureListener.ensure();
                    }
                }
            });

            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                        mTipDialog = null;
                        mTipView = null;
                    }
                }
            });

            mTipDialog = new Dialog(context, MResources.getStyleId(context, "OkGame_float_MyDialog"));
            mTipDialog.setContentView(mTipView);
            mTipDialog.setCanceledOnTouchOutside(true);
            Window window = mTipDialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            window.setDimAmount(0.6f);
        }
        if (context != null) {
            mTipDialog.show();
        }

    }

    /**
     * 接口定义
     */
    public interface OnCustomTipListener {
        void ensure();

        void cancel();
    }


    /**
     * 提示弹框
     */

    public static void showTipDialog(@NonNull final Activity context, @NonNull String message,
                                     @NonNull final OnCustomTipListener onCustomTipListener, String ensureText, String cancelText, boolean isCancelable) {
        // Caching works as in the single-listener tip dialog, but with separate fields, so both
        // variants can be held at once. An empty ensureText or cancelText leaves the layout's
        // button text unchanged.
        if (mCustomTipView == null && mCustomTipDialog == null) {
            mCustomTipView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_tip"), null);
            TextView mMessage = (TextView) mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_message"));
            mMessage.setText(message);
            TextView mCancel = (TextView) mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_cancel"));
            TextView mEnsure = (TextView) mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_ensure"));

            if (!TextUtils.isEmpty(ensureText)) {
                mEnsure.setText(ensureText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                mCancel.setText(cancelText);
            }

            mEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCustomTipDialog != null) {
                        mCustomTipDialog.dismiss();
                        mCustomTipDialog = null;
                        mCustomTipView = null;
                    }
                    if (onCustomTipListener != null) {
                        onCustomTipListener.ensure();
                    }
                }
            });

            // Unlike the simpler tip dialog, the cancel button here also notifies the listener
            // after clearing the fields.
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCustomTipDialog != null) {
                        mCustomTipDialog.dismiss();
                        mCustomTipDialog = null;
                        mCustomTipView = null;
                    }
                    if (onCustomTipListener != null) {
                        onCustomTipListener.cancel();
                    }
                }
            });

            mCustomTipDialog = new Dialog(context, MResources.getStyleId(context, "OkGame_float_MyDialog"));
            mCustomTipDialog.setContentView(mCustomTipView);
            // When not cancelable, outside touches and the back key are both blocked, so only the
            // two buttons close the dialog and clear its fields. When cancelable, an outside touch
            // closes it without clearing the fields or calling the listener.
            if (isCancelable) {
                mCustomTipDialog.setCanceledOnTouchOutside(true);
            } else {
                mCustomTipDialog.setCanceledOnTouchOutside(false);
                mCustomTipDialog.setCancelable(false);

            }

            Window window = mCustomTipDialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            window.setDimAmount(0.6f);
        }
        if (context != null) {
            mCustomTipDialog.show();
        }
    }

    public static void showTipTwoDialog(@NonNull final Activity activity, @NonNull String message,
                                        @NonNull final OnTipEnsureListener onTipEnsureListener, String ensureText) {
        // A one-button tip that neither the back key nor an outside touch can close. The ensure
        // button is its only way out and the only place its cached fields are cleared.
        if (mTipTwoView == null && mTipTwoDialog == null) {
            mTipTwoView = LayoutInflater.from(activity).inflate(MResources.getLayoutId(activity, "l_dialog_tip_two"), null);

            TextView mMessage = (TextView) mTipTwoView.findViewById(MResources.getId(activity, "l_dialog_tip_two_message"));
            mMessage.setText(message);

            TextView mEnsure = (TextView) mTipTwoView.findViewById(MResources.getId(activity, "l_dialog_tip_two_ensure"));
            if (!TextUtils.isEmpty(ensureText)) {
                mEnsure.setText(ensureText);
            }

            mEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTipTwoDialog != null) {
                        mTipTwoDialog.dismiss();
                        mTipTwoDialog = null;
                        mTipTwoView = null;
                    }
                    if (onTipEnsureListener != null) {
                        onTipEnsureListener.ensure();
                    }
                }
            });
            mTipTwoDialog = new Dialog(activity, MResources.getStyleId(activity, "OkGame_float_MyDialog"));
            mTipTwoDialog.setContentView(mTipTwoView);
            mTipTwoDialog.setCanceledOnTouchOutside(false);
            mTipTwoDialog.setCancelable(false);
            Window window = mTipTwoDialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            window.setDimAmount(0.6f);
        }

        mTipTwoDialog.show();
    }


    /**
     * One callback for each share target; the dialog closes right after the callback returns.
     */
    public interface IShareListener {

        void shareToQQ();

        void shareToQQZone();

        void shareToWxFriend();

        void shareToWxMoments();

        void shareToWeibo();
    }

    public static void showShareDialog(@NonNull final Activity activity, @NonNull IShareListener shareListener) {
        if (activity == null || shareListener == null) return;

        // The share sheet is rebuilt whenever mShareView is null, and both the dismiss listener
        // and every button click make it null. Each call after a close therefore binds the new
        // shareListener.
        if (mShareView == null) {
            mShareView = LayoutInflater.from(activity).inflate(MResources.getLayoutId(activity, "l_dialog_share"), null);

            FrameLayout qqShare = (FrameLayout) mShareView.findViewById(MResources.getId(activity, "id_share_to_qq"));
            FrameLayout qqZoneShare = (FrameLayout) mShareView.findViewById(MResources.getId(activity, "id_share_to_qqZone"));
            FrameLayout weChatShare = (FrameLayout) mShareView.findViewById(MResources.getId(activity, "id_share_to_weChat"));
            FrameLayout weMomentsShare = (FrameLayout) mShareView.findViewById(MResources.getId(activity, "id_share_to_moments"));
            FrameLayout weiBoShare = (FrameLayout) mShareView.findViewById(MResources.getId(activity, "id_share_to_weiBo"));

            mShareDialog = new Dialog(activity, MResources.getStyleId(activity, "OkGame_float_MyDialog"));
            mShareDialog.setContentView(mShareView);

            // Any dismissal clears mShareView, which forces a rebuild on the next call;
            // mShareDialog stays referenced until that rebuild replaces it.
            mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mShareView != null) {
                        mShareView = null;
                    }
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                    }

                }
            });


            Window window = mShareDialog.getWindow();
            // Gravity BOTTOM anchors the share sheet to the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            window.setDimAmount(0.6f);

            // All five buttons share one click body, which decides from the view id which share
            // method to call.
            dispatchClickShareButtonResponse(qqShare, mShareDialog, shareListener);
            dispatchClickShareButtonResponse(qqZoneShare, mShareDialog, shareListener);
            dispatchClickShareButtonResponse(weChatShare, mShareDialog, shareListener);
            dispatchClickShareButtonResponse(weMomentsShare, mShareDialog, shareListener);
            dispatchClickShareButtonResponse(weiBoShare, mShareDialog, shareListener);

        }
        mShareDialog.show();

    }


    /**
     * Attaches one click handler, which compares the clicked view's id with each share id looked
     * up by name, calls the matching IShareListener method, then clears mShareView and dismisses
     * the given dialog. Nothing is attached when view or dialog is null.
     */
    private static void dispatchClickShareButtonResponse(View view, final Dialog dialog, final IShareListener shareListener) {
        if (view == null || dialog == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int buttonId = view.getId();
                // Ids are looked up again on every click through MResources.resourceId with the
                // type "id"; a view whose id matches none of the five still closes the dialog
                // without calling the listener.
                if (buttonId == MResources.resourceId(view.getContext(), "id_share_to_qq", "id")) {
                    if (shareListener != null) {
                        shareListener.shareToQQ();
                    }
                } else if (buttonId == MResources.resourceId(view.getContext(), "id_share_to_qqZone", "id")) {
                    if (shareListener != null) {
                        shareListener.shareToQQZone();
                    }
                } else if (buttonId == MResources.resourceId(view.getContext(), "id_share_to_weChat", "id")) {
                    if (shareListener != null) {
                        shareListener.shareToWxFriend();
                    }
                } else if (buttonId == MResources.resourceId(view.getContext(), "id_share_to_moments", "id")) {
                    if (shareListener != null) {
                        shareListener.shareToWxMoments();
                    }
                } else if (buttonId == MResources.resourceId(view.getContext(), "id_share_to_weiBo", "id")) {
                    if (shareListener != null) {
                        shareListener.shareToWeibo();
                    }
                }
                if (mShareView != null) {
                    mShareView = null;
                }
                dialog.dismiss();
            }
        });

    }

    public static void showPublicAccountDialog(@NonNull final Activity activity, final Bitmap bitmap) {
        if (activity == null || bitmap == null) return;

        // As with the share sheet, the view is rebuilt only when mPublicAccountView is null, so
        // the bitmap shown and saved is the one passed when it was built. Closing clears the view,
        // so the next call uses its own bitmap.
        if (mPublicAccountView == null) {
            mPublicAccountView = LayoutInflater.from(activity).inflate(MResources.getLayoutId(activity, "l_dialog_public_account"), null);
            ImageView imageToShow = (ImageView) mPublicAccountView.findViewById(MResources.getId(activity, "id_dialog_public_account_img"));
            FrameLayout save = (FrameLayout) mPublicAccountView.findViewById(MResources.getId(activity, "id_dialog_public_account_save"));
            FrameLayout close = (FrameLayout) mPublicAccountView.findViewById(MResources.getId(activity, "id_dialog_public_account_close"));
            imageToShow.setImageBitmap(bitmap);

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving leaves the dialog open and passes the activity, the bitmap and a
                    // message string to SaveFileToDisk.
                    SaveFileToDisk.saveBitmapForSdCard(activity, bitmap, "图片已保存到相册");



                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPublicAccountView != null) {
                        mPublicAccountView = null;
                    }
                    if (mPublicAccountDialog != null) {
                        mPublicAccountDialog.dismiss();
                    }
                }
            });


            mPublicAccountDialog = new Dialog(activity, MResources.getStyleId(activity, "OkGame_float_MyDialog"));
            mPublicAccountDialog.setContentView(mPublicAccountView);
            // Outside touches do not close this dialog but the back key does, and that route
            // passes through the dismiss listener below, which clears the cached view.
            mPublicAccountDialog.setCanceledOnTouchOutside(false);
            mPublicAccountDialog.setCancelable(true);
            mPublicAccountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mPublicAccountView != null) {
                        mPublicAccountView = null;
                    }
                    if (mPublicAccountDialog != null) {
                        mPublicAccountDialog.dismiss();
                    }

                }
            });

            Window window = mPublicAccountDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            window.setDimAmount(0.6f);
        }
        mPublicAccountDialog.show();

    }
}
