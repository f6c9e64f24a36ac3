/*
 * Does nothing with server data: both methods are empty, so no timeouts change and no update or
 * notice dialog is shown.
 */
package com.selrilia.sswf.common.util;

import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;

public class SBUpdateManager extends SBAppUpdateInterface {
	

	public SBUpdateManager(BaseActivityInterface bai) {
		super(bai);
	}

	@Override
	public void appInit(DataSet dataSet) {
		
	}

	@Override
	public void checkUpdateNotice(DataSet dataSet) {
	}
}
