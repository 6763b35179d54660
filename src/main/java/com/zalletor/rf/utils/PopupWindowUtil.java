/*
 * Configures popup windows with a shared animation style and touch settings, dismisses them, and
 * builds a full-screen progress popup. Callers apply one of the init methods before showing a
 * window. The window returned by showProgressPopup is what disPopup later closes.
 */
package com.zalletor.rf.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalletor.rf.wifigsmctlactivitys.R;

public class PopupWindowUtil {
    // 给popup添加背景和动画 ,区分了设置背景的方法
    public static void initPopup(PopupWindow popupWindow, Drawable drawable) {
        // A null drawable leaves whatever background the window already has.
        if (drawable != null) {
            popupWindow.setBackgroundDrawable(drawable);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_anim);
        popupWindow.setTouchable(true);
        // Taking focus makes the popup, not the screen beneath, receive key input.
        popupWindow.setFocusable(true);//popwindow弹出 获取焦点

    }

    // 给popup添加背景和动画 ,区分了设置背景的方法
    public static void initTypeListPopup(PopupWindow popupWindow, Drawable drawable) {
        if (drawable != null) {
            popupWindow.setBackgroundDrawable(drawable);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_anim);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);//popwindow弹出 获取焦点
    }

    // 给popup添加背景和动画 ,区分了设置背景的方法
    public static void initPopup(PopupWindow popupWindow, Context mContext) {
        // The background always comes from the testwhite color resource.
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.testwhite));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_anim);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);//popwindow弹出 获取焦点
    }

    public static void disPopup(PopupWindow popupWindow) {
        // A null or already hidden popup is left alone, so repeated calls do nothing extra.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * The passed window is ignored and replaced by a new full-screen one that is shown at once, so
     * callers must keep the return value to dismiss it.
     */
    public static PopupWindow showProgressPopup(Context mContext,PopupWindow mPopupWindow) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.progress_popup, null);
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);//popwindow弹出 获取焦点
        view.setBackgroundResource(R.drawable.tra_bg);
        view.setBackgroundResource(R.drawable.tra_bg);
         mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        return  mPopupWindow;
    }
}
