/*
 * Extends the shared certificate list adapter so that each row built by the base class gets an
 * expandable action area and a set of action buttons. Whether a row is expanded is stored as a
 * flag in that row's DataSet, which is the state shared between drawing and clicking. Tapping a
 * row writes a reset value into every row's flag and writes the marker into the tapped row only
 * when it did not already hold it. It then redraws the list. The buttons of all rows report to one
 * listener registered through setCertManagerAdapterListener.
 */
package com.selrilia.bank.sbank.common.certcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.selrilia.bank.sbank.common.cert.CommonCertAdapter;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class CertManagerAdapter extends CommonCertAdapter{
	
	
	/**
	 * Callbacks to the screen that owns the list; getView here calls only onClickExtentionButton.
	 */
	public static interface CommonCertManagerAdapterListener {
		/**
		 * 특수 기능 버튼이 클릭되었을때.
		 * @param pos
		 * @param info
		 * @param mButton
		 */
		void onClickExtentionButton(int pos, DataSet info, Button mButton);
		
		/**
		 * 특수 기능 선택처리 전.
		 * @param info
		 * @param infoLayout
		 * @param pos
		 */
		void onExtentionBeforProcess(DataSet info, View infoLayout, int pos);
	} // end interface CommonCertManagerAdapterListener
	
	/**
	 * Stays null until the setter is called, and while it is null button taps are ignored.
	 */
	private CommonCertManagerAdapterListener mListener;
	private static Logger log = new Logger(CertManagerAdapter.class, Constants.LOG_LEVEL);
	
	public CertManagerAdapter(Context context, ArrayList<DataSet> certList)
	{
		super(context, certList);	
	} // end Constructor
	
	/**
	 * approve_callcount is handed unchanged to the base constructor.
	 */
	public CertManagerAdapter(Context context, ArrayList<DataSet> certList, int approve_callcount)
	{	
		super(context, certList, approve_callcount);
	}	
	
	public void setCertManagerAdapterListener(CommonCertManagerAdapterListener lis)
	{
		this.mListener = lis;
	} // end setCertManagerAdapterListener()
	
	@Override
	public View getView(final int f_posi, View convertView, final ViewGroup parent) {
		// The base class creates or recycles the row, and this method adds the expansion and
		// button wiring on top of it.
		View _convertView = super.getView(f_posi, convertView, parent);
		
		// When the base reports an empty list, its view is returned as is, without the widget
		// lookups below.
		if(isEmptyView()) 
			return _convertView;

		DataSet data = (DataSet) getItem(f_posi);
		
		// The certificate type decides below whether the save area is shown.
		SBCertManager.ESignCertType certType = SBCertManager.getCertType(data);
		
		View extentionLayout    = _convertView.findViewById(R.id.layout확장버튼영역);
		View extentionListLayout = _convertView.findViewById(R.id.layout확장영역);
		View extentionLayout_save = _convertView.findViewById(R.id.layout저장); // 기본이 아닌 경우 보이지 않도록함.
		ImageView img_extention = (ImageView) _convertView.findViewById(R.id.img확장버튼);
		
		// 목록 확장을 제어함.
		String isExtention = StringUtil.notNullString(((DataSet) getItem(f_posi)).findString(decodeString(0, -1, 0).intern()));
		if (isExtention.equals(decodeString((1 & decodeKey), -(1 & decodeKey), (1 & decodeKey)).intern())) {
			extentionListLayout.setVisibility(View.VISIBLE);
			img_extention.setImageResource(R.drawable.sswf_cert_btn_up_x);
		} else {
			extentionListLayout.setVisibility(View.GONE);
			img_extention.setImageResource(R.drawable.sswf_cert_btn_down_x);
		}
		_convertView.setOnClickListener(new View.OnClickListener() 
		{
			// The anonymous listener has its own table and key, so the decodeString calls inside
			// onClick resolve here and not to the adapter's.
			private static final short[] encodedChars = new short[] { 68, -18, -101, 17, 3728, 388, -12, -3727, 1696, 1936, 2124 };
			private static int decodeKey = 255;

			@Override
			public void onClick(View v) {
				DataSet data = (DataSet)getItem(f_posi);
				String isShow = data.findString(decodeString(0, 0, 0).intern());
				isShow = StringUtil.notNullString(isShow);
				boolean isGo = false;
				// isGo records whether the tapped row already carried the expanded marker before
				// the reset.
				if (isShow.equals(decodeString((1 & decodeKey), (1 & decodeKey) - 1, ((1 & decodeKey) - 1) | 4980).intern())) {
					isGo = true;
				}
				
				// Delete All Check Flag.
				for (DataSet _data : getDataList()) {
					_data.setData(decodeString(0, 0, 0).intern(), decodeString((1 & decodeKey), (1 & decodeKey) - 1, ((1 & decodeKey) - 1) | 4981).intern());
				} // end for
				
				// Not Go
				if (!isGo) {
					data.setData(decodeString(0, 0, 0).intern(), decodeString((1 & decodeKey), (1 & decodeKey) - 1, ((1 & decodeKey) - 1) | 4980).intern());				
				}
				
				// Redraws the visible rows so getView reads the new flags.
				notifyDataSetChanged();
				
				// Posted so setSelection runs after the relayout caused by notifyDataSetChanged;
				// the cast requires the parent to be a ListView.
				v.post(new Runnable() {
					@Override
					public void run() {
						((ListView) parent).setSelection(f_posi);
					}
				});
			}

			// Builds the string one char at a time: the first char is the key, and each following
			// char is the previous one minus the next table entry minus 32; length 0 gives 8 chars
			// and length 1 gives 1.
			private static String decodeString(int length, int start, int incr)
			{
				int key = 54869 - incr * 11;
				int index = 3 - start * 4;
				int count = 0;
				short[] chars = encodedChars;
				int size;
				char[] value = new char[size = 8 - length * 7];
				if (chars == null)
					key = size - key - 32;
				while (true) {
					value[count++] = (char) key;
					if (count == size)
						return new String(value);
					index++;
					key = key - chars[index] - 32;
				}
			}
		});

		// Final copy so the button listener below can pass this row's data.
		final DataSet certInfo = (DataSet) getItem(f_posi);
		
		// 기본이 아닌 인증서인 경우 , 비밀번호 관련된 버튼이 작동하지 않도록한다.
		if(certType == SBCertManager.ESignCertType.DEFAULT)
			extentionLayout_save.setVisibility(View.VISIBLE);
		else
			extentionLayout_save.setVisibility(View.GONE);
		
		// One listener serves all five buttons, and the receiver tells them apart by the Button
		// passed in; the cast requires each view to be a Button.
		View.OnClickListener btnListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					Button mButton = (Button) v;
					mListener.onClickExtentionButton(f_posi, certInfo, mButton);
				}
			}
		}; // end listener.

		// 초기화.
		_convertView.findViewById(R.id.btn인증서삭제).setOnClickListener(btnListener);
		_convertView.findViewById(R.id.btn인증서암호변경).setOnClickListener(btnListener);
		_convertView.findViewById(R.id.btn인증서정보).setOnClickListener(btnListener);
		_convertView.findViewById(R.id.btn스마트인증서).setOnClickListener(btnListener);
		_convertView.findViewById(R.id.btnUBKEY).setOnClickListener(btnListener);
		

		return _convertView;
	}
	
	private static final short[] encodedChars = new short[] { 71, 26, -85, -124, 3728, 388, -12, -3727, 1696, 1936, 2124 };
	/**
	 * Same build scheme as the inner decoder, but the index starts at start + 4 and the key at
	 * 54869 - incr * 54780; with the mask value 223, 1 & decodeKey is 1, so the call in getView
	 * yields a single char.
	 */
	private static String decodeString(int length, int start, int incr)
	{
		short[] chars = encodedChars;
		int count = 0;
		int size = 8 - length * 7;
		int key = 54869 - incr * 54780;
		int index = start + 4;
		char[] value = new char[size];
		if (chars == null)
			key = key - index - 32;
		while (true) {
			value[count++] = (char) key;
			index++;
			if (count == size)
				return new String(value);
			key = key - chars[index] - 32;
		}
	}
	
	private static int decodeKey = 223;
	
}
