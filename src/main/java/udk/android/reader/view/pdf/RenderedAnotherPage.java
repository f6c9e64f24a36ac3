package udk.android.reader.view.pdf;

import android.graphics.RectF;

/**
 * 현재 화면에 중첩되어 렌더링되어야 하는 다른페이지의 영역 정보를 담고 있는 클래스.
 */
public final class RenderedAnotherPage {

	public int pageIndex;

	public RectF bounds;

	/* 현재 페이지를 기준으로 한 다른 페이지의 방향. */
	private DirectionForCurrentPage direction;

	/**
	 * No argument is checked. bounds is kept by reference, so later changes to the passed RectF
	 * show up here.
	 */
	public RenderedAnotherPage(final int pageIndex, final RectF bounds, final DirectionForCurrentPage direction) {
		super();
		this.pageIndex = pageIndex;
		this.bounds = bounds;
		this.direction = direction;
	}

	public static enum DirectionForCurrentPage {
		Top,
		Left,
		Bottom,
		Right,
	}

}
