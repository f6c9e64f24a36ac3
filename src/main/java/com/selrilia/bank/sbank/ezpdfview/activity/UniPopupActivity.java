/*
 * Shows a modal list of form entries from the shared ezGlobal.VX list, one row per entry, and
 * returns RESULT_OK only once every entry passes checkValidation. Each row is a text field or a
 * checkbox. onCreate calls initVO to clear typed values and give unset type 26/27 checkboxes a "0"
 * default, then binds ItemListAdapter directly over ezGlobal.VX. The adapter, the checkbox
 * listeners and MutableWatcher therefore all write into those same entry objects. Checkbox state
 * is kept in each entry's defaultvalue as CHECK_TRUE or CHECK_FALSE, and typed text in its
 * uservalue; the back key is ignored, leaving the done and cancel buttons to close the screen.
 */
package com.selrilia.bank.sbank.ezpdfview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.bank.sbank.ezpdfview.common.ResourceUtil;
import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;
import com.selrilia.bank.sbank.ezpdfview.data.VoPDF;
import com.selrilia.bank.sbank.ezpdfview.util.BizUtils;

import java.util.ArrayList;

import logging.ErrorLogger;

public class UniPopupActivity extends Activity implements View.OnClickListener {

	private Button button_done;
	private Button button_cancel;

	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears the static ErrorLogger.enabled flag; being static, the change outlives this
		// activity, and nothing in this class sets it back.
		ErrorLogger.enabled = false;

		// Every layout, id and drawable in this class is looked up by name through
		// ResourceUtil.getResID, so a resource rename is not caught by the compiler.
		setContentView( ResourceUtil.getResID(this, "layout", "uni_popup_activity") );

		button_done = (Button) findViewById( ResourceUtil.getResID(this, "id", "button_done") );
		button_done.setOnClickListener(this);

		button_cancel = (Button) findViewById( ResourceUtil.getResID(this, "id", "button_cancel") );
		button_cancel.setOnClickListener(this);

		mListView = (ListView) findViewById( ResourceUtil.getResID(this, "id", "listView") );

