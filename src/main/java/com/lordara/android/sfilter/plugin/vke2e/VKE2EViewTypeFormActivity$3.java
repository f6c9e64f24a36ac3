/*
 * When a password field gains focus, hides the soft keyboard and then either warns that the
 * virtual keyboard is still loading or starts targetActivity for a result. The launch intent
 * carries secKeyIDX, the field's parameter name, title and max length. For each entry of
 * VKE2EKeyType.KEY_TYPE_ARRAY, it also carries the key permutation list and the image width,
 * height, column, row and bytes-per-char values from VKE2EPolicy. Losing focus only logs.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordara.android.sfilter.core.Logger;

import java.io.Serializable;

class VKE2EViewTypeFormActivity$3 implements View.OnFocusChangeListener {
    final VKE2EViewTypeFormActivity this$0;

	@Override
	public void onFocusChange(final View view, final boolean hasFocus) {
		Logger.debug("VKE2EViewTypeFormActivity",
				"OnFocusChangeListener.onFocusChange()", "isFocus : " + hasFocus);
		// hideSoftInputFromWindow with flags 0 closes the system keyboard for this view's window
		// before anything else happens.
		if (hasFocus) {
			((InputMethodManager) this.this$0.getSystemService("input_method"))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// A negative secKeyIDX sends the user to the loading notice, and no activity is
			// started.
			if (this.this$0.secKeyIDX < 0) {
				final AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(
						this.this$0);
				alertDialog_Builder.setTitle("가상키보드 로딩중");
				alertDialog_Builder.setMessage("가상키보드 로딩중 입니다. 잠시후에 입력해주세요.");
				alertDialog_Builder.setPositiveButton("",
						new VKE2EViewTypeFormActivity$3$1(this));
				alertDialog_Builder.show();
			} else {
				final PasswordFieldInfo passwordFieldInfo = this.this$0
						.getPasswordFieldInfo(view);
				final Intent intent = new Intent(this.this$0,
						this.this$0.targetActivity);
				intent.putExtra("secKeyTargetIdx", this.this$0.secKeyIDX);
				intent.putExtra("vke2eParamName",
						passwordFieldInfo.getParamName());
				intent.putExtra("", passwordFieldInfo.getTitle());
				intent.putExtra("maxLength", passwordFieldInfo.getMaxLength());
				final VKE2EMappingInfo e2EMappingInfo = VKE2EPlugin
						.getE2EMappingInfo();
				for (int i = 0; i < VKE2EKeyType.KEY_TYPE_ARRAY.length; ++i) {
					// The list is looked up under "<type>_<secKeyIDX>" and added only when
					// present, keyed with a keyPermList_ prefix; for example, type T with index 2
					// gives extra keyPermList_T_2.
					if (e2EMappingInfo
							.getKeyPermList(VKE2EKeyType.KEY_TYPE_ARRAY[i]
									+ "_" + this.this$0.secKeyIDX) != null) {
						intent.putStringArrayListExtra(
								"keyPermList_"
										+ VKE2EKeyType.KEY_TYPE_ARRAY[i] + "_"
										+ this.this$0.secKeyIDX, e2EMappingInfo
										.getKeyPermList(VKE2EKeyType.KEY_TYPE_ARRAY[i]
												+ "_" + this.this$0.secKeyIDX));
					}
					// Image extras are added for every type, whether or not a permutation list
					// exists. The Serializable cast selects that putExtra overload, and a type
					// missing from a map adds a null extra.
					intent.putExtra("ImgWidth_"
							+ VKE2EKeyType.KEY_TYPE_ARRAY[i],
							(Serializable) VKE2EPolicy.ImgWidthMap
									.get(VKE2EKeyType.KEY_TYPE_ARRAY[i]));
					intent.putExtra("ImgHeight_"
							+ VKE2EKeyType.KEY_TYPE_ARRAY[i],
							(Serializable) VKE2EPolicy.ImgHeightMap
									.get(VKE2EKeyType.KEY_TYPE_ARRAY[i]));
					intent.putExtra("ImgCol_" + VKE2EKeyType.KEY_TYPE_ARRAY[i],
							(Serializable) VKE2EPolicy.ImgColMap
									.get(VKE2EKeyType.KEY_TYPE_ARRAY[i]));
					intent.putExtra("ImgRow_" + VKE2EKeyType.KEY_TYPE_ARRAY[i],
							(Serializable) VKE2EPolicy.ImgRowMap
									.get(VKE2EKeyType.KEY_TYPE_ARRAY[i]));
					intent.putExtra(
							"BytePerChar_" + VKE2EKeyType.KEY_TYPE_ARRAY[i],
							(Serializable) VKE2EPolicy.BytePerCharMap
									.get(VKE2EKeyType.KEY_TYPE_ARRAY[i]));
				}
				// The result returns through the activity's onActivityResult with
				// VK2E2_ACTIVITY_REQUEST_CODE as the request code.
				this.this$0.startActivityForResult(intent,
						VKE2EPolicy.VK2E2_ACTIVITY_REQUEST_CODE);
			}
		}
	}

	VKE2EViewTypeFormActivity$3(final VKE2EViewTypeFormActivity this$0) {
		this.this$0 = this$0;
	}
}
