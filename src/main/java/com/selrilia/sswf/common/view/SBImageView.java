package com.selrilia.sswf.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.selrilia.sswf.core.data.binder.view.SWImageView;
import com.selrilia.sswf.core.util.ImageCacheUtil;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * Image view that loads its picture through ImageCacheUtil by URL. It shows the default or empty
 * image meanwhile.
 */
public class SBImageView extends SWImageView implements ImageCacheUtil.OnImageCacheListener
{
	/** 이미지 Url. */
	private String imageUrl = null;
	
	public SBImageView(Context context)
	{
		super(context);
	}
	
	public SBImageView(Context context, AttributeSet aset)
	{
		super(context, aset);
	}
	
	public SBImageView(Context context, AttributeSet aset, int defst)
	{
		super(context, aset, defst);
	}

	/**
	 * 이미지 URL 지정 및 서버에서 다운받은 다음 캐쉬경로를 전송한다.
	 */
	public void setImageURL(String url)
	{
		// 기본이미지가 설정되어 있는 경우 미리 이미지를 표시한다.
		if(defaultImage > 0)
		{
			setImageResource(defaultImage);
		}
		
		// 데이타 유효성 검사
		if(StringUtil.isEmptyString(url))
		{
			log.debug(">>>>>>>>>> 이미지 URL이 존재하지 않습니다. " + url);
			this.imageUrl = null;
			
			// 비어있는 이미지 정보가 설정되어 있는 경우 해당정보로 이미지를 대체한다.
			if(emptyImage > 0)
			{
				setImageResource(emptyImage);
			}
			
			return;
		}
		
		// Records the latest requested URL, which cacheFile() compares against.
		this.imageUrl = url;
		
		ImageCacheUtil iUtil = new ImageCacheUtil();
		iUtil.requestCacheFile(getContext(), url, this);
	}

	@Override
	public void cacheFile(String imageUrl, Bitmap bitmap)
	{
		// A late result for an earlier URL is ignored, so only the latest request is shown. A null
		// bitmap leaves the current image in place.
		if(imageUrl.equals(this.imageUrl) && bitmap != null)
		{
			setImageBitmap(bitmap);
		}
	}
	
	
}
