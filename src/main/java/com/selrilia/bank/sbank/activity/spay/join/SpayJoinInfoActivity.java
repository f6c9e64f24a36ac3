/*
 * Shows the sign-up guide screen. On create it clears stored pay info and, through
 * executeValidate, fetches a notice list from the address built by getMySPaySVCURL. A success code
 * passes the list to initDataList, which keeps matching entries as NoticeInfo items and binds them
 * to the grid through NoticeAdapter. It then starts ImgLoader to download each picture in the
 * background. ImgLoader and getView share each item's imgView and drawable fields, so whichever
 * runs second puts the picture on screen. The join button requires certificate login before
 * opening SpayAgreementActivity.
 */
package com.selrilia.bank.sbank.activity.spay.join;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.activity.spay.info.SpayShopInfoActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 신한페이 - 가입  안내 클래스
 * ============================================================
 * - spay_join_info.xml
 * - spay_notice_adapter.xml
 */
public class SpayJoinInfoActivity extends SpayCommonActivity{

	private GridView mGridView;
	private ScrollView mScrollView;
	private ImgLoader mImgLoader;

	private NoticeAdapter mNoticeAdapter;
	private final ArrayList<NoticeInfo> mNoticeInfos = new ArrayList<NoticeInfo>();
	
	/**
	 * Table read by the outer decodeString; decodeKey feeds some of its call arguments.
	 */
	private static final short[] encodedChars = { 55, -126, 14, -45, 196, 184, 180, 130, 173, 184, 246, 121, 247, 120, 255, 173, 178, 131, 237, 196, 119, 245, 191, 196, 184, 180, 130, 173, 184, 253, 169, 198, 185, 114, 247, 186, 171, 191, 187, 181, 176, 197, 189, 115, 237, 196, 119, 245, 191, 236, 187, 165, 158, 211, 145, 3548, 180, -4835, 246, 191, 173, 178, 132, 214, 223, 173, 178, 159, 227, 176, 187, 183, 141, 213, 203, 165, 133, 235, 186, 201, 173, 190, 183, 184, 184, 183, 184, 190, 180, 183, 183, 184, 191, 186, 225, 181, 180, 193, 190, 144, 213, 194, 185, 184, 184, 184, -636, 16064, -14754, -4730, 20036, -17456, 3484, -3848, 18556, -14320, 3736, -3764, 15084, -20036, 8780, -2868, 2648, 12396, -14712, -6280, 6616, 15112, -15492, 4348, 744, -3744, -659, -3893, 212, 19970, 225, 181, 180, 193, 190, 135, 228, 190, 177, 190, 178, 196, 183, 106, 219, 228, 190, 177, 190, 100, 213, 155 };
	private static int decodeKey=139;
	/**
	 * With the property set, the address comes from the shop guide screen. Otherwise four decoded
	 * pieces are joined in the order v0, the two middle pieces, then v1.
	 */
	public static String getMySPaySVCURL() {
		// 설정(sbank.spay.shop.server)이 있으면 가맹점 안내 화면과 같은 주소를 읽는다
		if (System.getProperty("sbank.spay.shop.server") != null) return SpayShopInfoActivity.getMySPaySVCURL();
		String v0 = SpayJoinInfoActivity.decodeString( 50404, SpayJoinInfoActivity.decodeKey + 3, 19);
		String v1 = SpayJoinInfoActivity.decodeString(50459, 63, 11);
		return v0 + SpayJoinInfoActivity.decodeString( 50461, 88, 25) + SpayJoinInfoActivity.decodeString( 50445, 97, 6) + v1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spay_join_info );
		// Clearing first means a new sign-up does not reuse pay info from an earlier visit.
		spay.clearSPayInfo();

		mScrollView = (ScrollView) findViewById(R.id.contentLayout);
		mGridView  = (GridView) findViewById(R.id.spay_가맹점안내_grid);

