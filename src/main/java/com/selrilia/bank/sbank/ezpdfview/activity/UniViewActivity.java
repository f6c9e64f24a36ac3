/*
 * Pages through document images, one per sequence id from the "sld_sequence_list" extra, asking
 * for each page on demand through DocumentRequestDelegator and receiving it in onDocumentResponse.
 * setDocumentPage keeps a 1-based page number and updates the arrows and counter. It then either
 * shows bytes already stored in voView or starts a request behind a progress dialog. viewImage
 * decodes the bytes, displays them and stores them in voView, so a revisited page needs no new
 * request. Any failure shows a toast, tells the SignFailDelegator listener if one is set, and
 * closes the screen.
 */
package com.selrilia.bank.sbank.ezpdfview.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.bank.sbank.ezpdfview.common.DocumentRequestDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.DocumentResponseDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.ResourceUtil;
import com.selrilia.bank.sbank.ezpdfview.common.SignFailDelegator;
import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;
import com.selrilia.bank.sbank.ezpdfview.data.VoView;
import com.selrilia.bank.sbank.ezpdfview.https.LUiController;
import com.selrilia.bank.sbank.ezpdfview.util.TouchImageView;

import java.util.ArrayList;

public class UniViewActivity extends Activity implements DocumentResponseDelegator.DocumentOnResponseDelegator, View.OnClickListener {

	private ImageButton form_btn_left;
	private ImageButton form_btn_right;
	private TouchImageView form_image_tiff;
	private TextView form_text_title;
	private TextView form_text_page;

	/**
	 * Sequence ids in page order; page n shows paramSeqList.get(n - 1).
	 */
	private ArrayList<String> paramSeqList = null;

	/**
	 * Starts at 0 so the setDocumentPage(true) call in onCreate lands on page 1.
	 */
	private int form_current_page = 0;
	private int form_max_page = 0;
	private String sld_document_title = null;

	/**
	 * Starts at the minimum; the plus and minus buttons move it in 0.25 steps between 0.5 and
	 * 3.75.
	 */
	private double form_current_zoom = 0.5;
	private double IMAGE_ZOOM_MINIMUM = 0.5;
	private double IMAGE_ZOOM_MAXIMUM = 3.75;
	private double IMAGE_ZOOM_OFFSET = 0.25;

	/**
	 * Pages whose bytes decoded, searched by seq id in a linear scan where the first match wins.
	 */
	private ArrayList<VoView> voView = new ArrayList<VoView>();

	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView( ResourceUtil.getResID(this, "layout", "uni_view_activity") );

		form_image_tiff = (TouchImageView) findViewById( ResourceUtil.getResID(this, "id", "form_image_tiff") );
		form_text_title = (TextView) findViewById( ResourceUtil.getResID(this, "id", "form_text_title") );

		form_btn_left		= (ImageButton) findViewById( ResourceUtil.getResID(this, "id", "form_btn_left") );
		form_btn_right	= (ImageButton) findViewById( ResourceUtil.getResID(this, "id", "form_btn_right") );
		form_text_page	= (TextView) findViewById( ResourceUtil.getResID(this, "id", "form_text_page") );

		if( (ArrayList<String>) getIntent().getSerializableExtra("sld_sequence_list") != null ){
			paramSeqList = (ArrayList<String>) getIntent().getSerializableExtra("sld_sequence_list");
		}
		if (getIntent().getExtras().getString("sld_document_title") != null) {
			sld_document_title = getIntent().getExtras().getString("sld_document_title");
		}
		if( sld_document_title != null && !sld_document_title.equals("") ) {

		} else {

		}

		form_text_title.setText( "대출서류 확인" );

