/*
 * Base for update handlers: the constructor stores the activity interface and takes its alert
 * helper, so subclasses can show dialogs. appInit applies server settings, and checkUpdateNotice
 * runs the update and notice checks.
 */
package com.selrilia.sswf.common.util;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;

public abstract class SBAppUpdateInterface {
	protected AlertUtil alert = null;
	protected Logger log = new Logger(this.getClass(), Constants.LOG_LEVEL);
	protected BaseActivityInterface bai = null;
	
	public SBAppUpdateInterface(BaseActivityInterface bai) {
		this.bai = bai;
		this.alert = bai.getAlert();
	}
	
	public abstract void appInit(DataSet dataSet);
	
	public abstract void checkUpdateNotice(DataSet dataSet);

}
