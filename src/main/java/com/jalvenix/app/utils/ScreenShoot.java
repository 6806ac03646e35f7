/*
 * Turns scrollable views into images. The two getScrollViewFilePath forms size a bitmap to the
 * summed heights of the scroll view's children, fill a background colour, draw the view, and write
 * a JPEG at quality 100 to a file named after the current milliseconds in external storage; they
 * return that path, or null if opening or writing fails. getRecyclerviewBitmap draws the list's
 * children into a bitmap, writes it as PNG to the given path, and returns the bitmap even when the
 * write fails.
 */
package com.jalvenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import androidx.annotation.ColorInt;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShoot {

	/**
	 * 截取scrollview的屏幕
	 **/
	public static String getScrollViewFilePath(NestedScrollView scrollView) {
		int h = 0;
		Bitmap bitmap =null;
		// 获取scrollview实际高度
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			// Summing child heights gives the full content height, not just the visible part; if
			// it is 0, createBitmap throws IllegalArgumentException.
			h += scrollView.getChildAt(i).getHeight();
		}
		// 创建对应大小的bitmap
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		// -1 is 0xFFFFFFFF, opaque white; RGB_565 has no alpha, so a background has to be painted
		// before the view is drawn.
		canvas.drawColor(-1);//没有背景图片，无法判断是否背景为透明还是白色
		scrollView.draw(canvas);
		// The name is the current time in milliseconds plus ".jpg".
		String filePath=Environment.getExternalStorageDirectory().getPath()+ File.separator+System.currentTimeMillis()+".jpg";
		File fileFlush=new File(filePath);
		// Any file already at that path is removed before the new image is written.
		if (fileFlush.exists()) {
			fileFlush.delete();
		}

		FileOutputStream fos=null;
		try {
			fos=new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		if(fos!=null){
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				return null;
			}
		}
		// Null is returned when opening or writing the file failed.
		return filePath;
	}

	public static String getScrollViewFilePath(NestedScrollView scrollView, @ColorInt int color1) {
		int h = 0;
		Bitmap bitmap =null;
		// 获取scrollview实际高度
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
		}
		// 创建对应大小的bitmap
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);

		// color1 fills the bitmap first and shows wherever the view draws no background.
		canvas.drawColor(color1);//没有背景图片，无法判断是否背景为透明还是白色
		scrollView.draw(canvas);
		String filePath=Environment.getExternalStorageDirectory().getPath()+ File.separator+System.currentTimeMillis()+".jpg";
		File fileFlush=new File(filePath);
		if (fileFlush.exists()) {
			fileFlush.delete();
		}
		FileOutputStream fos=null;
		try {
			fos=new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		if(fos!=null){
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				return null;
			}
		}
		return filePath;
	}

	public static Bitmap getRecyclerviewBitmap(RecyclerView recyclerView, String filePath) {
		Bitmap bitmap;
		int h = 0;
		// Only children that are currently laid out are counted, so rows scrolled off screen are
		// not in the height or the image.
		for (int i = 0; i < recyclerView.getChildCount(); i++) {
			h += recyclerView.getChildAt(i).getHeight();
		}
		bitmap = Bitmap.createBitmap(recyclerView.getWidth(), h, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);

		recyclerView.draw(canvas);
		FileOutputStream fos =null;
		try {
			fos=new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the file cannot be opened, fos stays null and the write is skipped, but the bitmap is
		// still returned.
		if(fos!=null){
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
			}
		}
		return bitmap;

	}
}
