package com.fensalio.Traditionalchinesemedicine;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;

public class PicturesTest extends AppTest {

	private static ImageView rowPicture(ListView list) {
		return (ImageView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.list_image);
	}

	@Test
	public void aPictureShownOnceIsReadFromItsCacheFile() {
		ListView list = NewsListTest.list(home());
		waitFor(() -> NewsListTest.rows(list) == 10);
		ImageView first = rowPicture(list);
		waitFor(() -> first.getDrawable().getIntrinsicWidth() == 64); // the server's 64x48 picture
		String url = NewsListTest.row(list, 0).getPictureUrl();
		File cached = new File(Environment.getExternalStorageDirectory() + "/fensalio/mobiledz/listimg",
				String.valueOf(url.hashCode()));
		assertEquals(true, cached.isFile());

		server.stop();
		ImageView again = rowPicture(list);
		assertEquals(32, again.getDrawable().getIntrinsicWidth()); // the placeholder while it loads
		waitFor(() -> again.getDrawable().getIntrinsicWidth() == 64);
	}
}
