package com.special.dyds;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * The start: Robolectric hosts MenuActivity as Android would, and one frame of its menu is drawn
 * to target/menu.png. Run with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		MainMenu menu = (MainMenu) content.getChildAt(0);
		Bitmap bitmap = MenuTest.frame(menu);
		File file = new File("target/menu.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The menu is drawn in " + file.getAbsolutePath());
	}
}