		form_image_tiff.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			@Override
			public void onMove() {
				// Keeps form_current_zoom in step with gesture zoom, so the next plus or minus
				// press steps from what is on screen.
				form_current_zoom = form_image_tiff.getCurrentZoom();
			}
		});

		// Registered before setDocumentPage sends the first request, so the response for page 1
		// can reach this activity.
		DocumentResponseDelegator.getInstance().setDocumentOnResponseDelegator(this);

		setDocumentPage( true );
	}

	private void setDocumentPage( boolean bool ) {

		form_max_page = paramSeqList.size();

		// Example with 3 pages: on page 3, next gives 4, clamped to 3; on page 1, previous gives
		// 0, raised to 1. With an empty list, next gives 1, clamped to 0, and the else branch
		// below fails with 7001.
		if( bool ) {
			form_current_page++;
			if( form_current_page > form_max_page )
				form_current_page = form_max_page;
		} else {
			form_current_page--;
			if( form_current_page <= 0 )
				form_current_page = 1;
		}

		// Both arrows are reset to enabled, then one or both are swapped to disabled; this only
		// changes their look, and a click at an edge is clamped above.
		form_btn_left.setBackgroundResource( ResourceUtil.getResID(this, "drawable", "ic_left") );
		form_btn_right.setBackgroundResource( ResourceUtil.getResID(this, "drawable", "ic_right") );
		if( form_max_page == 1 ) {
			form_btn_left.setBackgroundResource( ResourceUtil.getResID(this, "drawable", "ic_left_disable") );
			form_btn_right.setBackgroundResource( ResourceUtil.getResID(this, "drawable", "ic_right_disable") );
		} else if( form_current_page == 1 ) {
			form_btn_left.setBackgroundResource( ResourceUtil.getResID(this, "drawable", "ic_left_disable") );
		} else if( form_current_page == form_max_page ) {
			form_btn_right.setBackgroundResource( ResourceUtil.getResID(this, "drawable", "ic_right_disable") );
		}

		String documentPageStr = Integer.toString( form_current_page ) + "/" + Integer.toString( form_max_page );
		form_text_page.setText( documentPageStr );

		// 이미 받은 페이지는 저장된 이미지로 표시, 없으면 다운로드 요청
		if( paramSeqList.size() > 0 ) {
			String paramSeq = paramSeqList.get( form_current_page - 1 );

			boolean check = false;
			for( int k = 0; k < voView.size(); k++ ){
				if( voView.get(k).getSeqId().equals(paramSeq) ){
					check = true;
					// A stored page is shown from its bytes without a new request.
					viewImage( voView.get(k).getSeqId(), voView.get(k).getBytes() );
					break;
				}
			}
			if( !check ) {
				DocumentDownLoad();
			}
		} else {
			DocumentFailCallback( ezGlobal.ERROR_CODE_7001, ezGlobal.ERROR_MESG_7001 );
		}
	}

	/**
	 * Shows a progress dialog if LUiController supplies one, then requests the current page;
	 * onDocumentResponse dismisses the dialog.
	 */
	private void DocumentDownLoad() {

		LUiController mLUiController = new LUiController();
		progressDialog = mLUiController.getProgress(UniViewActivity.this);
		if( progressDialog != null ) {
			progressDialog.setTitle( "전자문서 뷰어" );
			progressDialog.setMessage( "전자서명한 전자문서를 다운받고 있습니다. 잠시만 기다려주세요." );
			progressDialog.show();
		}

		DocumentRequest( paramSeqList.get( form_current_page - 1 ) );
	}

	/**
	 * Shared by the empty-list case (7001) and the empty-response case (7002).
	 */
	private void DocumentFailCallback( String parmCode, String parmMessage ) {
		Toast.makeText( UniViewActivity.this, "[" + parmCode + "] " + parmMessage, Toast.LENGTH_SHORT).show();
		if( SignFailDelegator.getInstance().getSignJobFailDelegator() != null ) {
			SignFailDelegator.getInstance().getSignJobFailDelegator().onJobFail( parmCode, parmMessage );
		}
		finish();
	}

	private void viewImage( String parmSeq, byte[] bytes ) {
		// A null bitmap from undecodable bytes leaves the previous image on screen and stores
		// nothing.
		Bitmap bmp = BitmapFactory .decodeByteArray( bytes, 0, bytes.length );

		if( bmp != null ) {
			form_image_tiff.setImageBitmap( bmp );
			form_image_tiff.setScaleType( ImageView.ScaleType.FIT_CENTER );

			// Read back after FIT_CENTER so zoom steps start from the zoom the view now reports.
			form_current_zoom = form_image_tiff.getCurrentZoom();

			VoView vo = new VoView();
			vo.setSeqId( parmSeq );
			vo.setBytes( bytes );
			voView.add( vo );
		}
	}

	/**
	 * Example: from 3.5, plus gives 3.75; again gives 4.0, capped to 3.75; from 0.5, minus gives
	 * 0.25, raised to 0.5.
	 */
	private void zoomImage( boolean bool ) {
		if( bool ) {
			form_current_zoom = form_current_zoom + IMAGE_ZOOM_OFFSET;
			if( form_current_zoom > IMAGE_ZOOM_MAXIMUM )
				form_current_zoom = IMAGE_ZOOM_MAXIMUM;
		} else {
			form_current_zoom = form_current_zoom - IMAGE_ZOOM_OFFSET;
			if( form_current_zoom < IMAGE_ZOOM_MINIMUM )
				form_current_zoom = IMAGE_ZOOM_MINIMUM;
		}
		form_image_tiff.setZoom( (float) form_current_zoom );
	}

	@Override
	public void onClick(View v) {
		if( v.getId() == ResourceUtil.getResID(this, "id", "btn_uni_cancel") ) {
			finish();
		} else if( v.getId() == ResourceUtil.getResID(this, "id", "btn_uni_plus") ) {
			zoomImage( true );
		} else if( v.getId() == ResourceUtil.getResID(this, "id", "btn_uni_minus") ) {
			zoomImage( false );
		} else if( v.getId() == ResourceUtil.getResID(this, "id", "form_btn_left") ) {
			setDocumentPage( false );
		} else if( v.getId() == ResourceUtil.getResID(this, "id", "form_btn_right") ) {
			setDocumentPage( true );
		}
	}

	@Override
	public void onDocumentResponse(String seq, byte[] bytes) {
		if( progressDialog != null ) {
			progressDialog.dismiss();
		}

		// The seq from the response, not the current page, is passed on and becomes the key stored
		// in voView.
		if( bytes != null && bytes.length > 0 ) {
			viewImage( seq, bytes );
		} else {
			DocumentFailCallback( ezGlobal.ERROR_CODE_7002, ezGlobal.ERROR_MESG_7002 );
		}
	}

	private void DocumentRequest( String parmSeq ){
		// Forwards the request only when a request delegate is registered.
		if( DocumentRequestDelegator.getInstance().getDocumentOnRequestDelegator() != null ) {
			DocumentRequestDelegator.getInstance().getDocumentOnRequestDelegator().onDocumentRequest(parmSeq);
		}
	}

}
