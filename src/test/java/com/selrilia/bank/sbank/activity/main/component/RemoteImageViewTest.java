package com.selrilia.bank.sbank.activity.main.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.sswf.common.SBConst;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * A banner the bank names on its image host (the bank server's host) is fetched and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteImageViewTest {

	@Rule
	public TemporaryFolder images = new TemporaryFolder();

	@Test
	public void bannerOnTheImageHostIsShown() throws Exception {
		File banner = new File(images.newFolder("sbank", "banner"), "main01.png");
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", banner);
		TestApp.bank().serveImages(images.getRoot());

		final RemoteImageView view = new RemoteImageView(RuntimeEnvironment.getApplication());
		view.load(SBConst.getImageServerHost() + "/sbank/banner/main01.png", 4);
		TestApp.await(() -> view.getDrawable() != null);
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
		assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}
}