		executeValidate(new ValidationListener() {

			// Listener-private table read by its own decodeString; several call arguments are
			// picked from its entries.
			private final byte[] encodedBytes = { 103, -71, -101, 115, -18, 6, -26, -5, -5, -5, 3, -19, -5, 13, -11, -3, 50, -63, -2, -1, -8, -6, -18, 63, -58, -17, 6, -6, 3, -19, -5, 13, -11, -3, 50, -63, -2, -1, -8, -6, -18, 63, -59, -6, -19, 11 };

			@Override
			public DataSet execute(DataSet validData, DataSet urlData, SHBLiteHttpClient liteHttpClient) {
				// execute does the network request. Its DataSet reaches onValidateResult, where
				// null means the request failed.
				return liteHttpClient.requestDataByExternalServer(getMySPaySVCURL());
			}

			@Override
			public void onValidateResult(DataSet result) {
				if (result == null) {
					showUnknownError();
				} else {
					String resCode      = result.getStringKeyPath(decodeString( 61, encodedBytes[5], encodedBytes[19] + 1).intern());
					
					// Only the success code reaches initDataList. Otherwise the server message is
					// shown only when both code and message are non-empty; if not, the generic
					// error is shown.
					if (decodeString( encodedBytes[19] + 1, (encodedBytes[19] + 1) | 7, -encodedBytes[19]).intern().equals(resCode)) {
						initDataList(result.getData(decodeString( encodedBytes[16], -encodedBytes[20], -encodedBytes[19]).intern()));
					} else {
						String msgContent   = result.getStringKeyPath(decodeString( 61, encodedBytes[19] + 1, encodedBytes[19] + 1).intern());
						if (!StringUtil.isEmptyString(resCode) && !StringUtil.isEmptyString(msgContent)) {
							alert.showFinishAlertMsg(msgContent);
						} else {
							showUnknownError();
						}
					}
				}
			}

			// The length is 19 - scale*15 and the start index is 28 - shift*3; for example, scale
			// 1 gives 4 bytes and shift 5 starts at index 13. Each later byte is the previous one
			// minus the table entry and 5. new String(bytes, 0) turns each byte into one char
			// whose high byte is 0.
			private String decodeString(int seed, int shift, int scale) {
				int current = seed + 48;
				byte[] data = encodedBytes;
				int length = 19 - scale * 15;
				int index = 28 - shift * 3;
				int pos = 0;
				byte[] bytes = new byte[length];
				int last = length - 1;
				if (data == null) {
					current = last + -index++ - 5;
				}

				while (true) {
					bytes[pos] = (byte) current;
					if (pos == last) {
						return new String(bytes, 0);
					}
					pos++;
					byte step = data[index];
					index++;
					current = current + -step - 5;
				}
			}
		}, null);



	}

	@Override
	protected void onDestroy() {
		// Cancelling makes doInBackground stop at its next per-item check, so no more pictures are
		// fetched after the screen closes.
		if (mImgLoader != null )
			mImgLoader.cancel(true);
		super.onDestroy();
	}


	@Override
	public void onBackPressed() {

		// When the launching intent carries the matching flag value, back only finishes this
		// screen instead of running the parent's handling.
		DataSet intentDS = this.getIntentDataSet();

		if ( intentDS != null) {
			String strBackPressed = intentDS.findString( decodeString( 2808, 91, 3));
			if (decodeString( 50419, 63, 0).equals(strBackPressed)) {
				this.finish();
				return;
			}
		}

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.취소B:
			finish();
			break;
		case R.id.가입B:
			// Without certificate login, the agreement screen opens only from onLogin; cancelling
			// the login leaves the user on this screen.
			if( !mLogInHelper.isCertLogIn()) {
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {

					@Override
					public void onLogin() {
						Intent detailIntent = new Intent(SpayJoinInfoActivity.this, SpayAgreementActivity.class );
						startActivity(detailIntent);
					}

					@Override
					public void onCancel() {

					}
				});	
			} else {
				Intent detailIntent = new Intent(SpayJoinInfoActivity.this, SpayAgreementActivity.class );
				startActivity(detailIntent);
			}
			break;
		default:
			break;
		}
	}

	private void initDataList(DataSet aData) {
		if (aData == null) {
			showUnknownError();
			return;
		}

		// A missing sub-list shows nothing and raises no error, unlike a null aData.
		ArrayList<DataSet> info = aData.getSubList();
		if (info == null) {
			return;
		}

		// Keys are compared ignoring case. Entries matching the notice key become NoticeInfo
		// items, one other key is only logged, and all others are skipped.
		for (DataSet item : info) {
			if (decodeString( 50441, 52, decodeKey & 0x3d).equalsIgnoreCase(item.getKey())) {
				NoticeInfo aInfo = new NoticeInfo(item);
				mNoticeInfos.add(aInfo);
			} else if (decodeString( 50441, decodeKey & 0x3e, decodeKey & 0x3e).equalsIgnoreCase(item.getKey())) {
				log.debug(decodeString( 50403, 0, 12) + item.getString());
			}
		}
		// With no notices, the adapter and loader are never created and mImgLoader stays null,
		// which onDestroy checks for.
		if (mNoticeInfos.size() > 0) {
			mImgLoader = new ImgLoader();
			mImgLoader.execute(mNoticeInfos.toArray());

			mNoticeAdapter = new NoticeAdapter( this , R.layout.spay_notice_adapter, mNoticeInfos );
			mGridView.setAdapter(mNoticeAdapter);
		}

		// Posting defers the scroll until after the grid is laid out, so the page opens at the
		// top.
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.scrollTo( 0, 0);
			}
		});

	}
	/**
	 * showFinishAlertMsg shows the message and closes the screen.
	 */
	private void showUnknownError() {
		alert.showFinishAlertMsg(decodeString( 0, 40, 30 ));
	}

	/**
	 * Inside a ScrollView, a wrap_content height is measured with a very large AT_MOST bound. The
	 * grid then reports the height of all its rows instead of scrolling by itself.
	 */
	public class MyGridView extends GridView {

		public MyGridView(Context context) {
			super(context);
		}

		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		/**
		 * Is used by a parent to determine the dimensions of this view. The
		 * parent sets the minimum and maximum values with the MeasureSpec which
		 * must be honored to properly display the widget
		 * 
		 * @param widthMeasureSpec
		 *            the width requirements for this view
		 * @param heightMeasureSpec
		 *            the height requirements for this view
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int height = MeasureSpec.UNSPECIFIED;
			if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
				// Shifting right by two keeps the size within the bits a MeasureSpec leaves for
				// size, since its top two bits hold the mode.
				height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST);
			} else {
				height = heightMeasureSpec;
			}

			super.onMeasure(widthMeasureSpec, height);
		}
	}
	/**
	 * Runs downloads off the UI thread and publishes each finished item. An item that throws is
	 * logged and the loop goes on to the next.
	 */
	class ImgLoader extends AsyncTask<Object, NoticeInfo, Void> {

		@Override
		protected Void doInBackground(Object... paramArrayOfParams) {
			for (Object obj : paramArrayOfParams) {
				// Checked before every item, so cancel(true) from onDestroy or a finishing
				// activity ends the loop early.
				if (isCancelled() || isFinishing()) {
					break;
				}

				try {
					NoticeInfo info = (NoticeInfo) obj;

					if (!TextUtils.isEmpty(info.imageUri)) {
						URL url = new URL(info.imageUri);
						// The drawable is stored on the item before publishing, so getView can
						// still apply it if no view is bound yet.
						Drawable drawable = Drawable.createFromStream(
								url.openStream(), info.cName);
						info.drawable = drawable;
						publishProgress(info);
					}
				} catch (Exception e) {
					log.error(e);
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(NoticeInfo... values) {
			// onProgressUpdate runs on the UI thread, so it reads imgView in the same thread that
			// getView changes it.
			if (isCancelled() || isFinishing()) {
				return;
			}

			try {
				NoticeInfo info = values[0];

				// The view is null until getView has bound this item, or after its cell went to
				// another item. In that case getView applies the drawable itself once it binds.
				if (info.imgView == null || info.drawable == null) {
					return;
				}

				info.imgView.setImageDrawable(info.drawable);
			} catch (Exception e) {
				log.error(e);
			}
		}
	}

	class NoticeAdapter extends ArrayAdapter<NoticeInfo> {

		private final LayoutInflater mLayoutInflater;

		public NoticeAdapter(Context context, int textViewResourceId,
				List<NoticeInfo> objects) {
			super(context, textViewResourceId, objects);
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.spay_notice_adapter, parent, false);
			}

			NoticeInfo info = getItem(position);
			// A recycled cell's view is taken from the item it showed before, so each view belongs
			// to one item and shows only that item's picture.
			ImageView imgView = (ImageView)convertView.findViewById(R.id.spay_가맹점안내_img);
			for (int i = 0; i < getCount(); i++) {
				NoticeInfo other = getItem(i);
				if (other != info && other.imgView == imgView) {
					other.imgView = null;
				}
			}
			info.imgView = imgView;
			// Clearing the picture stops a recycled cell from showing its previous item's image
			// until this item's download finishes.
			if (info.drawable != null) {
				info.imgView.setImageDrawable(info.drawable);
			} else {
				info.imgView.setImageDrawable(null);
			}
			
			info.imgView.setContentDescription(info.cName);

			return convertView;
		}
	}

	/**
	 * Holds one notice's three text fields, read once from its DataSet. Its view and drawable
	 * fields are mutable and are set by getView and ImgLoader.
	 */
	static class NoticeInfo {
		final String categoryName;
		final String imageUri;
		final String cName;
		ImageView imgView;
		Drawable drawable;

		public NoticeInfo(DataSet aData) {
			this.categoryName = aData
					.findString(decodeString( encodedBytes[5], encodedBytes[15], encodedBytes[5]).intern());
			this.cName =  aData.findString(decodeString( encodedBytes[5], encodedBytes[5] + 5, encodedBytes[5] + 5 + 2).intern());
			this.imageUri = aData.findString(decodeString( encodedBytes[12] - 1, encodedBytes[5], encodedBytes[5] | 6).intern());
		}
		
		private static final byte[] encodedBytes = { 115, -70, 95, -63, -10, 0, 12, -35, 0, -17, -25, -18, 2, -36, -25, 9, -8, -14, -9, -13, 37, -25, -18, 2 };
		/**
		 * The length is 12 - trim, the start index is shift + 4, and the first byte is seed*38 +
		 * 67. Each later byte is the previous one minus the table entry and 6; for example, trim 5
		 * gives 7 bytes.
		 */
		private static String decodeString(int seed, int shift, int trim) {
			int current = seed * 38 + 67;
			int length = 12 - trim;
			int pos = 0;
			int index = shift + 4;
			byte[] data = encodedBytes;
			byte[] bytes = new byte[length];
			int last = length - 1;
			if(data == null) {
				++index;
				current = last + -current - 6;
			}

			while(true) {
				bytes[pos] = ((byte)current);
				if(pos == last) {
					break;
				}

				++pos;
				byte step = data[index];
				++index;
				current = current + -step - 6;
			}

			return new String(bytes, 0);
		}


	}

	/**
	 * Builds size + 1 chars. The first is 50508 - seed, the start index is 146 - shift, and each
	 * later char adds the table entry and subtracts 184. For example, size 3 gives 4 chars, and
	 * shift 91 starts at index 55. Results are interned.
	 */
	private static String decodeString(int seed, int shift, int size) {
		int length = size + 1;
		int current = 50508 - seed;
		int pos = 0;
		short[] data = SpayJoinInfoActivity.encodedChars;
		int index = 146 - shift;
		char[] chars = new char[length];
		int last = chars.length - 1;
		if(data == null) {
			++index;
			current += last - 184;
		}

		while(true) {
			chars[pos] = ((char)current);
			if(pos == last) {
				break;
			}

			int next = current + data[index] - 184;
			++pos;
			++index;
			current = next;
		}

		return new String(chars).intern();
	}
}
