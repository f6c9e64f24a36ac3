package com.selrilia.sswf.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

	@Test
	public void inflatesTheCommonWrapperLayoutFoundByName() {
		Application app = RuntimeEnvironment.getApplication();
		int layout = ResourceUtil.getResID(app, "layout", "sswf_default_layout");
		int container = ResourceUtil.getResID(app, "id", "sswf컨텐츠영역L");
		assertTrue(layout > 0);
		View root = ResourceUtil.getResView(app, layout);
		assertTrue(root.findViewById(container) instanceof ViewGroup);
		assertEquals(-1, ResourceUtil.getResID(app, "layout", "no_such_layout"));
	}
}