		// initVO must run before the adapter is built: the type 26/27 branch in getView calls
		// equals on defaultvalue without a null check, and initVO is what turns a null default
		// there into "0".
		initVO();
		// The adapter gets the ezGlobal.VX list reference itself, so mDataList.get(position) and
		// ezGlobal.VX.get(position) are the same entry, which getView and the listeners both rely
		// on.
		make_listview(ezGlobal.VX);
	}

	private void make_listview( ArrayList<VoPDF> sVoPDF ) {
		ItemListAdapter adapter = new ItemListAdapter( UniPopupActivity.this, sVoPDF, ResourceUtil.getResID(this, "layout", "uni_popup_adapter") );
		mListView.setAdapter(adapter);
	}

	/**
	 * Runs at start and after every failed validation: each uservalue becomes "" so typed text is
	 * dropped, but a checkbox default is filled only when null, so ticked boxes keep their state
	 * across a failed attempt.
	 */
	private void initVO() {
		for( int k =0 ; k < ezGlobal.VX.size(); k++ ){
			// default 값이 없는 checkbox(26, 27)인 경우 "0"으로 초기화
			if( ezGlobal.VX.get(k).getDefaultvalue() == null
					&& (ezGlobal.VX.get(k).getType().equals("26") || ezGlobal.VX.get(k).getType().equals("27")) ) {
				ezGlobal.VX.get(k).setDefaultvalue("0");
			}
			ezGlobal.VX.get(k).setUservalue("");
		}
	}
	/**
	 * Walks the entries in order and returns false at the first failure; text types 0 and 12 are
	 * compared with their default, the listed checkbox types must be ticked, any other type is not
	 * examined, and an empty list returns true.
	 */
	private boolean checkValidation() {
		boolean isComplete = true;
		for( int k =0 ; k < ezGlobal.VX.size(); k++ ){
			// 1. edittext (type 0, 12) --> default 값과 uservalue 값이 모두 있으면 일치여부 검사
			if( ezGlobal.VX.get(k).getType().equals("0") || ezGlobal.VX.get(k).getType().equals("12") ){
				isComplete = true;
				// A text row is skipped when either value is null; right after initVO uservalue is
				// "", so in that state only a null default skips it.
				if( ezGlobal.VX.get(k).getDefaultvalue() == null || ezGlobal.VX.get(k).getUservalue() == null ) {
					continue;
				} else {
					// The default is formatted the same way the watcher stores input. Example: a
					// default "abc" that validationCheck rejects gives val "abc", so only
					// uservalue "abc" passes and the "" left by initVO fails.
					String val = BizUtils.validationCheck( ezGlobal.VX.get(k).getDefaultvalue() ) ? BizUtils.replaceLongComma( ezGlobal.VX.get(k).getDefaultvalue() ) : ezGlobal.VX.get(k).getDefaultvalue();
					if( val.equals( ezGlobal.VX.get(k).getUservalue() ) ) {
						continue;
					} else {
						return false;
					}
				}
			}
			// 2. checkbox --> 체크되지 않은 항목이 있으면 실패
			else if( ezGlobal.VX.get(k).getType().equals("6") || ezGlobal.VX.get(k).getType().equals("7") || ezGlobal.VX.get(k).getType().equals("8")
					|| ezGlobal.VX.get(k).getType().equals("9") || ezGlobal.VX.get(k).getType().equals("26") || ezGlobal.VX.get(k).getType().equals("27") ) {
				// Checkbox state lives in defaultvalue, written by the row listener, so a null or
				// any value other than CHECK_TRUE counts as unticked and fails.
				if( ezGlobal.VX.get(k).getDefaultvalue() != null ){
					if( ezGlobal.VX.get(k).getDefaultvalue().equals(ezGlobal.CHECK_TRUE) ){
						continue;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		}
		// Reached only when no entry returned false, which includes an empty list.
		return isComplete;
	}

	@Override
	public void onClick(View v) {
		if( v.getId() == ResourceUtil.getResID(this, "id", "button_done") ) {
			// The entered values are not put in the result Intent; they stay in the ezGlobal.VX
			// entries for whoever reads them next.
			if( checkValidation() ) {
				Intent intent = new Intent();
				setResult( RESULT_OK, intent );
				finish();
			} else {
				// On failure initVO wipes all typed text and invalidateViews redraws the visible
				// rows so the fields show the cleared uservalue; ticked checkboxes stay ticked.
				initVO();
				mListView.invalidateViews();

				Toast.makeText(this, "선택하거나 입력한 항목이 올바르지 않습니다.", Toast.LENGTH_SHORT).show();
			}
		} else if( v.getId() == ResourceUtil.getResID(this, "id", "button_cancel") ) {
			// Cancel finishes with RESULT_CANCELED and leaves the entries as they were edited.
			Intent intent = new Intent();
			setResult( RESULT_CANCELED, intent );
			finish();
		}
	}

	/**
	 * Caches a row's child views plus the one MutableWatcher bound to its EditText; it is stored
	 * as the row view's tag so a recycled row skips the lookups and keeps its watcher.
	 */
	class ListHolder {
		ViewGroup bgLayout;
		LinearLayout form_edittext;
		TextView form_edittext_title;
		EditText form_edittext_value;
		TextView form_edittext_hint;
		TextView form_textview_placeholder;
		LinearLayout form_checkbox;
		TextView form_checkbox_title;
		CheckBox form_checkbox_value;
		UniPopupActivity.MutableWatcher mWatcher;
	}

	/**
	 * Binds each entry to a row, showing either the text section or the checkbox section by type,
	 * and routes edits back into that entry.
	 */
	class ItemListAdapter extends BaseAdapter{

		private LayoutInflater	mInflater = null;
		private ArrayList<VoPDF> mDataList = null;
		int mLayoutId = 0;

		public ItemListAdapter( UniPopupActivity _activity, ArrayList<VoPDF> sVoPDF, int _layoutId ){
			mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			mLayoutId = _layoutId;
			setDataList( sVoPDF );
		}

		@Override
		public int getCount() {
			// A null list shows as empty instead of throwing.
			if( mDataList == null )
				return 0;
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDataList(ArrayList<VoPDF> _dataList ){
			mDataList = _dataList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View getView = convertView;

			if( getView == null ){
				// Inflated with a null parent, so the row root's layout_ attributes are not
				// applied by the inflater.
				getView = mInflater.inflate( mLayoutId, null);
			}

			ListHolder holder = (ListHolder) getView.getTag();

			//set holder
			if( holder == null ){
				holder = new ListHolder();

				holder.bgLayout = (ViewGroup) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "bgLayout") );

				holder.form_edittext = (LinearLayout) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "form_edittext") );
				holder.form_edittext_title = (TextView) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "form_edittext_title") );
				holder.form_edittext_value = (EditText) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "form_edittext_value") );
				holder.form_edittext_hint = (TextView) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "form_edittext_hint") );
				holder.form_textview_placeholder = (TextView) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "form_textview_placeholder") );

				holder.form_checkbox = (LinearLayout) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "form_checkbox") );
				holder.form_checkbox_title = (TextView) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "form_checkbox_title") );
				holder.form_checkbox_value = (CheckBox) getView.findViewById( ResourceUtil.getResID(UniPopupActivity.this, "id", "form_checkbox_value") );

				// The watcher is added once, when the holder is first built; later binds repoint
				// it with setPosition and setActive, so listeners do not pile up on a recycled
				// EditText.
				holder.mWatcher = new MutableWatcher();
				holder.form_edittext_value.addTextChangedListener( holder.mWatcher );

				getView.setTag(holder);
			}

			// vp comes from mDataList, which is the ezGlobal.VX list, so the code below uses vp
			// and ezGlobal.VX.get(position) for the same entry.
			final VoPDF vp = mDataList.get(position);
			// A recycled row still holds the listener of the entry it showed; it is dropped so the
			// setChecked calls below do not write into that entry.
			holder.form_checkbox_value.setOnCheckedChangeListener(null);

			// set edittext - init section (type 6, 7, 8 은 아래 else 에서 체크박스로 표시)
			if( !vp.getType().equals( "6" ) && !vp.getType().equals( "7" ) && !vp.getType().equals( "8" ) ) {
				// Type 9 uses only getValue as the checkbox title; a null default or any value
				// other than CHECK_TRUE shows unticked.
				if ( vp.getType().equals("9") ) {
					holder.form_edittext.setVisibility( View.GONE );
					holder.form_checkbox.setVisibility( View.VISIBLE );
					holder.form_checkbox_title.setText( vp.getValue() );
					if( vp.getDefaultvalue() != null ) {
						if( vp.getDefaultvalue().equals(ezGlobal.CHECK_TRUE) ){
							holder.form_checkbox_value.setChecked(true);
						} else {
							holder.form_checkbox_value.setChecked(false);
						}
					} else {
						holder.form_checkbox_value.setChecked(false);
					}
				} else if ( vp.getType().equals("26") || vp.getType().equals("27") ) {
					holder.form_edittext.setVisibility( View.GONE );
					holder.form_checkbox.setVisibility( View.VISIBLE );

					/**
					 * getValue2() 값이 있으면 getValue() 뒤에 붙여서 보여줘야함.
					 */
					if( vp.getValue2() != null && !vp.getValue2().equals("") ) {
						// Example: key "A", value "B", value2 "C" give the title "A : BC"; with
						// value2 null or "" the title is "A : B".
						holder.form_checkbox_title.setText( vp.getKey() + " : " + vp.getValue() + vp.getValue2() );
					} else {
						holder.form_checkbox_title.setText( vp.getKey() + " : " + vp.getValue() );
					}
					// Relies on initVO having turned a null default for types 26 and 27 into "0",
					// which shows as unticked.
					if( vp.getDefaultvalue().equals(ezGlobal.CHECK_TRUE) ){
						holder.form_checkbox_value.setChecked(true);
					} else {
						holder.form_checkbox_value.setChecked(false);
					}
				} else {
					// Type 12 differs from the other text rows only in showing getValue in the
					// extra hint TextView; type 0 and any type not caught above hide it.
					if( vp.getType().equals("12") ) {
						holder.form_edittext.setVisibility( View.VISIBLE );
						holder.form_edittext_hint.setVisibility( View.VISIBLE );
						holder.form_checkbox.setVisibility( View.GONE );
						holder.form_edittext_title.setText( vp.getKey() );
						holder.form_edittext_hint.setText( vp.getValue() );
						// The watcher is deactivated before the field is refilled, so
						// afterTextChanged does not store the loaded text into an entry;
						// setPosition and setActive(true) come after setText, so later typing goes
						// to this row's entry.
						holder.mWatcher.setActive(false, holder.form_edittext_value);
						// When validationCheck accepts the default, the field takes numeric input
						// and shows the replaceLongComma form of the default as hint and
						// placeholder; otherwise it takes multi-line text with the raw default.
						if( BizUtils.validationCheck(ezGlobal.VX.get(position).getDefaultvalue()) ) {
							holder.form_edittext_value.setHint( BizUtils.replaceLongComma( ezGlobal.VX.get(position).getDefaultvalue() ) );
							holder.form_textview_placeholder.setText( BizUtils.replaceLongComma( ezGlobal.VX.get(position).getDefaultvalue() ) );
							holder.form_edittext_value.setInputType( InputType.TYPE_CLASS_NUMBER );
						} else {
							holder.form_edittext_value.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE );
							holder.form_textview_placeholder.setText( vp.getDefaultvalue() );
							holder.form_edittext_value.setHint( ezGlobal.VX.get(position).getDefaultvalue() );
						}
						// Restores this entry's own uservalue, so a recycled row never shows
						// another entry's text; after initVO this is "".
						holder.form_edittext_value.setText( ezGlobal.VX.get(position).getUservalue(), TextView.BufferType.EDITABLE );
						holder.mWatcher.setPosition(position);
						holder.mWatcher.setActive(true, holder.form_edittext_value);
					} else {
						holder.form_edittext.setVisibility( View.VISIBLE );
						holder.form_edittext_hint.setVisibility( View.GONE );
						holder.form_checkbox.setVisibility( View.GONE );
						holder.form_edittext_title.setText( vp.getKey() );
						// Same refill order as the type 12 branch, for the same reason.
						holder.mWatcher.setActive(false, holder.form_edittext_value);
						if( BizUtils.validationCheck(ezGlobal.VX.get(position).getDefaultvalue()) ) {
							holder.form_edittext_value.setHint( BizUtils.replaceLongComma( ezGlobal.VX.get(position).getDefaultvalue() ) );
							holder.form_textview_placeholder.setText( BizUtils.replaceLongComma( ezGlobal.VX.get(position).getDefaultvalue() ) );
							holder.form_edittext_value.setInputType( InputType.TYPE_CLASS_NUMBER );
						} else {
							holder.form_textview_placeholder.setText( vp.getDefaultvalue() );
							holder.form_edittext_value.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE );
							holder.form_edittext_value.setHint( ezGlobal.VX.get(position).getDefaultvalue() );
						}
						holder.form_edittext_value.setText( ezGlobal.VX.get(position).getUservalue(), TextView.BufferType.EDITABLE );
						holder.mWatcher.setPosition(position);
						holder.mWatcher.setActive(true, holder.form_edittext_value);
					}
				}
			} else {
				// Types 6, 7 and 8 are checkboxes like 9 (see checkValidation), and a recycled row
				// must not keep the text entry it showed before.
				holder.form_edittext.setVisibility( View.GONE );
				holder.form_checkbox.setVisibility( View.VISIBLE );
				holder.form_checkbox_title.setText( vp.getValue() );
				holder.form_checkbox_value.setChecked( ezGlobal.CHECK_TRUE.equals( vp.getDefaultvalue() ) );
			}

			//set listener
			holder.form_checkbox_value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundbutton, boolean bool) {
					if( compoundbutton.getId() == ResourceUtil.getResID(UniPopupActivity.this, "id", "form_checkbox_value") ){
						if( vp.getType().equals( "6" ) || vp.getType().equals( "7" ) || vp.getType().equals( "8" ) || vp.getType().equals( "9" ) || vp.getType().equals( "26" ) || vp.getType().equals( "27" ) ) {
							if( bool ){
								ezGlobal.VX.get(position).setDefaultvalue( ezGlobal.CHECK_TRUE );
							} else {
								ezGlobal.VX.get(position).setDefaultvalue( ezGlobal.CHECK_FALSE );
							}
						}
					}
				}
			});

			return getView;
		}
	}

	/**
	 * Copies one text row's edits into the entry at mPosition; one instance stays on a row's
	 * EditText for the life of that row view.
	 */
	class MutableWatcher implements TextWatcher {
		/**
		 * Last text this watcher wrote itself; the setText in onTextChanged re-enters with equal
		 * text, and the comparison stops the recursion there.
		 */
		String strAmount = "";
		private EditText mEditText;
		private boolean mActive;
		private int mPosition;

		void setPosition( int position ) {
			mPosition = position;
		}

		void setActive(boolean _bool, View _edittext) {
			mActive = _bool;
			mEditText = (EditText) _edittext;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if( BizUtils.validationCheck(ezGlobal.VX.get(mPosition).getDefaultvalue()) ){
				if( !s.toString().equals(strAmount) ) {
					strAmount = BizUtils.replaceLongComma(s.toString());
					mEditText.setText(strAmount);
					Selection.setSelection(mEditText.getText(), strAmount.length());
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Stores only while active; validationCheck rows store the replaceLongComma form,
			// matching how checkValidation formats the default it compares against.
			if( mActive ){
				if( BizUtils.validationCheck(ezGlobal.VX.get(mPosition).getDefaultvalue()) ) {
					ezGlobal.VX.get(mPosition).setUservalue(BizUtils.replaceLongComma( s.toString() ));
				} else {
					ezGlobal.VX.get(mPosition).setUservalue(s.toString());
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 뒤로가기 버튼 무시
	}

}
