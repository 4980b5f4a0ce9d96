/*
 * Shows a popup of the popuwindow_settings layout with two buttons that both report to one
 * caller-supplied click listener, which must tell them apart by the clicked view. The popup fills
 * the width, wraps its height, takes focus and draws a translucent dark background. A touch
 * released above the top edge of pop_layout dismisses it.
 */
package com.fensalio.Traditionalchinesemedicine.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_open, btn_close;
	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(
				com.fensalio.Traditionalchinesemedicine.R.layout.popuwindow_settings, null);

		btn_open = (Button) mMenuView
				.findViewById(com.fensalio.Traditionalchinesemedicine.R.id.btn_open);
		btn_close = (Button) mMenuView.findViewById(com.fensalio.Traditionalchinesemedicine.R.id.btn_close);

		// 设置按钮监听
		btn_open.setOnClickListener(itemsOnClick);
		btn_close.setOnClickListener(itemsOnClick);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getTop gives pop_layout's top edge within its parent, and it is compared with
				// the touch y measured in mMenuView's coordinates; a release above that edge
				// counts as outside.
				int height = mMenuView.findViewById(
						com.fensalio.Traditionalchinesemedicine.R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// Dismissing only on ACTION_UP lets the tap finish before the window closes.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on mMenuView, including touches inside the
				// panel.
				return true;
			}
		});

	}

}
