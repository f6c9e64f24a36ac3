package com.selrilia.bank.sbank.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.bank.BankServer;

/**
 * The current app's start: Intro, found through the launcher intent, runs its startup chain
 * against the bank stand-in. Also the README's start command: it prints the screen showing at
 * the end (its class, the texts on it and on a dialog over it) and writes a screenshot to
 * target/start/current-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroStartTest {

	private BankServer bank;

	@Before
	public void startBank() throws Exception {
		bank = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + bank.start(0));
	}

	@After
	public void stopBank() {
		bank.stop();
		System.clearProperty("sbank.server");
	}

	@Test
	public void launcherStartsIntroAndItsChainRuns() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();

		Activity showing = controller.get();
		Intent next = null;
		Dialog dialog = null;
		for (int i = 0; i < 200 && next == null && dialog == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(app).getNextStartedActivity();
			dialog = ShadowDialog.getLatestDialog();
		}
		report(showing, next, dialog);

		// The contents config is read under hidden names (README), so the chain ends at its first
		// step, contents install, with the app's own failure alert over Intro: no hang, no crash.
		assertEquals(Intro.class, launcher);
		assertNull(next);
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
	}

	private static void report(Activity showing, Intent next, Dialog dialog) throws Exception {
		System.out.println("== current app start: " + showing.getClass().getName());
		System.out.println("   started next: " + (next == null ? "none" : next.getComponent()));
		List<String> texts = new ArrayList<String>();
		collectTexts(showing.getWindow().getDecorView(), texts);
		System.out.println("   texts on screen: " + texts);
		if (dialog != null && dialog.isShowing()) {
			List<String> dialogTexts = new ArrayList<String>();
			collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
			System.out.println("   dialog: " + dialogTexts);
		}
		View root = showing.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start/current-app.png");
		out.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("   screenshot: " + out.getPath());
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
