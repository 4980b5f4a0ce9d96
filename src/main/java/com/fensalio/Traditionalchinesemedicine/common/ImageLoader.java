/*
 * Caches pictures in files named by the url's hashCode. DisplayImage shows a placeholder and tags
 * the view with the url. On a new thread it downloads the file if absent, decodes it, and posts
 * the bitmap to the main looper. There a tag check drops results for views that were bound to
 * another url in the meantime. download writes to a ".part" file and renames it when done, so only
 * complete files carry the cache name.
 */
package com.fensalio.Traditionalchinesemedicine.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fensalio.Traditionalchinesemedicine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows a picture in an ImageView. The picture is downloaded once on its own thread and kept in a
 * file under folder (relative to the SD card, e.g. "/fensalio/mobiledz/listimg"); later calls read
 * that file. The bitmap is set on the UI thread.
 */
public class ImageLoader {

	private String folder;
	/**
	 * Bound explicitly to the main looper, so posted bitmaps reach the UI thread even if the
	 * loader is built on another thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, String folder) {
		this.folder = folder;
		CreateSDCardDir.CreateFile(folder);
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setImageResource(R.drawable.loadimg);
		// A recycled row may be bound again before its last picture arrives; only the newest url
		// is shown.
		imageView.setTag(R.id.list_image, url);
		new Thread() {
			public void run() {
				// The file name is the url's hashCode in decimal; for example a hash of -42 gives
				// the file "-42". Urls with equal hash codes map to the same file.
				File file = new File(CreateSDCardDir.getFile(folder), String.valueOf(url.hashCode()));
				if (!file.exists()) {
					download(url, file);
				}
				// decodeFile returns null for a missing or undecodable file, for example after a
				// failed download; the placeholder then stays.
				final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					handler.post(new Runnable() {
						public void run() {
							if (url.equals(imageView.getTag(R.id.list_image))) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		}.start();
	}

	// 下载到临时文件，完成后改名，失败不留缓存
	private void download(String url, File file) {
		File part = new File(file.getPath() + ".part");
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			// The rename happens only after both streams close, so a reader never decodes a
			// half-written picture under the final name.
			part.renameTo(file);
		} catch (Exception e) {
			// Removes the partial file. Because the final file was never created, the next call
			// for this url downloads again.
			part.delete();
		}
	}
}
