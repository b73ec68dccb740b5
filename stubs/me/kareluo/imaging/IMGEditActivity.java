/*
 * Stand-in for the image editor library's IMGEditActivity (me.kareluo.imaging), which can't be
 * had: it shows the picture from IMAGE_URI without editing tools, and its one button "完成" copies
 * the picture to IMAGE_SAVE_PATH (when IMAGE_IS_SAVE is "1") and returns RESULT_OK with the saved
 * file in the extra "path".
 */
package me.kareluo.imaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IMGEditActivity extends Activity {

	private static final String EXTRA_IMAGE_URI = "IMAGE_URI";
	private static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
	private static final String EXTRA_IMAGE_IS_SAVE = "IMAGE_IS_SAVE";

	private Uri mImageUri;
	private String mSavePath;
	private boolean mIsSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mImageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
		mSavePath = intent.getStringExtra(EXTRA_IMAGE_SAVE_PATH);
		mIsSave = "1".equals(intent.getStringExtra(EXTRA_IMAGE_IS_SAVE));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (mImageUri != null) {
			// Read as onDone reads it: ImageView.setImageURI's decoder needs java.io opened to the test JVM.
			try {
				byte[] data = readAll(getContentResolver().openInputStream(mImageUri));
				image.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDone();
			}
		});
		root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private void onDone() {
		String path = mImageUri != null ? mImageUri.getPath() : null;
		if (mIsSave && mImageUri != null && mSavePath != null) {
			try {
				// Read fully before writing: the save path is usually the source file itself.
				byte[] data = readAll(getContentResolver().openInputStream(mImageUri));
				FileOutputStream fos = new FileOutputStream(mSavePath);
				try {
					fos.write(data);
				} finally {
					fos.close();
				}
				path = mSavePath;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("path", path));
		finish();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
